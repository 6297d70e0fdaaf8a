/*
 * Reports whether the device has a connected Wi-Fi or mobile network, using ConnectivityManager's
 * lookup of the network of each type.
 */
package ir.fenmetia.visman.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isDeviceConnectedToInternet(final Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Wi-Fi is checked first, then mobile, so a connected network of any other type, such
            // as Ethernet, gives false. Any exception, including one from a null context, ends in
            // the catch.
            NetworkInfo activeNetwork =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != activeNetwork && activeNetwork.isConnected()) return true;

            activeNetwork =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (null != activeNetwork && activeNetwork.isConnected()) return true;

            return false;
        } catch (Throwable e) {
            return true; // assume connected when the state cannot be read
        }
    }
}
