/*
 * Tests PlayerViewModel's index handling: setPlaylist makes the channel at the given index current
 * and publishes the index, and setCurrentIndex moves within the playlist.
 */
package com.valtebex.asique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewModelTest {

    @Test
    public void aGoodIndexMakesThatChannelCurrentAndABadOneKeepsTheOldChannel() {
        Channel first = new Gson().fromJson("{'channelName':'One'}", Channel.class);
        Channel second = new Gson().fromJson("{'channelName':'Two'}", Channel.class);
        PlayerViewModel viewModel = new PlayerViewModel();
        viewModel.setPlaylist(1, new ArrayList<>(Arrays.asList(first, second)));
        assertSame(second, viewModel.getCurrentChannelLiveData().getValue());
        assertEquals(1, (int) viewModel.getCurrentIndexLiveData().getValue());

        // Indexes 2 and -1 lie outside the two-item playlist, so both are ignored and the second
        // channel stays current; index 0 then switches to the first.
        viewModel.setCurrentIndex(2);
        viewModel.setCurrentIndex(-1);
        assertSame(second, viewModel.getCurrentChannelLiveData().getValue());
        viewModel.setCurrentIndex(0);
        assertSame(first, viewModel.getCurrentChannelLiveData().getValue());
        assertEquals(0, (int) viewModel.getCurrentIndexLiveData().getValue());
    }
}
