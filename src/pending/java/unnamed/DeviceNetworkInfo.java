/*
 * Collects what Android reports about the device's own networking and renders it as org.json data:
 * per-network link properties and capabilities from ConnectivityManager, Java network interfaces
 * and their addresses, the Wi-Fi connection with its DHCP, scan and saved-network data from
 * WifiManager, and TrafficStats byte counters. Each public getter works alone and reads flags from
 * an options JSONObject to switch optional fields on. proxyToJson, addTransports, addCapabilities,
 * stripScopeId and stripQuotes are helpers shared by the getters, and no state is kept between
 * calls. The network, interface and Wi-Fi getters run their whole body under a Throwable catch and
 * return whatever JSON was built before a failure, so an empty or short result can mean a lookup
 * threw rather than that the data is absent.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * Collect the device's reported network info. not an IP lookup results.
 */
public abstract class DeviceNetworkInfo {
    /***
     * Get all networks with their addresses, proxy, dns servers and capabilities.
     */
    public static JSONArray getNetworksJson(Context appContext, JSONObject optionsJson) {
        // Each Network returned by getAllNetworks adds at most one object to this array, in the
        // order the system lists them.
        JSONArray networksInfo = new JSONArray();
        try {
            ConnectivityManager connMgr = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connMgr) {
                // This can be null when no network is connected; the active-network match further
                // down then needs it and marks no network as active.
                NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
                Network[] allNetworks = connMgr.getAllNetworks();
                if (allNetworks.length > 0) {
                    for (Network network : allNetworks) {
                        JSONObject networkJson = new JSONObject();
                        LinkProperties linkProperties = connMgr.getLinkProperties(network);
                        if (linkProperties != null) {
                            // A null interface name leaves the "iface" key unset, because
                            // org.json's put with a null value removes the mapping rather than
                            // storing null.
                            String ifaceName = linkProperties.getInterfaceName();
                            networkJson.put("iface", ifaceName);
                            List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                            // save network addresses
                            if (!Utils.isEmpty(linkAddresses)) {
                                JSONArray addrsInfo = new JSONArray();
                                for (LinkAddress having : linkAddresses) {
                                    if (null != having) {
                                        final InetAddress inetAddress = having.getAddress();
                                        if (null != inetAddress) {
                                            JSONObject address = new JSONObject();
                                            String addressStr = inetAddress.getHostAddress();
                                            // getCanonicalHostName may perform a reverse DNS
                                            // lookup, so this method can block. When no name
                                            // resolves it returns the address text itself, so
                                            // "hostname" is only written when a real name differs
                                            // from the address.
                                            String canonicalHostName = inetAddress.getCanonicalHostName();
                                            if (!TextUtils.equals(canonicalHostName, addressStr)) {
                                                address.put("hostname", canonicalHostName);
                                            }
                                            address.put("addr", addressStr);
                                            // optionally save the prefix length
                                            if (optionsJson.optBoolean("prefixLen")) {
                                                address.put("prefixLen", having.getPrefixLength());
                                            }
                                            addrsInfo.put(address);
                                        }
                                    }
                                }
                                networkJson.put("addrs", addrsInfo);
                                // getDhcpServerAddress exists only from API 30. It is read inside
                                // the address block, so a network that lists no link addresses
                                // never reports "dhcp".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && optionsJson.optBoolean("dhcpServer")) {
                                    Inet4Address dhcpServerAddress = linkProperties.getDhcpServerAddress();
                                    if (null != dhcpServerAddress) {
                                        String serverIp = dhcpServerAddress.getHostAddress();
                                        final String serverHostname = dhcpServerAddress.getCanonicalHostName();
                                        JSONObject dhcpServerInfo = new JSONObject();
                                        // save hostname if it's different than the ip address
                                        if (!TextUtils.equals(serverHostname, serverIp)) {
                                            dhcpServerInfo.put("hostname", serverHostname);
                                        }
                                        dhcpServerInfo.put("addr", serverIp);
                                        networkJson.put("dhcp", dhcpServerInfo);
                                    }
                                }
                            }
                            // save network proxy if there's any
                            final ProxyInfo networkHttpProxy = linkProperties.getHttpProxy();
                            if (null != networkHttpProxy) {
                                networkJson.put("proxy", proxyToJson(networkHttpProxy));
                            } else {
                                JSONObject privateProxiesInfo = optionsJson.optJSONObject("proxy");
                                if (null != privateProxiesInfo) {
                                    if (privateProxiesInfo.optBoolean("useRef")) {
                                        try {
                                            final Method getProxyForNetworkMethod = ConnectivityManager.class.getMethod("getProxyForNetwork", Network.class);
                                            final Object getProxyForNetworkResult = getProxyForNetworkMethod.invoke(connMgr, network);
                                            if (getProxyForNetworkResult instanceof ProxyInfo) {
                                                networkJson.put("proxy", proxyToJson((ProxyInfo) getProxyForNetworkResult));
                                            }
                                        } catch (Throwable ignored) {
                                            // reflection failed
                                        }
                                    }
                                }
                            }
                            // save network dns servers if there's any
                            List<InetAddress> networkDnsServers = linkProperties.getDnsServers();
                            if (!Utils.isEmpty(networkDnsServers)) {
                                // Each DNS server gets its own key named by its list position plus
                                // one; a null entry is skipped but still uses up its number, so
                                // [a, null, c] yields dns1 and dns3.
                                for (int i = 0; i < networkDnsServers.size(); i++) {
                                    final InetAddress dnsServerAddress = networkDnsServers.get(i);
                                    if (dnsServerAddress != null) {
                                        JSONObject dnsServerInfo = new JSONObject();

                                        String serverIp = dnsServerAddress.getHostAddress();
                                        final String serverHostname = dnsServerAddress.getCanonicalHostName();
                                        // save hostname if it's different than the ip address
                                        if (!TextUtils.equals(serverHostname, serverIp)) {
                                            dnsServerInfo.put("hostname", serverHostname);
                                        }
                                        dnsServerInfo.put("addr", serverIp);
                                        final String formattedDnsIndex = String.format(Locale.ENGLISH, "dns%d", i + 1);
                                        networkJson.put(formattedDnsIndex, dnsServerInfo);
                                    }
                                }
                            }
                            // Private DNS fields exist from API 28; each is written only when set,
                            // so a network without private DNS carries neither key.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                final boolean privateDnsActive = linkProperties.isPrivateDnsActive();
                                if (privateDnsActive) {
                                    networkJson.put("privateDnsActive", true);
                                }
                                final String privateDnsServerName = linkProperties.getPrivateDnsServerName();
                                if (!TextUtils.isEmpty(privateDnsServerName)) {
                                    networkJson.put("privateDnsName", privateDnsServerName);
                                }
                            }
                            String networkDomains = linkProperties.getDomains();
                            if (!TextUtils.isEmpty(networkDomains)) {
                                networkJson.put("domains", networkDomains);
                            }
                        }
                        // Transports and capabilities are reported only when the options supply
                        // "trans" or "caps" arrays of integer constants to test against.
                        NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);
                        if (networkCapabilities != null) {
                            JSONArray reqCapsInfo = optionsJson.optJSONArray("trans");
                            if (null != reqCapsInfo) {
                                addTransports(networkJson, networkCapabilities, reqCapsInfo);
                            }
                            reqCapsInfo = optionsJson.optJSONArray("caps");
                            if (null != reqCapsInfo) {
                                addCapabilities(networkJson, networkCapabilities, reqCapsInfo);
                            }
                        }
                        // save the `active` status if one of the network is the active one
                        Boolean isActive = null;
                        // isActive stays null when either the capabilities or the active network
                        // info is missing. The legacy type of the active network is matched
                        // against this network's transports, so a VPN network matches only
                        // TYPE_VPN and, for example, TYPE_WIFI matches any network with
                        // TRANSPORT_WIFI. The match is by transport, not by network identity, so
                        // every network sharing the active network's transport is marked.
                        if (networkCapabilities != null && activeNetworkInfo != null) {
                            final int activeNetworkType = activeNetworkInfo.getType();
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                isActive = ConnectivityManager.TYPE_VPN == activeNetworkType;
                            } else {
                                isActive = (ConnectivityManager.TYPE_MOBILE == activeNetworkType && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) ||
                                        (ConnectivityManager.TYPE_WIFI == activeNetworkType && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) ||
                                        (ConnectivityManager.TYPE_ETHERNET == activeNetworkType && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) ||
                                        (ConnectivityManager.TYPE_BLUETOOTH == activeNetworkType && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
                            }
                        }
                        if (null != isActive && isActive) {
                            networkJson.put("active", true);
                        }
                        // A network with no link properties, no requested capability data and no
                        // active mark yields an empty object, which is left out.
                        if (networkJson.length() > 0) {
                            networksInfo.put(networkJson);
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
        return networksInfo;
    }

    /**
     * Turns each saved WifiConfiguration into one object holding the SSID without quotes, a hidden
     * flag, whether an EAP method is set, its proxy on API 26 and up, and the names of its allowed
     * key management schemes. Unless options.useRef is false (it defaults to true here), non-API
     * fields are also read through reflection. A throw anywhere stops the loop and returns the
     * configurations already converted.
     */
    private static JSONArray getWifiConfigsJson(final List<WifiConfiguration> configuredNetworks, JSONObject options) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (WifiConfiguration configuredNetwork : configuredNetworks) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("ssid", stripQuotes(configuredNetwork.SSID));
                if (configuredNetwork.hiddenSSID) {
                    jsonObject.put("hidden", true);
                }
                final WifiEnterpriseConfig enterpriseConfig = configuredNetwork.enterpriseConfig;
                // enterprise is true only when an enterprise config exists and its EAP method is
                // something other than NONE.
                final boolean enterprise = null != enterpriseConfig && enterpriseConfig.getEapMethod() != WifiEnterpriseConfig.Eap.NONE;
                jsonObject.put("enterprise", enterprise);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final ProxyInfo httpProxy = configuredNetwork.getHttpProxy();
                    if (null != httpProxy) {
                        jsonObject.put("proxy", proxyToJson(httpProxy));
                    }
                }
                JSONArray keyMgmtJsonArray = new JSONArray();
                // KeyMgmt.strings names the bit positions, so each set bit i adds strings[i]; a
                // network with only bit 1 set gives ["WPA_PSK"]. Bits beyond the names array are
                // never read.
                for (int i = 0; i < WifiConfiguration.KeyMgmt.strings.length; i++) {
                    final BitSet allowedKeyManagement = configuredNetwork.allowedKeyManagement;
                    if (allowedKeyManagement.get(i)) {
                        keyMgmtJsonArray.put(WifiConfiguration.KeyMgmt.strings[i]);
                    }
                }
                jsonObject.put("security", keyMgmtJsonArray);
                // Every reflective read sits in its own try, so one missing or inaccessible field
                // does not stop the rest. getField only finds public fields.
                if (options.optBoolean("useRef", true)) {
                    try {
                        final Field creatorNameField = WifiConfiguration.class.getField("creatorName");
                        String creatorName = (String) creatorNameField.get(configuredNetwork);
                        // The creator is skipped when it is empty, the literal text "null", or the
                        // system uid name "android.uid.system:1000".
                        if (!TextUtils.isEmpty(creatorName) && !"android.uid.system:1000".equals(creatorName) && !"null".equals(creatorName)) {
                            jsonObject.put("creator", creatorName);
                        }
                    } catch (Throwable ignored) {
                        // reflection failed
                    }
                    try {
                        final Field lastUpdateNameField = WifiConfiguration.class.getField("lastUpdateName");
                        String lastUpdateName = (String) lastUpdateNameField.get(configuredNetwork);
                        // The same three exclusions as for the creator decide whether a modifier
                        // is written.
                        if (!TextUtils.isEmpty(lastUpdateName) && !"android.uid.system:1000".equals(lastUpdateName) && !"null".equals(lastUpdateName)) {
                            jsonObject.put("modifier", lastUpdateName);
                        }
                    } catch (Throwable ignored) {
                        // reflection failed
                    }
                    try {
                        final Field trustedField = WifiConfiguration.class.getField("trusted");
                        // These booleans, and the association count below, are written even when
                        // false or zero whenever the field can be read; only a failed read leaves
                        // the key out.
                        final boolean trusted = trustedField.getBoolean(configuredNetwork);
                        jsonObject.put("trusted", trusted);
                    } catch (Throwable ignored) {
                        // reflection failed
                    }
                    try {
                        final Field validatedField = WifiConfiguration.class.getField("validatedInternetAccess");
                        final boolean validated = validatedField.getBoolean(configuredNetwork);
                        jsonObject.put("validated", validated);
                    } catch (Throwable ignored) {
                        // reflection failed
                    }
                    try {
                        final Field dhcpServerField = WifiConfiguration.class.getField("dhcpServer");
                        String dhcpServer = (String) dhcpServerField.get(configuredNetwork);
                        // Unlike the booleans, the DHCP server text is written only when it is
                        // non-empty.
                        if (!TextUtils.isEmpty(dhcpServer)) {
                            jsonObject.put("dhcpServer", dhcpServer);
                        }
                    } catch (Throwable ignored) {
                        // reflection failed
                    }
                    try {
                        final Field numAssocsField = WifiConfiguration.class.getField("numAssociation");
                        final int numAssoc = numAssocsField.getInt(configuredNetwork);
                        jsonObject.put("assocs", numAssoc);
                    } catch (Throwable ignored) {
                        // reflection failed
                    }
                    try {
                        final Field meteredHintField = WifiConfiguration.class.getField("meteredHint");
                        final boolean meteredHint = meteredHintField.getBoolean(configuredNetwork);
                        jsonObject.put("metered", meteredHint);
                    } catch (Throwable ignored) {
                        // reflection failed
                    }

                }
                jsonArray.put(jsonObject);
            }
        } catch (Throwable ignored) {
        }
        return jsonArray;
    }

    /**
     * Get the devices reported data traffic.
     */
    public static JSONObject getTrafficStatsJson() {
        // TrafficStats counts bytes since boot and returns TrafficStats.UNSUPPORTED (-1) on
        // devices without support; those values are stored unchanged.
        JSONObject trafficInfo = new JSONObject();
        long mobileUp = TrafficStats.getMobileTxBytes();
        long mobileDown = TrafficStats.getMobileRxBytes();
        long totalUp = TrafficStats.getTotalTxBytes();
        long totalDown = TrafficStats.getTotalRxBytes();
        try {
            trafficInfo.put("mobileTx", mobileUp);
            trafficInfo.put("mobileRx", mobileDown);
            trafficInfo.put("totalTx", totalUp);
            trafficInfo.put("totalRx", totalDown);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        return trafficInfo;
    }

    /**
     * Host and port are always written, while an exclusion list is written only when it holds at
     * least one non-empty entry. A JSONException is passed to the caller instead of being caught
     * here.
     */
    private static JSONObject proxyToJson(ProxyInfo httpProxy) throws JSONException {
        JSONObject proxyInfo = new JSONObject();
        final String proxyHost = httpProxy.getHost();
        proxyInfo.put("host", proxyHost);
        int proxyPort = httpProxy.getPort();
        proxyInfo.put("port", proxyPort);
        final String[] exclusionList = httpProxy.getExclusionList();
        if (exclusionList != null && exclusionList.length > 0) {
            final JSONArray exclusionListJson = new JSONArray();
            for (final String excluded : exclusionList) {
                if (!TextUtils.isEmpty(excluded)) {
                    exclusionListJson.put(excluded);
                }
            }
            if (exclusionListJson.length() > 0) {
                proxyInfo.put("exclusionList", exclusionListJson);
            }
        }
        return proxyInfo;
    }

    /***
     * Get all network interfaces optionally with their ip addresses.
     */
    public static JSONObject getInterfacesJson(JSONObject options) {
        // Result keys are interface display names; an interface without one is keyed by the count
        // of interfaces stored so far, e.g. "2" after two entries. Two interfaces with the same
        // name keep only the later one.
        JSONObject ifacesInfo = new JSONObject();
        try {
            final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces.hasMoreElements()) {
                while (networkInterfaces.hasMoreElements()) {
                    final NetworkInterface currentInterface = networkInterfaces.nextElement();
                    final List<InterfaceAddress> interfaceAddresses = currentInterface.getInterfaceAddresses();
                    if (!Utils.isEmpty(interfaceAddresses)) {
                        JSONObject ifaceInfo = new JSONObject();
                        String displayName = currentInterface.getDisplayName();
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = String.valueOf(ifacesInfo.length());
                        }
                        JSONArray ifaceIpAddrsJsonArr = new JSONArray();
                        for (InterfaceAddress addr : interfaceAddresses) {
                            InetAddress inetAddress = addr.getAddress();
                            // Loopback addresses are skipped, so an interface holding only
                            // loopback addresses, such as lo, ends up empty and is not stored.
                            if (inetAddress != null && !inetAddress.isLoopbackAddress()) {
                                JSONObject ifaceJsonObj = new JSONObject();

                                String serverIp = inetAddress.getHostAddress();
                                final String serverHostname = inetAddress.getCanonicalHostName();
                                // save hostname if it's different than the ip address
                                if (!TextUtils.equals(serverHostname, serverIp)) {
                                    ifaceJsonObj.put("hostname", serverHostname);
                                }
                                // The hostname comparison above uses the address with its scope
                                // id; only the stored "addr" is stripped, so "fe80::1%wlan0" is
                                // saved as "fe80::1".
                                if (inetAddress instanceof Inet6Address) {
                                    // strip scope id
                                    serverIp = stripScopeId(serverIp);
                                }
                                ifaceJsonObj.put("addr", serverIp);
                                // optionally save the prefix length
                                if (options.optBoolean("prefixLen")) {
                                    ifaceJsonObj.put("prefixLen", addr.getNetworkPrefixLength());
                                }
                                ifaceIpAddrsJsonArr.put(ifaceJsonObj);
                            }
                        }
                        // Only interfaces left with at least one non-loopback address appear in
                        // the result.
                        if (ifaceIpAddrsJsonArr.length() > 0) {
                            ifaceInfo.put("addrs", ifaceIpAddrsJsonArr);
                            ifacesInfo.put(displayName, ifaceInfo);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return ifacesInfo;
    }

    /**
     * Keeps each requested capability the network has, in request order; entries that are not
     * integers read as -1 and are skipped. When NET_CAPABILITY_NOT_METERED is among the requests,
     * "metered" is written as its negation, so requesting [11, 12] on a metered network with
     * internet gives caps [12] and metered true. "caps" is always written, possibly empty.
     */
    private static void addCapabilities(JSONObject networkJson, NetworkCapabilities nc, JSONArray reqCapsArr) throws JSONException {
        JSONArray resultCapsArr = new JSONArray();
        Boolean isMetered = null;
        for (int i = 0; i < reqCapsArr.length(); i++) {
            final int reqCap = reqCapsArr.optInt(i, -1);
            if (NetworkCapabilities.NET_CAPABILITY_NOT_METERED == reqCap) {
                isMetered = !nc.hasCapability(reqCap);
            }
            if (reqCap != -1 && nc.hasCapability(reqCap)) {
                resultCapsArr.put(reqCap);
            }
        }
        networkJson.put("caps", resultCapsArr);
        if (null != isMetered) {
            networkJson.put("metered", isMetered);
        }
    }

    /**
     * Keeps each requested transport the network has, in request order, skipping entries that are
     * not integers; "trans" is written even when empty.
     */
    private static void addTransports(JSONObject networkJson, NetworkCapabilities nc, JSONArray reqTransportsArr) throws JSONException {
        JSONArray transportsArr = new JSONArray();
        for (int i = 0; i < reqTransportsArr.length(); i++) {
            final int reqTransport = reqTransportsArr.optInt(i, -1);
            if (reqTransport != -1) {
                if (nc.hasTransport(reqTransport)) {
                    transportsArr.put(reqTransport);
                }
            }
        }
        networkJson.put("trans", transportsArr);
    }

    // strip ipv6 scope id
    private static String stripScopeId(String ipAddr) {
        // A null address gives position 0, so null is returned as is; text with no '%' or a '%' at
        // index 0 is also returned unchanged.
        final int percentPos = null != ipAddr ? ipAddr.indexOf("%") : 0;
        if (percentPos > 0) {
            return ipAddr.substring(0, percentPos);
        }
        return ipAddr;
    }

    private static String stripQuotes(String id) {
        // Removes one surrounding pair of double quotes, e.g. "\"Home\"" becomes "Home"; text that
        // is not wrapped in quotes on both ends passes through unchanged.
        if (id.startsWith("\"") && id.endsWith("\"")) {
            return id.substring(1, id.length() - 1);
        } else {
            return id;
        }
    }

    /**
     * Builds one object for the current Wi-Fi connection. Extra parts are switched on by the
     * option flags frequency, linkSpeed, signalLevel, scanResults, channelWidth and confNets;
     * dhcpInfo is the only flag that defaults to on. A failure part way returns the fields
     * gathered so far.
     */
    public static JSONObject getWifiInfoJson(final Context context, final JSONObject options) {
        JSONObject wifiInfo = new JSONObject();
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager != null) {
                WifiInfo connectionInfo = manager.getConnectionInfo();
                String ssid = connectionInfo.getSSID();
                // "<unknown ssid>" is the text WifiInfo gives when the SSID is not available to
                // the caller, so it is treated like an empty SSID and not stored.
                if (!"<unknown ssid>".equals(ssid) && !TextUtils.isEmpty(ssid)) {
                    wifiInfo.put("ssid", stripQuotes(ssid));
                }
                final int ipAddress = connectionInfo.getIpAddress();
                // getIpAddress packs IPv4 into an int. The value 0, reported when not connected,
                // is not stored.
                if (ipAddress != 0) {
                    wifiInfo.put("ipAddr", Utils.intToIp(ipAddress));
                }

                if (options.optBoolean("frequency")) {
                    final int frequency = connectionInfo.getFrequency();
                    if (frequency > 0) {
                        // Frequency and link speed are stored as text with units, e.g. "2437MHz"
                        // and "72Mbps"; zero or negative readings are skipped.
                        wifiInfo.put("freq", frequency + "MHz");
                    }
                }
                if (options.optBoolean("linkSpeed")) {
                    final int linkSpeedMbps = connectionInfo.getLinkSpeed();
                    if (linkSpeedMbps > 0) {
                        wifiInfo.put("linkSpeed", linkSpeedMbps + "Mbps");
                    }
                }
                if (options.optBoolean("signalLevel")) {
                    final int rssi = connectionInfo.getRssi();
                    // RSSI readings of -127 or below are skipped. Others are mapped by
                    // calculateSignalLevel with 100 levels to a value from 0 to 99.
                    if (rssi > -127) {
                        final int signalLevel = WifiManager.calculateSignalLevel(rssi, 100);
                        wifiInfo.put("signalLevel", signalLevel);
                    }
                }
                // Every DHCP address field is converted with the same intToIp helper as the
                // connection address above.
                if (options.optBoolean("dhcpInfo", true)) {
                    JSONObject jsonDhcpObj = new JSONObject();
                    final DhcpInfo dhcpInfo = manager.getDhcpInfo();
                    jsonDhcpObj.put("ipAddr", Utils.intToIp(dhcpInfo.ipAddress));
                    jsonDhcpObj.put("gw", Utils.intToIp(dhcpInfo.gateway));
                    jsonDhcpObj.put("nm", Utils.intToIp(dhcpInfo.netmask));
                    jsonDhcpObj.put("dns1", Utils.intToIp(dhcpInfo.dns1));
                    jsonDhcpObj.put("dns2", Utils.intToIp(dhcpInfo.dns2));
                    jsonDhcpObj.put("dhcpAddr", Utils.intToIp(dhcpInfo.serverAddress));
                    jsonDhcpObj.put("leaseDur", dhcpInfo.leaseDuration);
                    wifiInfo.put("dhcp", jsonDhcpObj);
                }
                if (options.optBoolean("scanResults")) {
                    boolean permissionsOk = false;
                    // Scan results need a location permission: up to API 28 either coarse or fine
                    // is enough, and from API 29 this code accepts only coarse. In both cases
                    // ACCESS_WIFI_STATE must also be granted, or no "scanResults" key is written.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                            (PackageManager.PERMISSION_GRANTED == DeviceInfoCollector.getPermissionState(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                    PackageManager.PERMISSION_GRANTED == DeviceInfoCollector.getPermissionState(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
                        permissionsOk = true;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            (PackageManager.PERMISSION_GRANTED == DeviceInfoCollector.getPermissionState(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                        permissionsOk = true;
                    }
                    if (permissionsOk && PackageManager.PERMISSION_GRANTED == DeviceInfoCollector.getPermissionState(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                        final List<ScanResult> scanResults = manager.getScanResults();
                        JSONArray jsonArray = new JSONArray();
                        for (ScanResult scanResult : scanResults) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ssid", scanResult.SSID);
                            if (options.optBoolean("frequency")) {
                                jsonObject.put("freq", scanResult.frequency);
                            }
                            jsonObject.put("caps", scanResult.capabilities);
                            if (options.optBoolean("channelWidth")) {
                                // The names are indexed by ScanResult.channelWidth, so a width of
                                // 2 gives "80MHz" and 4 gives "80+80MHz".
                                String[] CHANNEL_WIDTH = {
                                        "20MHz",
                                        "40MHz",
                                        "80MHz",
                                        "160MHz",
                                        "80+80MHz",
                                        "320MHz",
                                };
                                final String channelWidth = CHANNEL_WIDTH[scanResult.channelWidth];
                                jsonObject.put("channelWidth", channelWidth);
                            }
                            final CharSequence venueName = scanResult.venueName;
                            if (!TextUtils.isEmpty(venueName)) {
                                jsonObject.put("venueName", venueName);
                            }
                            if (options.optBoolean("signalLevel")) {
                                // The scan level, in dBm, is mapped to 0 to 99 in the same way as
                                // the connection RSSI above, but without the -127 cutoff.
                                final int signalLevel = android.net.wifi.WifiManager.calculateSignalLevel(scanResult.level, 100);
                                jsonObject.put("signalLevel", signalLevel);
                            }
                            jsonArray.put(jsonObject);
                        }
                        wifiInfo.put("scanResults", jsonArray);
                    }
                }
                // The "confNets" object both switches on saved-network output and is passed as the
                // options for getWifiConfigsJson; an empty conversion stores nothing.
                final JSONObject configNwJson = options.optJSONObject("confNets");
                if (configNwJson != null) {
                    final List<WifiConfiguration> configuredNetworks = manager.getConfiguredNetworks();
                    if (!Utils.isEmpty(configuredNetworks)) {
                        final JSONArray wifiConfigsJson = getWifiConfigsJson(configuredNetworks, configNwJson);
                        if (wifiConfigsJson.length() > 0) {
                            wifiInfo.put("confNets", wifiConfigsJson);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return wifiInfo;
    }

}
