package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions: with(activity).permission(permissions...).request(callback) checks
 * the permissions, asks for the missing ones and reports to the callback.
 * MANAGE_EXTERNAL_STORAGE (Android 11+) is asked for on its Settings page; before Android 11 it
 * stands for WRITE_EXTERNAL_STORAGE. The others are asked for with the runtime dialog. Both go
 * through the activity's ActivityResultRegistry. startPermissionActivity() opens the permissions'
 * settings page for result with REQUEST_CODE; isGranted() tells whether the permissions are
 * granted.
 */
public final class XXPermissions {

    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final int REQUEST_CODE = 1025;
    private static int requests;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private ActivityResultLauncher<?> launcher;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> special = new ArrayList<>();
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGrantedPermission(activity, permission)) {
                (isSpecial(permission) ? special : runtime).add(runtimeName(permission));
            }
        }
        if (special.isEmpty() && runtime.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
        String key = "XXPermissions#" + (++requests);
        if (!special.isEmpty()) {
            // Runtime permissions asked for together with a special one are only re-checked.
            ActivityResultLauncher<Intent> settings = registry.register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> report(callback));
            launcher = settings;
            settings.launch(settingsIntent(activity, special));
        } else {
            ActivityResultLauncher<String[]> dialog = registry.register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> report(callback));
            launcher = dialog;
            dialog.launch(runtime.toArray(new String[0]));
        }
    }

    /** Re-checks every permission after the user answered: denied ones first, then granted ones. */
    private void report(OnPermissionCallback callback) {
        launcher.unregister();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGrantedPermission(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // The system no longer shows its dialog for a runtime permission denied for good.
                never |= !isSpecial(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimeName(permission));
            }
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivityForResult(settingsIntent(activity, permissions), REQUEST_CODE);
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        startPermissionActivity(activity, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedPermission(Context context, String permission) {
        if (isSpecial(permission)) {
            // All-files access to the primary shared storage, which is what the no-argument
            // isExternalStorageManager() checks.
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, runtimeName(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isSpecial(String permission) {
        return MANAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    private static String runtimeName(String permission) {
        return MANAGE.equals(permission) && !isSpecial(permission)
                ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
    }

    /** The all-files-access page when MANAGE_EXTERNAL_STORAGE is among them, else the app's details page. */
    private static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        boolean allFiles = false;
        for (String permission : permissions) {
            allFiles |= isSpecial(permission);
        }
        return new Intent(allFiles ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }
}
