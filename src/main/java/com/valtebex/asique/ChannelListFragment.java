/*
 * Shows the channels of one category as a grid. newInstance stores the category name in the
 * fragment arguments. onCreate reads it back and filters ChannelDataManager's list by it, and
 * onCreateView then builds the grid, or an empty-state message, from that filtered copy. The
 * filtering happens once per onCreate, so channels set in the manager later appear only when the
 * fragment is created again. Taps go to the host activity when it implements
 * ChannelAdapter.OnChannelClickListener.
 */
package com.valtebex.asique;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtebex.asique.adapters.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ChannelListFragment extends Fragment {

    // Kunci untuk menyimpan argumen
    private static final String ARG_CATEGORY_NAME = "category_name";

    private ArrayList<Channel> channelsForCategory;
    private String categoryName;

    /**
     * Passing the name through arguments rather than a field lets it come back when the system
     * recreates the fragment.
     */
    public static ChannelListFragment newInstance(String categoryName) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares ignoring case; the fragment's categoryName must be non-null, and a channel with a
     * null category never matches.
     */
    public static boolean matchesCategory(ChannelListFragment channelListFragment, Channel channel) {
        return channelListFragment.categoryName.equalsIgnoreCase(channel.getCategoryName());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Ambil nama kategori dari argumen
            categoryName = getArguments().getString(ARG_CATEGORY_NAME, "");
        }

        // Ambil semua channel dari manajer dan filter berdasarkan kategori
        List<Channel> mainChannelList =ChannelDataManager.getInstance().getChannelList();
        if (mainChannelList != null && !mainChannelList.isEmpty()) {
            // Collected into an ArrayList to fit the field's declared type.
            channelsForCategory = mainChannelList.stream()
                    .filter(c -> matchesCategory(ChannelListFragment.this, c))
                    .collect(Collectors.toCollection(ArrayList::new));
        } else {
            channelsForCategory = new ArrayList<>();
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_channels);

        // With nothing to show, only the empty-state text is made visible; the RecyclerView gets
        // no layout manager or adapter.
        if (channelsForCategory == null || channelsForCategory.isEmpty()) {
            rootView.findViewById(R.id.text_empty_state).setVisibility(View.VISIBLE);
        } else {
            // Tentukan jumlah kolom berdasarkan jenis kategori
            int spanCount;

            // This is a lower-cased substring test: "Live Sports" and "Big Events" both take
            // event_category_grid_columns, while "News" takes regular_channel_grid_columns.
            if (categoryName.toLowerCase().contains("sport") || categoryName.toLowerCase().contains("event")) {
                spanCount = getResources().getInteger(R.integer.event_category_grid_columns);
            } else {
                spanCount = getResources().getInteger(R.integer.regular_channel_grid_columns);
            }

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));

            ChannelAdapter adapter = new ChannelAdapter(getContext(), channelsForCategory, ChannelAdapter.DISPLAY_MODE_GRID);
            // Clicks go to the host activity, which plays the channel.
            if (getActivity() instanceof ChannelAdapter.OnChannelClickListener) {
                adapter.setOnChannelClickListener((ChannelAdapter.OnChannelClickListener) getActivity());
            }
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }
}
