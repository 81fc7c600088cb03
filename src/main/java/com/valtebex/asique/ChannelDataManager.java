/*
 * Keeps one process-wide store for the parsed channel list and two copies of the raw playlist
 * JSON. CustomApplication fills both JSON fields at startup. consumePlaylistJson hands its copy
 * out once, while the persistent copy stays readable.
 */
package com.valtebex.asique;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataManager {

    private static ChannelDataManager instance;
    private List<Channel> channelList;

    private String playlistJson;
    private String persistentPlaylistJson;

    // Metode untuk mendapatkan instance tunggal dari manager ini
    public static synchronized ChannelDataManager getInstance() {
        // Created lazily under the class lock with an empty list, so getChannelList does not
        // return null before setChannelList is called.
        if (instance == null) {
            instance = new ChannelDataManager();
            // Inisialisasi list agar tidak null
            instance.channelList = new ArrayList<>();
        }
        return instance;
    }

    // Metode untuk mendapatkan daftar channel
    public final List<Channel> getChannelList() {
        return channelList;
    }

    public final String consumePlaylistJson() {
        String json = this.playlistJson;
        // Clearing the field makes a second call return null until setPlaylistJson runs again.
        this.playlistJson = null;
        return json;
    }

    public final String getPersistentPlaylistJson() {
        return persistentPlaylistJson;
    }

    // Metode untuk mengatur (menyimpan) daftar channel
    public final void setChannelList(List<Channel> sortedChannelList) {
        this.channelList = sortedChannelList;
    }

    public final void setPlaylistJson(String playlistJson) {
        this.playlistJson = playlistJson;
    }

    public final void setPersistentPlaylistJson(String persistentPlaylistJson) {
        this.persistentPlaylistJson = persistentPlaylistJson;
    }
}
