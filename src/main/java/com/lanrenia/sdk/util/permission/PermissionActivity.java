/*
 * Runs a runtime permission request through a transparent Activity. request keeps only the
 * permissions not yet granted and reports success at once when none remain. Otherwise it stores
 * the callback in sCallback and starts this page, passing the list and texts as extras. onCreate
 * shows the optional explanation dialog or asks the system directly, and
 * onRequestPermissionsResult sorts the outcome into one callback method, clears sCallback and
 * finishes. Because the callback lives in a static field, a new request made before the previous
 * one ends replaces its callback.
 */
package com.lanrenia.sdk.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明页面：先弹出说明(title/message)，再向系统申请权限，结果交给 PermissionCallback。
 * 需在 AndroidManifest.xml 中声明。
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 7477;
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_FINISH = "KEY_FINISH";

    /**
     * 回调不能放进 Intent，由静态变量交给页面；一次只有一个申请
     */
    private static PermissionCallback sCallback;

    private String[] mPermissions;
    private boolean mFinish;

    /**
     * 申请权限。已全部授予时直接回调 onPermissionGranted，否则打开本页面。
     *
     * @param finish 原样交给 PermissionCallback.shouldShowRational
     */
    public static void request(Context context, String[] permissions, String title, String message, PermissionCallback callback, boolean finish) {
        String[] denied = getDenied(context, permissions);
        if (denied.length == 0) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        // This must be set before startActivity, since onCreate finishes at once when sCallback is
        // null.
        sCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, denied);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_FINISH, finish);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String[] getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Below API 23 permissions are granted at install time, so nothing is reported as denied
        // and request calls onPermissionGranted directly; a null array does the same.
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        mFinish = getIntent().getBooleanExtra(KEY_FINISH, false);
        if (savedInstanceState != null) {
            // 重建时系统申请仍在进行，结果会回到 onRequestPermissionsResult
            return;
        }
        // With no callback there is nobody to report to, so the page closes without asking.
        if (mPermissions == null || mPermissions.length == 0 || sCallback == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        String message = getIntent().getStringExtra(KEY_MESSAGE);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            requestPermissions(mPermissions, REQUEST_CODE);
            return;
        }
        // The dialog is not cancelable, so it closes only through OK, which asks the system, or
        // Cancel, which reports rejection.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(mPermissions, REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionCallback callback = sCallback;
                        // The field is cleared before the call so that each request delivers a
                        // result at most once.
                        sCallback = null;
                        if (callback != null) {
                            // Cancel reports every requested permission as rejected and never
                            // calls shouldShowRational.
                            callback.onPermissonReject(mPermissions);
                        }
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean rational = false;
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant result counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // The check is true for a permission denied without "don't ask again", so one such
                // permission is enough to choose shouldShowRational.
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    rational = true;
                }
            }
        }
        PermissionCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            String[] deniedArray = denied.toArray(new String[0]);
            // Example: A granted, B denied with rationale and C denied permanently gives
            // shouldShowRational([B, C], mFinish). If only C were denied, the result would be
            // onPermissonReject([C]).
            if (denied.isEmpty()) {
                callback.onPermissionGranted();
            } else if (rational) {
                callback.shouldShowRational(deniedArray, mFinish);
            } else {
                callback.onPermissonReject(deniedArray);
            }
        }
        finish();
    }
}
