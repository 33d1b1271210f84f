/*
 * Process-wide singleton bridging to a native library that reads SMS and call records from a
 * database file path into entity lists.
 */
package cn.hd.recoverlibary.jni;

import cn.hd.recoverlibary.beans.CallEntity;
import cn.hd.recoverlibary.beans.SMSEntity;

import java.util.ArrayList;

public class Recover {

    static {

        // Runs once, when the class is first initialized; if the native library cannot be loaded,
        // class initialization fails and no native method can be called.
        System.loadLibrary("recovery");
    }


    private static Recover recover;
    final static Object lock = new Object();

    private Recover() {

    }


    /**
     * Creation is guarded by the shared lock, so concurrent first calls build only one instance.
     */
    public static Recover getInstance() {
        synchronized (lock) {
            if (recover == null) {
                recover = new Recover();
            }
        }
        return recover;
    }

    /**
     * 获取sms数据库的数据
     *
     * @param path 数据库的文件路径
     */
    public native ArrayList<SMSEntity> getSms(String path);
    /**
     * 获取call数据库的数据
     *
     * @param path 数据库的文件路径
     */
    public native ArrayList<CallEntity> getCalls(String path);

}
