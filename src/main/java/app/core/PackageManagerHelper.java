/*
 * Turns a manifest component on or off at runtime through PackageManager, passing DONT_KILL_APP so
 * the app keeps running. Any exception from the lookup or the setting call is caught and passed to
 * the logger, so callers never see it.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PackageManagerHelper {

    /**
     * cls is resolved by name within this context's package, so it must be a component declared by
     * this app.
     */
    public static void setEnabled(Context context, Class cls, boolean enabled) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            Logger.getInstance().info();
        } catch (Exception e) {
            Logger.getInstance().info(e);
        }
    }

    static {
        // Runs when the class is loaded, so the tag is set before setEnabled can log.
        Logger.setTag("PackageManagerHelper");
    }
}
