/*
 * Static helpers that read device state through Android system services and settings, and hand a
 * downloaded APK to the system installer. Each method takes a Context only to reach those services
 * and keeps no state between calls.
 */
package ir.fenmetia.visman.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceUtils {

    /**
     * The phone's IMEI, or null while READ_PHONE_STATE is not granted or the phone has none.
     */
    public static String getDeviceID(Context context) {
        // The permission check comes first so that a missing grant yields null without touching
        // the telephony service; the catch still covers a SecurityException thrown by getDeviceId
        // itself.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return null;
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isDeveloperOptionOn(Context context) {
        // The default of 0 means a device where this setting was never written counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isGPSProviderEnabled(Context context) {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkProviderEnabled(Context context) {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the system installer for the downloaded APK.
     */
    public static void requestApkInstall(Context context, String apkPath) {
        // The authority is the package name plus ".fileprovider". A provider with exactly that
        // authority must be declared for this package, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
