/*
 * Sends the user toward screens where this app's permissions or notifications can be turned on,
 * choosing the target by OS version, by the device manufacturer string and, on one branch, by a
 * ROM version read from a system property. The audio flow asks through RxPermissions and, when the
 * prompt can no longer be shown, offers a dialog whose OK button enters the manufacturer routing.
 * Each manufacturer branch ends at a fixed component, at another package's launcher activity, or
 * at the generic app details screen. Several failure paths fall back to that generic screen.
 */
package com.alvetia.shop.price;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.toast.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

/**
 * 权限辅助类
 *
 */
public class PermissionHelper {
    /**
     * Runs getprop for the version property and returns the first line it prints. The result is
     * null if the process can't be started or prints nothing, because readLine returns null at end
     * of stream. I/O errors are printed and swallowed.
     */
    public static String readMiuiVersion() {
        String miuiVersion = null;
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            miuiVersion = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The null check covers exec throwing before the reader exists.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return miuiVersion;
    }

    /**
     * Nothing further happens when the permission is granted; only a denial goes on to the
     * rationale check.
     */
    public static void requestRecordAudioPermission(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
            if (!aBoolean) {
                // A false rationale after a denial means the system won't show its own prompt
                // again, so the user is offered settings instead. A true rationale only shows the
                // warning toast.
                rxPermissions.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO).subscribe(aBoolean1 -> {
                    if (!aBoolean1) {
                        CommonDialog dialog = new CommonDialog(activity);
                        dialog.setDesc("为了录音功能正常使用，本应用需获取录音权限，请点击确定进行开启。");
                        // Outside touches don't dismiss the dialog, so the user picks one of its
                        // buttons.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOkButton("", v -> PermissionHelper.openManufacturerSettings(activity));
                        dialog.setCancelButton("", v -> ToastUtil.showToast(activity, "未授权，录音功能可能无法正常使用！"));
                        dialog.show();
                    } else {
                        ToastUtil.showToast(activity, "未授权，录音功能可能无法正常使用！");
                    }
                });
            }
        });
    }

    /**
     * Opens the system app-details screen for this package through a package: URI. If starting
     * fails, the exception is printed and nothing else happens. This is the shared fallback of the
     * other routes.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts another installed package's launcher activity. An unknown package returns silently. A
     * package without a launcher activity does nothing. A start failure falls back to this app's
     * details screen.
     */
    static void openAppLauncher(Context context, String pkg) {
        /** 拿到包信息，即包名、版本号等等 **/
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when getPackageInfo threw NameNotFoundException, so no fallback screen opens
        // here.
        if (pi == null) return;

        /** 根据包信息，查询 ResolveInfo 信息 **/
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        Iterator iterator = apps.iterator();

        ResolveInfo ri = null;
        // Only the first match is used; an empty list leaves ri null and the method ends without
        // opening anything.
        if (iterator.hasNext()) {
            ri = (ResolveInfo) iterator.next();
        }

        if (ri != null) {
            /** 拿到 ResolveInfo 信息后，拿到 packageName 与 name,随后构造 ComponentName. **/
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            /** 根据 packageName 与 name ,构造 Main Category 的 Intent **/
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);

            /** 最后利用 Context来启动包名中的 Activity **/
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // The target exists but couldn't be started, so the generic details screen is
                // shown instead.
                PermissionHelper.openAppSettings(context);
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否开启推送通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-level switch from NotificationManagerCompat; single channels aren't
        // inspected.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean state = manager.areNotificationsEnabled();
        return state;
    }

    /**
     * 跳转到通知的设置界面
     */
    public static void openNotificationSettings(Context context) {
        // API 26 and later have a per-app notification settings action keyed by package name.
        // Earlier versions reuse the manufacturer routing, which opens permission screens rather
        // than notification screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else {
            PermissionHelper.openManufacturerSettings(context);
        }
    }

    /**
     * 跳转到对应的设置界面
     */
    public static void openManufacturerSettings(Context context) {
        // Matching is exact and case-sensitive, so a manufacturer value that differs from a listed
        // one only in letter case falls to default and gets the generic screen.
        switch (Build.MANUFACTURER) {
            case "HUAWEI":
                PermissionHelper.openHuaweiSettings(context);
                break;
            case "vivo":
                PermissionHelper.openVivoSettings(context);
                break;
            case "OPPO":
                PermissionHelper.openOppoSettings(context);
                break;
            case "Xiaomi":
                PermissionHelper.openXiaomiSettings(context);
                break;
            default:
                PermissionHelper.openAppSettings(context);
                break;
        }
    }

    /**
     * 打开华为的权限管理界面
     */
    private static void openHuaweiSettings(Context context) {
        // Targets a fixed component in another package. FLAG_ACTIVITY_NEW_TASK lets this start
        // from a non-activity context. If the component is missing or can't be started, a failure
        // toast is shown before the fallback.
        try {
            Intent intent = new Intent(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            PermissionHelper.openAppSettings(context);
        }
    }

    /**
     * 打开OPPO的设置界面
     */
    private static void openOppoSettings(Context context) {
        // Goes through openAppLauncher, so if that package isn't installed, nothing opens at all.
        PermissionHelper.openAppLauncher(context, "com.coloros.safecenter");
    }

    /**
     * 打开VIVO的设置界面
     */
    private static void openVivoSettings(Context context) {
        // Same launcher route: an absent package returns without any fallback.
        PermissionHelper.openAppLauncher(context, "com.bairenkeji.icaller");
    }

    /**
     * 小米跳到应用设置界面
     */
    private static void openXiaomiSettings(Context context) {
        // The version string picks the target. "V6" and "V7" use one editor activity, "V8" to
        // "V10" use another, and anything else, such as "V11" or null from a failed read, goes to
        // the generic screen and returns.
        String rom = PermissionHelper.readMiuiVersion();
        Intent mIntent = new Intent();
        /** 按MIUI版本选择权限编辑界面 **/
        if ("V6".equals(rom) || "V7".equals(rom)) {
            mIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
            mIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        } else if ("V8".equals(rom) || "V9".equals(rom) || "V10".equals(rom)) {
            mIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
            mIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        } else {
            PermissionHelper.openAppSettings(context);
            return;
        }
        // Both editor variants share the action and this extra, which names the package whose
        // permissions to edit.
        mIntent.putExtra("extra_pkgname", context.getPackageName());
        context.startActivity(mIntent);
    }
}
