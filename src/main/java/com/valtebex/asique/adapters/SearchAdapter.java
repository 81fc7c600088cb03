/*
 * Shows a list of Channel records in a RecyclerView, narrows it by a text query, and reports row
 * taps to one listener. The constructor copies the given list twice: one copy stays as the source
 * for filtering, and the other is what the rows show. The filter from getFilter builds matches
 * from the source copy, and publishResults swaps them into the shown list. RecyclerView then calls
 * getItemViewType, onCreateViewHolder and onBindViewHolder for each visible row. Each row's
 * content type picks one of three layouts and holder classes, and each holder fills its views,
 * loads images with Glide or sets a placeholder, and wires the row click.
 */
package com.valtebex.asique.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtebex.asique.Channel;
import com.valtebex.asique.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Row kinds returned by getItemViewType. onCreateViewHolder and onBindViewHolder branch on the
     * same values, so a new kind needs a branch in all three.
     */
    public static final int VIEW_TYPE_CHANNEL = 1;
    public static final int VIEW_TYPE_EVENT_VS = 2;
    public static final int VIEW_TYPE_EVENT_SOLO = 3;

    private final Context context;
    /**
     * Source for every filter pass; nothing after the constructor reassigns it.
     */
    private List<Channel> originalList;
    /**
     * Rows currently shown. getItemCount, getItemViewType and onBindViewHolder all index into it,
     * so it should only change together with a notify call.
     */
    private List<Channel> filteredList;
    private OnSearchResultClickListener onSearchResultClickListener;

    public interface OnSearchResultClickListener {
        void onResultClick(Channel channel);
    }

    /**
     * Both copies start equal, so every channel is shown until a filter or updateList runs.
     */
    public SearchAdapter(Context context, List<Channel> initialList) {
        this.context = context;
        this.originalList = new ArrayList<>(initialList);
        this.filteredList = new ArrayList<>(initialList);
    }

    public void setOnSearchResultClickListener(OnSearchResultClickListener listener) {
        this.onSearchResultClickListener = listener;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so matches are built in a fresh list and only the main thread writes filteredList.
        return new Filter() {
            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                // The query is lower-cased and trimmed before matching. For example, "  News "
                // becomes "news", which matches a channel named "World NEWS 24" because names are
                // lower-cased the same way.
                String filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim();
                List<Channel> tempList = new ArrayList<>();

                // A blank or all-space query shows the whole source list again.
                if (filterPattern.isEmpty()) {
                    tempList.addAll(originalList);
                } else {
                    for (Channel channel : originalList) {
                        // Matching is a plain substring test on the name only, and a channel with
                        // a null name never matches a non-empty query.
                        if (channel.getChannelName() != null && channel.getChannelName().toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                            tempList.add(channel);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = tempList;
                return results;
            }

            @Override
            public final void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is refilled in place and the whole adapter redrawn, since the new
                // match set can differ anywhere from the previous one.
                filteredList.clear();
                filteredList.addAll((List) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Channel channel = filteredList.get(position);
        // The literal is on the left, so a null content type does not throw and falls through to
        // VIEW_TYPE_CHANNEL. Case is ignored, so "EVENT_SOLO" also gives VIEW_TYPE_EVENT_SOLO.
        if ("event_pertandingan".equalsIgnoreCase(channel.getContentType())) {
            return VIEW_TYPE_EVENT_VS;
        } else if ("event_solo".equalsIgnoreCase(channel.getContentType())) {
            return VIEW_TYPE_EVENT_SOLO;
        } else {
            return VIEW_TYPE_CHANNEL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Channel channel = filteredList.get(position);
        // RecyclerView set the holder's own type from getItemViewType when it created the holder,
        // so each cast below matches the class onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();

        if (viewType == VIEW_TYPE_EVENT_VS) {
            EventVsViewHolder eventVsViewHolder = (EventVsViewHolder) holder;
            eventVsViewHolder.bindEventData(channel, onSearchResultClickListener);
        } else if (viewType == VIEW_TYPE_EVENT_SOLO) {
            EventSoloViewHolder eventSoloViewHolder = (EventSoloViewHolder) holder;
            eventSoloViewHolder.bindEventData(channel, onSearchResultClickListener);
        } else {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            channelViewHolder.bindChannelData(channel, onSearchResultClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than the two event values gets the channel layout, mirroring the else
        // branches in getItemViewType and onBindViewHolder. Inflating with attachToRoot false lets
        // RecyclerView attach the view itself while the parent's layout params still apply.
        if (viewType == VIEW_TYPE_EVENT_VS) {
            View view = inflater.inflate(R.layout.item_event, parent, false);
            return new EventVsViewHolder(view);
        } else if (viewType == VIEW_TYPE_EVENT_SOLO) {
            View view = inflater.inflate(R.layout.item_event_solo, parent, false);
            return new EventSoloViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.channel_item, parent, false);
            return new ChannelViewHolder(view);
        }
    }

    /**
     * Only the displayed list is replaced, by a copy, so filtering never alters the caller's list.
     * Later filtering still starts from the list given to the constructor.
     */
    public void updateList(List<Channel> newList) {
        this.filteredList = new ArrayList<>(newList);
        notifyDataSetChanged();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView channelImage;
        TextView channelName;
        TextView channelDescription;
        TextView liveIndicator;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            channelImage = itemView.findViewById(R.id.image_channel_logo);
            channelName = itemView.findViewById(R.id.channel_name);
            channelDescription = itemView.findViewById(R.id.channel_description);
            liveIndicator = itemView.findViewById(R.id.liveIndicator);
        }

        public void bindChannelData(Channel channel, OnSearchResultClickListener listener) {
            channelName.setText(channel.getChannelName());
            channelDescription.setText(channel.getDescription());
            // A TextView only runs a marquee while it is selected, so this lets a long description
            // scroll if its layout asks for marquee ellipsizing.
            channelDescription.setSelected(true);

            String logoUrl = channel.getLogoUrl();
            if (logoUrl != null && !logoUrl.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(logoUrl)
                        .into(channelImage);
            } else {
                // Holders are recycled, so without this a row with no logo would keep the previous
                // row's image, or get it later from a load still pending.
                Glide.with(itemView.getContext()).clear(channelImage);
                channelImage.setImageResource(R.drawable.ic_launcher_background);
            }

            // The click handler is replaced on every bind, so a recycled row always reports its
            // current channel. The listener is captured at bind time, so a listener set later
            // reaches a row only after that row is bound again.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResultClick(channel);
                }
            });
            // The badge view is skipped when the layout has no view with that id. Otherwise both
            // states are set, so a recycled row never keeps a stale badge. Status is compared
            // ignoring case, and a null status hides it.
            if (liveIndicator != null) {
                if ("live".equalsIgnoreCase(channel.getStatus())) {
                    liveIndicator.setVisibility(View.VISIBLE);
                } else {
                    liveIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class EventVsViewHolder extends RecyclerView.ViewHolder {
        ImageView team1Logo;
        TextView team1Name;
        ImageView team2Logo;
        TextView team2Name;
        TextView eventTitle;
        TextView eventTime;
        TextView liveIndicator;

        public EventVsViewHolder(View itemView) {
            super(itemView);
            team1Logo = itemView.findViewById(R.id.team1_logo);
            team1Name = itemView.findViewById(R.id.team1_name);
            team2Logo = itemView.findViewById(R.id.team2_logo);
            team2Name = itemView.findViewById(R.id.team2_name);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventTime = itemView.findViewById(R.id.event_time);
            liveIndicator = itemView.findViewById(R.id.liveIndicator);

            // Selected state is set once here rather than in bindEventData because it stays on the
            // views across rebinds of the same holder.
            team1Name.setSelected(true);
            team2Name.setSelected(true);
            eventTitle.setSelected(true);
            eventTime.setSelected(true);
        }

        public void bindEventData(Channel channel, OnSearchResultClickListener listener) {
            // Each team logo is handled on its own. A missing URL clears any pending Glide load
            // for that view before the placeholder is set, for the same recycling reason as in
            // ChannelViewHolder.
            if (channel.getTeam1LogoUrl() != null && !channel.getTeam1LogoUrl().isEmpty()) {
                Glide.with(itemView.getContext()).load(channel.getTeam1LogoUrl()).into(team1Logo);
            } else {
                Glide.with(itemView.getContext()).clear(team1Logo);
                team1Logo.setImageResource(R.drawable.ic_launcher_background);
            }
            if (channel.getTeam2LogoUrl() != null && !channel.getTeam2LogoUrl().isEmpty()) {
                Glide.with(itemView.getContext()).load(channel.getTeam2LogoUrl()).into(team2Logo);
            } else {
                Glide.with(itemView.getContext()).clear(team2Logo);
                team2Logo.setImageResource(R.drawable.ic_launcher_background);
            }

            team1Name.setText(channel.getTeam1Name());
            team2Name.setText(channel.getTeam2Name());
            eventTime.setText(channel.getFormattedStartTime());
            // The channel name serves as the match title.
            eventTitle.setText(channel.getChannelName());

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResultClick(channel);
                }
            });

            if (liveIndicator != null) {
                if ("live".equalsIgnoreCase(channel.getStatus())) {
                    liveIndicator.setVisibility(View.VISIBLE);
                } else {
                    liveIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class EventSoloViewHolder extends RecyclerView.ViewHolder {
        ImageView eventImage;
        TextView eventTitle;
        TextView eventTime;
        TextView liveIndicator;

        public EventSoloViewHolder(View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.event_image);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventTime = itemView.findViewById(R.id.event_time);
            liveIndicator = itemView.findViewById(R.id.liveIndicator);

            eventTitle.setSelected(true);
            eventTime.setSelected(true);
        }

        public void bindEventData(Channel channel, OnSearchResultClickListener listener) {
            // The solo event image comes from the channel's logo URL, with the same
            // clear-then-placeholder handling when it is missing.
            if (channel.getLogoUrl() != null && !channel.getLogoUrl().isEmpty()) {
                Glide.with(itemView.getContext()).load(channel.getLogoUrl()).into(eventImage);
            } else {
                Glide.with(itemView.getContext()).clear(eventImage);
                eventImage.setImageResource(R.drawable.ic_launcher_background);
            }

            eventTitle.setText(channel.getChannelName());
            eventTime.setText(channel.getFormattedStartTime());

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResultClick(channel);
                }
            });
            // Same badge rule as the other holders: hidden unless the status equals "live" in any
            // case.
            if (liveIndicator != null) {
                if ("live".equalsIgnoreCase(channel.getStatus())) {
                    liveIndicator.setVisibility(View.VISIBLE);
                } else {
                    liveIndicator.setVisibility(View.GONE);
                }
            }
        }
    }
}
