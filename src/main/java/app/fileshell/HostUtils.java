package app.fileshell;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The address this device has on its Wi-Fi network, where its wireless debugging services listen.
 * The system property "adb.host" takes its place, to point a run at another machine.
 */
public class HostUtils {
    public static InetAddress resolveHostAddress(Context context) throws UnknownHostException {
        String host = System.getProperty("adb.host");
        if (host != null) {
            return InetAddress.getByName(host);
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return InetAddress.getLoopbackAddress();
        }
        // the int holds the address in little-endian byte order
        return InetAddress.getByAddress(new byte[] {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }
}
