/*
 * Callback interface with one method per button, left and right.
 */
package cn.hd.datarecovery.beans;

public interface ButtonListeners {
    public void leftButton();
    public void rightButton();
}
