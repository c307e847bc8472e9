/*
 * Parses the kernel ARP table at /proc/net/arp into a map from IPv4 address to lower-case MAC
 * address. Each line is split on spaces, and the two regex patterns pick out the address fields.
 * Lines without both addresses, and all-zero MACs, are skipped. An IOException from opening or
 * reading the file reaches the caller. The file also declares the connection-kind enum.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Utils class for network.
 */
public class NetworkUtils {
    public static final Pattern IPV4_PATTERN = Pattern.compile(
            "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\."
                    + "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\."
                    + "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\."
                    + "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)");
    /**
     * Six colon-separated hex pairs in either case; hyphen-separated MACs do not match.
     */
    public static final Pattern MAC_PATTERN = Pattern.compile(
            "[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:"
                    + "[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}");
    /**
     * 读取arp 缓存中的信息（IP -> MAC）
     */
    public static Map<String, String> readArpTable() throws IOException {
        Map<String, String> arpCache = new HashMap<>();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream("/proc/net/arp");
            isr = new InputStreamReader(fis, "UTF-8");
            reader = new BufferedReader(isr);
            String tmp = null;
            while ((tmp = reader.readLine()) != null) {
                // Columns are padded with runs of spaces, so split yields empty tokens, which the
                // loop skips. The header line has no IP or MAC token and is therefore dropped.
                String[] splitted = tmp.split(" ");
                String ipAddress = "";
                String macAddress = "";
                for (String splitElement : splitted) {
                    if (!TextUtils.isEmpty(splitElement)) {
                        if (Pattern.matches(IPV4_PATTERN.pattern(), splitElement)) {
                            ipAddress = splitElement.trim();
                        } else if (Pattern.matches(MAC_PATTERN.pattern(), splitElement)) {
                            macAddress = splitElement.trim().toLowerCase();
                        } else if (!TextUtils.isEmpty(ipAddress) && !TextUtils.isEmpty(macAddress)) {
                            break;
                        }
                    }
                }
                // An all-zero MAC is never stored. If an IP appears on two lines, the later line
                // wins.
                if (!ipAddress.isEmpty()
                        && !macAddress.isEmpty()
                        && !macAddress.equalsIgnoreCase("00:00:00:00:00:00")) {
                    arpCache.put(ipAddress, macAddress);
                }
            }
        } finally {
            // Each layer is closed on its own, so the file stream is released even when building a
            // wrapper around it failed.
            UpdateDatabase.closeQuietly(reader);
            UpdateDatabase.closeQuietly(isr);
            UpdateDatabase.closeQuietly((Closeable) fis);
        }
        return arpCache;
    }

    /** Kind of the active connection. */
    public enum NetworkType {
        NONE, WIFI, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G
    }
}
