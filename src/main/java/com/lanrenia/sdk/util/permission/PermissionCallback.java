package com.lanrenia.sdk.util.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallback {

    /**
     * 全部权限已授予
     */
    void onPermissionGranted();

    /**
     * 有权限被拒绝，且系统建议向用户说明原因(还可以再次申请)
     *
     * @param permissionsDenied 被拒绝的权限
     * @param finishActivity    申请时传入的 finish 参数
     */
    void shouldShowRational(String[] permissionsDenied, boolean finishActivity);

    /**
     * 有权限被拒绝且不再询问(或用户关闭了说明)
     */
    void onPermissonReject(String[] permissionName);
}
