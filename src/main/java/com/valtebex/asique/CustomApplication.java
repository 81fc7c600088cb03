/*
 * Loads the bundled playlist.json asset once at process start and stores its text in
 * ChannelDataManager as both the one-shot and the persistent playlist JSON.
 */
package com.valtebex.asique;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class CustomApplication extends Application {
    public static ChannelData channelDataCache = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Hand the shipped playlist to the manager; MainActivity parses it.
        try (InputStream in = getAssets().open("playlist.json")) {
            // The \\A delimiter makes next() return the whole stream as one token; an empty file
            // would throw NoSuchElementException, which is not caught here.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            ChannelDataManager.getInstance().setPlaylistJson(json);
            ChannelDataManager.getInstance().setPersistentPlaylistJson(json);
        } catch (IOException e) {
            // A read failure stops application startup instead of leaving the manager without
            // JSON.
            throw new IllegalStateException("playlist.json cannot be read", e);
        }
    }
}
