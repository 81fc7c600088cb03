/*
 * Runs the security check and, only when the device passes, builds the catalogue and the screen
 * from it. loadCatalogue parses the playlist JSON into CustomApplication.channelDataCache and
 * gives the flat channel list to the ChannelDataManager singleton. The home list, the search
 * adapter and the category pager all read from those two shared stores. The home list swaps
 * between a CategoryAdapter of header and channel rows and a SearchAdapter as the search text
 * changes. The activity is also the ChannelAdapter click listener, and every click ends in
 * onChannelClick, which hands PlayerViewModel the playlist and the clicked channel's index and
 * then watches that channel for updates.
 */
package com.valtebex.asique;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.valtebex.asique.adapters.CategoryAdapter;
import com.valtebex.asique.adapters.ChannelAdapter;
import com.valtebex.asique.adapters.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the security gate, then the catalogue, then the home list, the category grids, search
 * and the current channel.
 */
public class MainActivity extends FragmentActivity implements ChannelAdapter.OnChannelClickListener {

    private PlayerViewModel playerViewModel;
    private RecyclerView homeList;
    private CategoryAdapter categoryAdapter;
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which restores the category grids: they must filter the new list.
        SecurityCheckResult securityResult = new SecurityManager(this).performSecurityCheck();
        // Non-strict mode, so only critical threats block the start. A null homeRows is the signal
        // that the app is blocked; the catalogue is not loaded at all in that case.
        List<Object> homeRows = securityResult.isAppAllowedToRun(false) ? loadCatalogue() : null;
        super.onCreate(savedInstanceState);
        if (homeRows == null) {
            TextView reason = new TextView(this);
            reason.setText(securityResult.getReason());
            setContentView(reason);
            // Returning here leaves playerViewModel and both adapters null, so nothing below may
            // run on a blocked start.
            return;
        }
        setContentView(R.layout.activity_main);

        // Scoped to the activity through ViewModelProvider, so the current channel survives a
        // recreate and the observer below redraws it.
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        TextView currentChannelText = findViewById(R.id.current_channel_text);
        playerViewModel.getCurrentChannelLiveData().observe(this,
                channel -> currentChannelText.setText(channel.getChannelName()));

        categoryAdapter = new CategoryAdapter(this, homeRows);
        categoryAdapter.setOnItemClickListener(this::onChannelClick);
        // Works on the manager's list, which loadCatalogue has just filled; built before
        // setContentView's views are wired so search has data from the first keystroke.
        searchAdapter = new SearchAdapter(this, ChannelDataManager.getInstance().getChannelList());
        searchAdapter.setOnSearchResultClickListener(this::onChannelClick);
        homeList = findViewById(R.id.home_list);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        homeList.setAdapter(categoryAdapter);
        ((EditText) findViewById(R.id.search_box)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                search(text.toString());
            }
        });

        List<Category> categories = CustomApplication.channelDataCache.getCategories();
        ViewPager pager = findViewById(R.id.category_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; pages are state
        // adapters, so their fragments can be destroyed and restored by the fragment manager.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return categories.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The fragment gets only the category name and picks its channels from the
                // manager's list by that name, which is why loadCatalogue stamps the name onto
                // every channel first.
                return ChannelListFragment.newInstance(categories.get(position).getCategoryName());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getCategoryName();
            }
        });
    }

    /**
     * Parses the playlist into the cache, names every channel after its category and hands the
     * channels, in file order, to the manager. Returns the home rows: each category followed by
     * its channels.
     */
    private List<Object> loadCatalogue() {
        ChannelDataManager manager = ChannelDataManager.getInstance();
        // A JSON handed over through consumePlaylistJson wins; when it yields null the persistent
        // copy is parsed instead.
        String json = manager.consumePlaylistJson();
        if (json == null) {
            json = manager.getPersistentPlaylistJson();
        }
        CustomApplication.channelDataCache = new Gson().fromJson(json, ChannelData.class);
        List<Object> homeRows = new ArrayList<>();
        ArrayList<Channel> channels = new ArrayList<>();
        // Flattens in file order. For example, a category with channels X and Y adds the rows
        // [category, X, Y] to homeRows and X, Y to the channel list.
        for (Category category : CustomApplication.channelDataCache.getCategories()) {
            homeRows.add(category);
            for (Channel channel : category.getChannels()) {
                channel.setCategoryName(category.getCategoryName());
                homeRows.add(channel);
                channels.add(channel);
            }
        }
        manager.setChannelList(channels);
        return homeRows;
    }

    private void search(String text) {
        // Empty text brings the full category list back instead of filtering for nothing.
        if (text.isEmpty()) {
            homeList.setAdapter(categoryAdapter);
            return;
        }
        // Swaps adapters only on the first non-empty text, so typing further keeps the same
        // SearchAdapter and just refilters it.
        if (homeList.getAdapter() != searchAdapter) {
            homeList.setAdapter(searchAdapter);
        }
        // Filter results are published later, after a background pass, so the list does not change
        // within this call.
        searchAdapter.getFilter().filter(text);
    }

    @Override
    public void onChannelClick(Channel channel) {
        // The view model gets its own copy of the manager's list; the index comes from indexOf,
        // which relies on Channel's equals to find the clicked channel.
        ArrayList<Channel> playlist = new ArrayList<>(ChannelDataManager.getInstance().getChannelList());
        playerViewModel.setPlaylist(playlist.indexOf(channel), playlist);
        // Called on every click, so the update listener follows the channel last chosen.
        playerViewModel.listenForChannelUpdates(channel.getChannelId());
    }
}
