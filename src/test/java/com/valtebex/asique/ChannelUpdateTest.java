/*
 * Tests that the current channel follows live writes to its own node under "channels" in the
 * Realtime Database, and only that node. Clicks in the home list choose the channel, then writes
 * go straight to the database, and the header text shows what the view model made current. The
 * @After hook empties "channels" again so later tests start without these nodes.
 */
package com.valtebex.asique;

import static com.valtebex.asique.MainActivityTest.currentChannel;
import static com.valtebex.asique.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ChannelUpdateTest {

    /**
     * Builds a node map shaped like a channel, enough for snapshot.getValue(Channel.class) to
     * produce a Channel with id and name.
     */
    private static Map<String, Object> channel(String id, String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("channelId", id);
        node.put("channelName", name);
        node.put("status", "live");
        return node;
    }

    /** The stand-in's tree lives as long as the test JVM: leave no channel behind for other tests. */
    @After
    public void clearChannels() {
        FirebaseDatabase.getInstance().getReference("channels").setValue(null);
    }

    @Test
    public void onlyAWriteToTheCurrentChannelsNodeChangesTheCurrentChannel() {
        MainActivity activity = MainActivityTest.start();
        RecyclerView home = activity.findViewById(R.id.home_list);
        DatabaseReference channels = FirebaseDatabase.getInstance().getReference("channels");
        // Position 2 is the first channel row, after the category header and its date header.
        home.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals("Liga 1: Persib vs Persija", currentChannel(activity));

        channels.child("ev-persib-persija").setValue(channel("ev-persib-persija", "Persib vs Persija (Babak 2)"));
        idle();
        assertEquals("Persib vs Persija (Babak 2)", currentChannel(activity));

        // A write to another channel's node and the removal of the current one both leave the text
        // unchanged: a missing node is ignored, so the last known channel stays.
        channels.child("kabar-pagi").setValue(channel("kabar-pagi", "Kabar Siang"));
        channels.child("ev-persib-persija").setValue(null);
        idle();
        assertEquals("Persib vs Persija (Babak 2)", currentChannel(activity));

        // After choosing another channel, a write to the old channel's node no longer changes the
        // current channel, so the listener follows the latest click.
        home.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        channels.child("ev-persib-persija").setValue(channel("ev-persib-persija", "Persib vs Persija (Selesai)"));
        idle();
        assertEquals("Liga 1: Arema vs Bali United", currentChannel(activity));
    }
}
