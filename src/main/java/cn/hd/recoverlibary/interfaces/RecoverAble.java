/*
 * Minimal contract for anything that runs a recovery through one call with no arguments and no
 * result.
 */
package cn.hd.recoverlibary.interfaces;

public interface RecoverAble{
    void recover();
}
