/*
 * Callback receiving whether every requested runtime permission was granted.
 */
package cn.hd.recoverlibary;

/**
 * 6.0权限操作后结果监听
 */

public interface PermissionsLister {
    void permissionAction(Boolean isPermissionFull);//是否全取得权限（只要有一个没有就返回false）
}
