/*
 * Tests SecurityCheckResult on its flags alone: whether the app may run in strict and non-strict
 * mode, the level text, the score and the threat lists.
 */
package com.valtebex.asique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SecurityCheckResultTest {

    @Test
    public void strictModeBlocksOnAnyThreatAndTheOtherModeOnCriticalOnes() {
        SecurityCheckResult result = new SecurityCheckResult();
        result.isProxyDetected = true;
        // Strict mode blocks on a proxy, while non-strict mode, the one MainActivity uses, still
        // allows it; tampering blocks in both modes.
        assertFalse(result.isAppAllowedToRun(true));
        assertTrue(result.isAppAllowedToRun(false));
        result.isTamperingDetected = true;
        assertFalse(result.isAppAllowedToRun(true));
        assertFalse(result.isAppAllowedToRun(false));
    }

    @Test
    public void levelFollowsThePriorityOfTheFlags() {
        SecurityCheckResult result = new SecurityCheckResult();
        // Each flag added outranks the one before: no flag gives AMAN, proxy PERINGATAN, USB
        // debugging DEVELOPMENT and root BERBAHAYA.
        assertEquals("AMAN", result.getSecurityLevel());
        result.isProxyDetected = true;
        assertEquals("PERINGATAN", result.getSecurityLevel());
        result.isUsbDebuggingEnabled = true;
        assertEquals("DEVELOPMENT", result.getSecurityLevel());
        result.isRootDetected = true;
        assertEquals("BERBAHAYA", result.getSecurityLevel());
    }

    @Test
    public void scoreSubtractsPenaltiesAndStopsAtZero() {
        SecurityCheckResult result = new SecurityCheckResult();
        result.isVpnDetected = true;
        result.isEmulatorDetected = true;
        // VPN and emulator together bring the score to 60; adding root, tampering and a dangerous
        // app would go below zero, and the score stops at 0.
        assertEquals(60, result.getSecurityScore());
        result.isRootDetected = true;
        result.isTamperingDetected = true;
        result.isDangerousAppDetected = true;
        assertEquals(0, result.getSecurityScore());
    }

    @Test
    public void threatListsPutCriticalEntriesFirstAndKeepOthersOutOfTheCriticalList() {
        SecurityCheckResult result = new SecurityCheckResult();
        assertEquals("", result.getThreatList());
        result.isProxyDetected = true;
        result.isVpnDetected = true;
        // The critical VPN entry comes before the proxy entry, and only VPN appears in the
        // critical list, with its own wording; here getReason returns the same text as
        // getThreatList.
        assertEquals("• Matikan VPN\n• Proxy terdeteksi\n", result.getThreatList());
        assertEquals("• VPN aktif\n", result.getCriticalThreatList());
        assertEquals(result.getThreatList(), result.getReason());
    }
}
