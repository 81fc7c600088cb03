package com.valtebex.asique;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel untuk mengelola state data player (playlist dan channel yang sedang aktif).
 */
public class PlayerViewModel extends ViewModel {

    // 'playlist' akan menjadi sumber kebenaran untuk daftar channel yang bisa diganti-ganti.
    private final MutableLiveData<List<Channel>> playlist = new MutableLiveData<>();

    // 'currentIndex' menyimpan indeks dari channel yang sedang diputar dalam playlist.
    private final MutableLiveData<Integer> currentIndex = new MutableLiveData<>();

    // 'currentChannel' menyimpan channel yang sedang aktif, diambil dari 'playlist' pada 'currentIndex'.
    private final MutableLiveData<Channel> currentChannel = new MutableLiveData<>();

    // Node Firebase 'channels/<channelId>' yang sedang didengarkan, beserta listener-nya.
    private DatabaseReference channelReference;
    private ChannelUpdateListener channelListener;

    /**
     * Mendapatkan data untuk channel yang sedang aktif.
     * @return Objek yang berisi channel saat ini.
     */
    public final MutableLiveData<Channel> getCurrentChannelLiveData() {
        return currentChannel;
    }

    /**
     * Mendapatkan data untuk indeks channel saat ini.
     * @return Objek yang berisi indeks saat ini.
     */
    public final MutableLiveData<Integer> getCurrentIndexLiveData() {
        return currentIndex;
    }

    /**
     * Mengatur playlist dan indeks awal channel yang akan diputar.
     * @param initialIndex Indeks awal untuk channel yang akan diputar.
     * @param channelList Daftar channel yang akan menjadi playlist.
     */
    public final void setPlaylist(int initialIndex, ArrayList<Channel> channelList) {
        // Set playlist terlebih dahulu
        playlist.setValue(channelList);
        // Kemudian, atur indeks awal. Ini akan memperbarui currentChannel.
        setCurrentIndex(initialIndex);
    }

    /**
     * Mengatur indeks channel yang aktif dan memperbarui channel saat ini.
     * @param index Indeks baru dari channel yang akan diputar.
     */
    public final void setCurrentIndex(int index) {
        List<Channel> currentPlaylist = playlist.getValue();
        // An absent or empty playlist, or an index outside 0..size-1, is ignored, and both
        // currentIndex and currentChannel keep their previous values. In setPlaylist, this means a
        // bad initial index leaves the old channel current.
        if (currentPlaylist != null && !currentPlaylist.isEmpty() && index >= 0 && index < currentPlaylist.size()) {
            // The index is set before the channel, so both always point at the same playlist entry
            // once this block completes.
            currentIndex.setValue(index);
            currentChannel.setValue(currentPlaylist.get(index));

        }
    }

    /**
     * Mendengarkan perubahan channel di Firebase 'channels/<channelId>'; listener sebelumnya dilepas.
     * @param channelId ID channel yang sedang diputar.
     */
    public final void listenForChannelUpdates(String channelId) {
        removeChannelListener();
        channelListener = new ChannelUpdateListener();
        channelListener.viewModel = this;
        channelListener.channelId = channelId;
        channelReference = FirebaseDatabase.getInstance().getReference("channels").child(channelId);
        channelReference.addValueEventListener(channelListener);
    }

    private void removeChannelListener() {
        if (channelReference != null) {
            channelReference.removeEventListener(channelListener);
        }
    }

    @Override
    protected void onCleared() {
        removeChannelListener();
    }
}
