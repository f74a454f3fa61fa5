/*
 * Whether mobile data is switched on (one-tap login by phone number needs the cellular network).
 */
package wireless.forum.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public static boolean isMobileEnabled(Context context) {
        // On API 26 and later the answer is the mobile data switch itself; a null TelephonyManager
        // gives false without trying the networks below.
        if (Build.VERSION.SDK_INT >= 26) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                return telephony != null && telephony.isDataEnabled();
            } catch (SecurityException e) {
                // without READ_PHONE_STATE the active networks decide below
            }
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        // The fallback answers true when any current network has cellular transport, for example
        // while Wi-Fi and mobile data are both up.
        for (Network network : connectivity.getAllNetworks()) {
            NetworkCapabilities caps = connectivity.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
        }
        return false;
    }
}
