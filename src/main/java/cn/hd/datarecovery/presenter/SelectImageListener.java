/*
 * Single callback reporting a selection flag for a given position.
 */
package cn.hd.datarecovery.presenter;

public interface SelectImageListener {
    void isImageSelect(int postion, boolean flag);
}
