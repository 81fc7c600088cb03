/*
 * Receives value updates for one Firebase channel node and publishes each mapped Channel as
 * PlayerViewModel's current channel; PlayerViewModel.listenForChannelUpdates sets both fields
 * before registering it.
 */
package com.valtebex.asique;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class ChannelUpdateListener implements ValueEventListener {
    PlayerViewModel viewModel;
    String channelId;
    @Override
    public final void onDataChange(@NonNull DataSnapshot snapshot) {
        // A missing node or a null mapping leaves the current channel as it was.
        if (snapshot.exists()) {
            Channel updatedChannel = snapshot.getValue(Channel.class);
            if (updatedChannel != null) {

                // Perbarui channel saat ini
                viewModel.getCurrentChannelLiveData().setValue(updatedChannel);
            }
        }
    }

    /**
     * On cancellation nothing changes, and the last channel stays current.
     */
    @Override
    public final void onCancelled(@NonNull DatabaseError error) {
    }
}
