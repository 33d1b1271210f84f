/*
 * Single callback reporting a selection flag together with an image bean and a name.
 */
package cn.hd.datarecovery.presenter;

import cn.hd.recoverlibary.beans.ImgBean;

/***
 * @描述:<p><选中相簿时的回调></p>
 */
public interface RecoverListener {
    void onRecover(boolean bSelect, ImgBean imgInfo, String
            seletBarName);
}
