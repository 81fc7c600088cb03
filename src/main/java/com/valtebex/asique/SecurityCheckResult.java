package com.valtebex.asique;

/**
 * Data class untuk menyimpan hasil pemeriksaan keamanan.
 */
public class SecurityCheckResult {

    // =========================================================================
    //                         STATUS CEK KEAMANAN
    // =========================================================================

    /** True jika debugger terhubung atau sedang ditunggu. */
    public boolean isDebuggingDetected = false;

    /** True jika aplikasi berjalan di emulator. */
    public boolean isEmulatorDetected = false;

    /** True jika perangkat dalam kondisi root. */
    public boolean isRootDetected = false;

    /** True jika koneksi VPN aktif terdeteksi. */
    public boolean isVpnDetected = false;

    /** True jika aplikasi berbahaya terdeteksi. */
    public boolean isDangerousAppDetected = false;

    /** True jika Developer Options diaktifkan. */
    public boolean isDeveloperOptionsEnabled = false;

    /** True jika USB Debugging diaktifkan di pengaturan. */
    public boolean isUsbDebuggingEnabled = false;

    /** True jika Mock Location services aktif. */
    public boolean isMockLocationEnabled = false;

    /** True jika HTTP Proxy terdeteksi aktif. */
    public boolean isProxyDetected = false;

    /** True jika terdeteksi modifikasi pada APK. */
    public boolean isTamperingDetected = false;

    // =========================================================================
    //                         STATUS UMUM
    // =========================================================================

    /**
     * Status keseluruhan dari keamanan.
     */
    public boolean isSecure = true; // Dianggap aman sampai bukti sebaliknya ditemukan.

    // =========================================================================
    //                                LOGIKA UMUM
    // =========================================================================

    public boolean hasAnyThreat() {
        // Covers all ten flags and ignores the stored isSecure. A new flag must also be added to
        // getSecurityScore, getThreatList, reset, copyFrom and toString.
        return isDebuggingDetected || isEmulatorDetected || isRootDetected ||
                isVpnDetected || isDangerousAppDetected || isDeveloperOptionsEnabled ||
                isUsbDebuggingEnabled || isMockLocationEnabled || isProxyDetected ||
                isTamperingDetected;
    }

    /**
     * The critical set is root, VPN, dangerous app and tampering. Emulator, proxy and mock
     * location count only in hasAnyThreat.
     */
    public boolean hasCriticalThreat() {
        return isRootDetected || isVpnDetected || isDangerousAppDetected ||
                isTamperingDetected;
    }

    public boolean hasDevelopmentThreat() {
        return isDebuggingDetected || isDeveloperOptionsEnabled || isUsbDebuggingEnabled;
    }

    /**
     * strictMode=true blocks on any of the ten flags, while false blocks only on the four critical
     * threats.
     */
    public boolean isAppAllowedToRun(boolean strictMode) {
        if (strictMode) {
            return !hasAnyThreat();
        } else {
            return !hasCriticalThreat();
        }
    }

    /**
     * Checks run in priority order, so root plus USB debugging reports "BERBAHAYA". Emulator,
     * proxy or mock location alone falls through to "PERINGATAN".
     */
    public String getSecurityLevel() {
        if (!hasAnyThreat()) {
            return "AMAN";
        } else if (hasCriticalThreat()) {
            return "BERBAHAYA";
        } else if (hasDevelopmentThreat()) {
            return "DEVELOPMENT";
        } else {
            return "PERINGATAN";
        }
    }

    /**
     * The penalties sum to 190, so the floor at 0 matters. For example, root 30 + tampering 30 +
     * VPN 25 + dangerous app 25 = 110, which gives 100 - 110, clamped to 0.
     */
    public int getSecurityScore() {
        int score = 100;
        if (isVpnDetected) score -= 25;
        if (isRootDetected) score -= 30;
        if (isDangerousAppDetected) score -= 25;
        if (isTamperingDetected) score -= 30;
        if (isEmulatorDetected) score -= 15;
        if (isDebuggingDetected) score -= 10;
        if (isDeveloperOptionsEnabled) score -= 10;
        if (isUsbDebuggingEnabled) score -= 10;
        if (isMockLocationEnabled) score -= 15;
        if (isProxyDetected) score -= 20;
        return Math.max(0, score);
    }

    /**
     * Restores the same state a new instance has, with all flags false and isSecure true.
     */
    public void reset() {
        isDebuggingDetected = false;
        isEmulatorDetected = false;
        isRootDetected = false;
        isVpnDetected = false;
        isDangerousAppDetected = false;
        isDeveloperOptionsEnabled = false;
        isUsbDebuggingEnabled = false;
        isMockLocationEnabled = false;
        isProxyDetected = false;
        isTamperingDetected = false;
        isSecure = true; // Reset kembali ke 'aman'.
    }
    /**
     * Copies isSecure as stored and does not recompute it from the flags. other must be non-null.
     */
    public void copyFrom(SecurityCheckResult other) {
        this.isDebuggingDetected     = other.isDebuggingDetected;
        this.isEmulatorDetected      = other.isEmulatorDetected;
        this.isRootDetected          = other.isRootDetected;
        this.isVpnDetected           = other.isVpnDetected;
        this.isDangerousAppDetected  = other.isDangerousAppDetected;
        this.isDeveloperOptionsEnabled = other.isDeveloperOptionsEnabled;
        this.isUsbDebuggingEnabled   = other.isUsbDebuggingEnabled;
        this.isMockLocationEnabled   = other.isMockLocationEnabled;
        this.isProxyDetected         = other.isProxyDetected;
        this.isTamperingDetected     = other.isTamperingDetected;
        this.isSecure                = other.isSecure;
    }

    /**
     * Daftar threat kritis.
     * Hanya mengembalikan ancaman yang paling serius: VPN, Root, Tampering, Dangerous App.
     */
    public String getCriticalThreatList() {
        // Uses the same four flags as hasCriticalThreat. Every entry ends in "\n", and the result
        // is "" when none are set.
        StringBuilder sb = new StringBuilder();

        if (isVpnDetected) {
            sb.append("• VPN aktif\n");
        }
        if (isRootDetected) {
            sb.append("• Device sudah di-root\n");
        }
        if (isDangerousAppDetected) {
            sb.append("• Aplikasi berbahaya terdeteksi\n");
        }
        if (isTamperingDetected) {
            sb.append("• Aplikasi telah dimodifikasi\n");
        }

        return sb.toString();
    }

    /**
     * Daftar semua threat.
     * Kembalikan semua threat yang terdeteksi termasuk development options.
     */
    public String getThreatList() {
        // Critical entries come first, in the same order as getCriticalThreatList. Returns ""
        // exactly when hasAnyThreat is false.
        StringBuilder sb = new StringBuilder();

        // Critical threats
        if (isVpnDetected) {
            sb.append("• Matikan VPN\n");
        }
        if (isRootDetected) {
            sb.append("• Device sudah di-root\n");
        }
        if (isDangerousAppDetected) {
            sb.append("• Aplikasi berbahaya terdeteksi\n");
        }
        if (isTamperingDetected) {
            sb.append("• Aplikasi telah dimodifikasi\n");
        }

        // Development and other threats
        if (isEmulatorDetected) {
            sb.append("• Berjalan di emulator\n");
        }
        if (isDebuggingDetected) {
            sb.append("• Matikan Mode debugging\n");
        }
        if (isDeveloperOptionsEnabled) {
            sb.append("• Matikan Developer options / Mode Pengembang\n");
        }
        if (isUsbDebuggingEnabled) {
            sb.append("• Matikan USB debugging\n");
        }
        if (isMockLocationEnabled) {
            sb.append("• Mock location aktif\n");
        }
        if (isProxyDetected) {
            sb.append("• Proxy terdeteksi\n");
        }

        return sb.toString();
    }

    /**
     * Always returns the full list, even when only non-critical flags are set and
     * isAppAllowedToRun(false) passed.
     */
    public String getReason() {
        // Memanggil logika terpusat di getThreatList().
        return getThreatList();
    }
    @Override
    public String toString() {
        // Level and score are computed from the current flags, while secure= shows the stored
        // field. These can disagree if flags are changed after performSecurityCheck.
        return "SecurityCheckResult{" +
                "debugging=" + isDebuggingDetected +
                ", emulator=" + isEmulatorDetected +
                ", root=" + isRootDetected +
                ", vpn=" + isVpnDetected +
                ", dangerousApp=" + isDangerousAppDetected +
                ", devOptions=" + isDeveloperOptionsEnabled +
                ", usbDebug=" + isUsbDebuggingEnabled +
                ", mockLocation=" + isMockLocationEnabled +
                ", proxy=" + isProxyDetected +
                ", tampering=" + isTamperingDetected +
                ", secure=" + isSecure +
                ", level=" + getSecurityLevel() +
                ", score=" + getSecurityScore() +
                '}';
    }
}
