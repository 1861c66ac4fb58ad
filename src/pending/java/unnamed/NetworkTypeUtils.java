/*
 * Reports connectivity as a text label. getNetworkType takes one of two paths depending on whether
 * ACCESS_NETWORK_STATE is granted. With the permission, every transport of the active network's
 * capabilities is listed. Without it, the legacy NetworkInfo type yields a single label.
 * getActiveNetworkInfo just exposes the legacy info object.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class NetworkTypeUtils {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the connectivity service is unavailable; otherwise it returns whatever
        // the manager reports as active, which may itself be null.
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * Returns the current network type. When the network state permission is granted, the transport
     *   types of the active network are listed; otherwise the legacy NetworkInfo type is used.
     * @param context
     * @return a list of transport types separated by "_", i.e. for a mobile-and-wifi-data connection
     * the result will be "Mobile_WiFi"; without the permission a single type such as "Wifi" / "Mobile";
     * "Offline" when not connected, "FAILURE" on error
     */
    public static String getNetworkType(Context context) {
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Read once so the later Wi-Fi Aware (API 26) and LoWPAN (API 27) checks use those
                // constants only on releases that define them.
                int sdkVersion = Build.VERSION.SDK_INT;
                if (DeviceInfoCollector.getPermissionState(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // No active network, or no capabilities for it, falls through to "Offline".
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities netCaps = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (netCaps != null) {
                            // Labels are appended in a fixed order, so cellular over a VPN gives
                            // "Mobile_VPN". Capabilities with none of the listed transports join
                            // to an empty string, not "Offline".
                            List<String> transportTypes = new ArrayList<>();
                            if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                transportTypes.add("Mobile");
                            }
                            if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                transportTypes.add("WiFi");
                            }
                            if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                                transportTypes.add("Bluetooth");
                            }
                            if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                transportTypes.add("Ethernet");
                            }
                            if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                transportTypes.add("VPN");
                            }
                            if (sdkVersion >= Build.VERSION_CODES.O) {
                                if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                                    transportTypes.add("WiFiAware");
                                }
                            }
                            if (sdkVersion >= Build.VERSION_CODES.O_MR1) {
                                if (netCaps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                                    transportTypes.add("LoWPAN");
                                }
                            }
                            return TextUtils.join("_", transportTypes);
                        }
                    }
                    return "Offline";
                } else {
                    // This path spells the label "Wifi", while the capabilities path uses "WiFi",
                    // so consumers may see either form.
                    final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // A disconnected network, or a connected one of a type not checked below,
                    // reports "Offline".
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return "Mobile";
                        }
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return "Wifi";
                        }
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                            return "Bluetooth";
                        }
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            return "Ethernet";
                        }
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                            return "VPN";
                        }
                    }
                    return "Offline";
                }
            }
        } catch (Exception e) { }
        // Reached when no ConnectivityManager exists or when any exception was thrown above.
        return "FAILURE";
    }
}
