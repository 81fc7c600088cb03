/*
 * Tests ChannelListFragment, which takes a category name and shows that category's channels from
 * the ChannelDataManager singleton in a grid. show replaces the singleton's channel list and
 * attaches a new fragment to a fresh activity, so each call sees only its own three channels. The
 * tests cover matching by category name, the column count chosen per category, the empty state and
 * clearing a stale logo when a row is rebound.
 */
package com.valtebex.asique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {

    private View show(String categoryName) {
        // Two channels differ only in the case of their category name, which lets the tests see
        // whether matching ignores case.
        ArrayList<Channel> channels = new Gson().fromJson("["
                + "{'channelName':'A','categoryName':'Sports'},"
                + "{'channelName':'B','categoryName':'sports'},"
                + "{'channelName':'C','categoryName':'News'}]",
                new TypeToken<ArrayList<Channel>>() {}.getType());
        ChannelDataManager.getInstance().setChannelList(channels);
        ChannelListFragment fragment = ChannelListFragment.newInstance(categoryName);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow creates the fragment's view synchronously, so requireView works right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    @Test
    public void showsTheCategoryChannelsInAGridWithItsColumnCount() {
        View root = show("Sports");
        RecyclerView grid = root.findViewById(R.id.recycler_view_channels);
        // Both "Sports" and "sports" channels match, so the match ignores case.
        assertEquals(2, grid.getAdapter().getItemCount());
        int columns = root.getResources().getInteger(R.integer.event_category_grid_columns);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, root.findViewById(R.id.text_empty_state).getVisibility());

        grid = show("News").findViewById(R.id.recycler_view_channels);
        // Reads the resources from the first root, which belong to the same application, so the
        // News grid's span count is compared with the regular column count.
        columns = root.getResources().getInteger(R.integer.regular_channel_grid_columns);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aCategoryWithoutChannelsShowsTheEmptyState() {
        View root = show("Movies");
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_empty_state).getVisibility());
        // With no matching channel the grid gets no adapter at all and the empty-state text is
        // shown instead.
        assertEquals(null, ((RecyclerView) root.findViewById(R.id.recycler_view_channels)).getAdapter());
    }

    @Test
    public void aReusedRowForAChannelWithoutALogoDropsTheEarlierLogo() {
        RecyclerView grid = show("News").findViewById(R.id.recycler_view_channels);
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        ImageView logo = row.itemView.findViewById(R.id.image_channel_logo);
        ColorDrawable earlierLogo = new ColorDrawable(Color.RED);
        logo.setImageDrawable(earlierLogo);
        // Binding channel C, which has no logo, to a row still holding a drawable must replace
        // that drawable, or a recycled row would show another channel's logo.
        grid.getAdapter().bindViewHolder(row, 0);
        assertNotSame(earlierLogo, logo.getDrawable());
    }
}
