package com.valtebex.asique;

import android.app.Application;

public class CustomApplication extends Application {
    /**
     * Process-wide static cache. It is null until something assigns it and is lost when the
     * process ends.
     */
    public static ChannelData channelDataCache = null;
}
