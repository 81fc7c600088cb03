package app.core;

import android.content.ComponentName;
import android.content.Context;

public abstract class PackageManagerHelper {

    public static void setEnabled(Context context, Class cls, boolean z) {
        try {
            // 1 and 2 are the enabled and disabled states. Flag 1 asks that the app not be killed
            // by the change.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), z ? 1 : 2, 1);
            Logger.getInstance().info();
        } catch (Exception e) {
            Logger.getInstance().info(e);
        }
    }

    static {
        Logger.setTag("PackageManagerHelper");
    }
}
