package app.util6;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IP addresses (first non-loopback IPv4 / global IPv6 of its interfaces), "" when none.
 */
public final class NetworkInfo2 {
    public static String getIpAddress(Context context) {
        return address(false);
    }

    public static String getIpv6Address() {
        return address(true);
    }

    private static String address(boolean v6) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (v6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        String text = address.getHostAddress();
                        int zone = text.indexOf('%');
                        return zone < 0 ? text : text.substring(0, zone);
                    }
                }
            }
        } catch (Throwable e) {
            // no interfaces readable
        }
        return "";
    }
}
