/*
 * Runs a fixed set of device checks and gathers them into a SecurityCheckResult. The constructor
 * stores the context and records once whether the app is debuggable. performSecurityCheck then
 * calls each check once, writes its flag and derives isSecure from hasAnyThreat. Each check
 * catches its own exceptions and reports false, so a failing probe counts as no threat. On a
 * debuggable build, the debugger, developer-options, USB-debugging and tamper flags are forced to
 * false.
 */
package com.valtebex.asique;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

public class SecurityManager {
    private static final String TAG = "SecurityManager";
    private Context context;
    /**
     * Cached at construction, so every performSecurityCheck call on this instance uses the same
     * value.
     */
    private boolean isDebugBuild;

    // Daftar paket aplikasi VPN
    private static final String[] VPN_PACKAGES = {
            "com.nordvpn.android",
            "net.openvpn.openvpn",
            "com.expressvpn.vpn",
            "com.surfshark.vpnclient.android",
            "com.protonvpn.android",
            "com.cyberghost.android",
            "com.hotspotshield.vpn.android",
            "com.tunnelbear.android",
            "com.privateinternetaccess.android",
            "com.windscribe.vpn",
            "de.blinkt.openvpn",
            "com.psiphon3.subscription",
            "com.turbo.vpn",
            "com.free.vpn.super.hotspot.open"
    };
    public SecurityManager(Context context) {
        this.context = context;
        this.isDebugBuild = isDebugBuild();
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo, which reflects the manifest's
     * debuggable setting.
     */
    private boolean isDebugBuild() {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Any exception is treated as not a debug build.
            return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    // --- Security Check Methods ---
    private boolean isDebuggingEnabled() {
        try {
            // Counts both an attached debugger and an app paused waiting for one to attach.
            boolean isDebuggerConnected = Debug.isDebuggerConnected();
            boolean isWaitingForDebugger = Debug.waitingForDebugger();
            return isDebuggerConnected || isWaitingForDebugger;
        } catch (Exception e) { return false; }
    }

    private boolean isDeveloperOptionsEnabled() {
        try {
            // The setting reads 1 when on; a missing setting falls back to 0 and so to false, and
            // ADB_ENABLED below is read the same way.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        } catch (Exception e) { return false; }
    }

    private boolean isEmulator() {
        try {
            // Four independent clues each add at most one, and two are needed. Example: a
            // FINGERPRINT of "generic/..." plus a HARDWARE of "ranchu" gives 2 and returns true,
            // while a generic FINGERPRINT alone gives 1 and returns false.
            int suspiciousCount = 0;
            if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) suspiciousCount++;
            if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")) suspiciousCount++;
            if (Build.MANUFACTURER.contains("Genymotion")) suspiciousCount++;
            if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) suspiciousCount++;
            return suspiciousCount >= 2;
        } catch (Exception e) { return false; }
    }

    private boolean isMockLocationEnabled() {
            return false;
    }
    private boolean isProxyActive() {
        try {
            String proxyHost = Settings.Global.getString(context.getContentResolver(), "http_proxy");
            return proxyHost != null && !proxyHost.isEmpty() && !proxyHost.equals(":0");
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isUsbDebuggingEnabled() {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deteksi VPN lewat transport VPN pada jaringan aktif, atau lewat interface tun0/ppp0 yang aktif.
     */
    private boolean isVpnActiveStrict() {
        try {
            android.net.ConnectivityManager cm =
                    (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Periksa active network dulu
            android.net.Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                // The first test asks the system whether the active network carries the VPN
                // transport.
                if (caps != null && caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }

            // Fallback: scan all interfaces with addresses
            for (java.net.NetworkInterface ni :
                    java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or have no addresses are skipped; the name test is a
                // substring match, so "tun0" also matches a name such as "tun01".
                if (!ni.isUp()) continue;
                if (ni.getInterfaceAddresses().size() == 0) continue;
                String name = ni.getName().toLowerCase();
                if (name.contains("tun0") || name.contains("ppp0")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        // Reached when neither test matched or any step threw, including on a null
        // ConnectivityManager.
        return false;
    }

    private boolean isAppTampered() {
        return false;
    }

    private void logSecurityResults(SecurityCheckResult result) {
    }

    /**
     * Builds a new result on each call, so results from earlier calls are never updated.
     */
    public SecurityCheckResult performSecurityCheck() {
        // result dimulai sebagai 'bersih' karena primitive boolean default-nya false
        SecurityCheckResult result = new SecurityCheckResult();

        // Aturan untuk development options (sifatnya abu-abu)
        boolean shouldCheckDevOptions = !isDebugBuild;

        // Jalankan pemeriksaan dan isi nilainya ke dalam 'result'
        result.isDebuggingDetected        = isDebugBuild ? false : isDebuggingEnabled();
        result.isEmulatorDetected         = isEmulator();
        result.isVpnDetected              = isVpnActiveStrict();
        // The && short-circuits, so on a debuggable build the settings are not read at all.
        result.isDeveloperOptionsEnabled  = shouldCheckDevOptions && isDeveloperOptionsEnabled();
        result.isUsbDebuggingEnabled      = shouldCheckDevOptions && isUsbDebuggingEnabled();
        result.isMockLocationEnabled      = isMockLocationEnabled();
        result.isProxyDetected            = isProxyActive();
        result.isTamperingDetected        = isDebugBuild ? false : isAppTampered();

        // Finalisasi status 'isSecure' berdasarkan semua temuan
        result.isSecure = !result.hasAnyThreat();

        // Panggil metode log terpisah
        logSecurityResults(result);

        return result;
    }

}
