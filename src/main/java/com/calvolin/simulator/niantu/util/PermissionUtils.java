/*
 * Wraps XXPermissions. callback.onGranted runs only when every requested permission is granted;
 * otherwise a QMUI dialog offers to open the app's permission settings.
 */
package com.calvolin.simulator.niantu.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

/**
 * 权限助手
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * 请求多个权限
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            // One flag for each request, so the dialog appears at most once even if both a partial
            // onGranted and onDenied arrive for the same request.
            boolean isRequest = false;

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant counts as failure: callback.onGranted is not called, and the
                // dialog is shown instead.
                if (all) {
                    if (null != callback) {
                        callback.onGranted();
                    }
                } else {
                    if (!isRequest) {
                        showPermissionDialog(activity, permissions);
                        isRequest = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!isRequest) {
                    showPermissionDialog(activity, permissions);
                    isRequest = true;
                }
            }
        });
    }

    /**
     * 显示提示框
     */
    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        // The negative button only closes the dialog, and the caller's callback is never called.
        builder.addAction("否", (dialog, which) -> dialog.dismiss());
        // The positive button dismisses first, then passes the same permission list on to
        // XXPermissions.startPermissionActivity.
        builder.addAction("是", (dialog, which) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }
}
