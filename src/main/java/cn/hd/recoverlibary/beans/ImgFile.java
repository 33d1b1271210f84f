/*
 * A start and end position pair, both zero by default, printable through toString.
 */
package cn.hd.recoverlibary.beans;

import java.io.Serializable;

public class ImgFile implements Serializable{

    //开始位置
    public long start_pos = 0;
    //终止位置
    public long end_pos = 0;

    public String toString()
    {
        return "start_pos = " + start_pos + " end_pos = " + end_pos;
    }

}
