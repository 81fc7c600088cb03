/*
 * Shows a flat list of Channel objects in a RecyclerView, drawing each one as a match-event row, a
 * solo-event row or a plain channel row according to its content type. Plain rows are laid out as
 * grid cards or as horizontal list items, depending on the display mode fixed at construction. The
 * constructor copies the input into channelListFull, and the Filter rebuilds channelList by name
 * from that copy and then refreshes every row. Binding wires click and focus listeners, gives
 * focus to the first bound row that accepts it, and marks a row's text views selected while that
 * row has focus.
 */
package com.valtebex.asique.adapters;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtebex.asique.Channel;
import com.valtebex.asique.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    // Define constants for view types for clarity
    public static final int VIEW_TYPE_CHANNEL = 1;
    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder and onBindViewHolder,
     * where VIEW_TYPE_CHANNEL also serves as the default branch in both.
     */
    public static final int VIEW_TYPE_EVENT_VS = 2;
    public static final int VIEW_TYPE_EVENT_SOLO = 3;

    private final Context context;
    /**
     * This is the same List object the caller passed in. Filtering clears and refills it, so the
     * caller's list and getChannels both see the filtered contents.
     */
    private List<Channel> channelList;
    /**
     * Copied once in the constructor and not changed afterwards, so every filter run, including an
     * empty query, starts from the original items.
     */
    private final List<Channel> channelListFull; // For filtering
    private OnChannelClickListener onChannelClickListener;
    // Set once a bound row has taken focus, so rows bound later while scrolling leave focus alone.
    private boolean focusRequested;
    // Field untuk menyimpan mode tampilan
    private final int displayMode;

    // Konstanta bersifat publik (static final agar bisa diakses dari layar lain)
    public static final int DISPLAY_MODE_GRID = 0;
    /**
     * onCreateViewHolder gives the grid layout for any value other than
     * DISPLAY_MODE_HORIZONTAL_LIST, not only for DISPLAY_MODE_GRID.
     */
    public static final int DISPLAY_MODE_HORIZONTAL_LIST = 1;

    public interface OnChannelClickListener {
        void onChannelClick(Channel channel);
    }

    // Constructor menerima displayMode
    public ChannelAdapter(Context context, List<Channel> channelList, int displayMode) {
        this.context = context;
        this.channelList = channelList;
        this.channelListFull = new ArrayList<>(channelList);
        this.displayMode = displayMode; // Simpan mode tampilan
        // Stable ids let RecyclerView match rows by getItemId across notifyDataSetChanged, which
        // the filter uses to refresh. The ids come from each Channel's hashCode.
        setHasStableIds(true);
    }

    /**
     * Compares the current UI mode type with the television mode, so the answer reflects the
     * device configuration at the moment of the call.
     */
    public boolean isThisDeviceATv(){
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_EVENT_VS:
                itemView = inflater.inflate(R.layout.item_event, parent, false);
                return new EventVsViewHolder(itemView);
            case VIEW_TYPE_EVENT_SOLO:
                itemView = inflater.inflate(R.layout.item_event_solo, parent, false);
                return new EventSoloViewHolder(itemView);
            case VIEW_TYPE_CHANNEL:
            default:
                // Logika pembuatan ViewHolder berdasarkan displayMode
                if (displayMode == DISPLAY_MODE_HORIZONTAL_LIST) {
                    itemView = inflater.inflate(R.layout.item_channel_horizontal, parent, false);
                } else { // Default ke Grid
                    itemView = inflater.inflate(R.layout.channel_item, parent, false);
                }
                return new ChannelViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every branch binds this channel. The holder's view type was derived from this same
        // channel's content type, so the cast in each branch fits.
        Channel channel = channelList.get(position);
        
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_EVENT_VS:
                EventVsViewHolder eventVsViewHolder = (EventVsViewHolder) holder;
                eventVsViewHolder.bindEventData(channel, onChannelClickListener);
                // Focus is requested only until one bound row has taken it.
                if(!focusRequested && eventVsViewHolder.eventTitle!=null) focusRequested = eventVsViewHolder.eventTitle.requestFocus();
                break;
            case VIEW_TYPE_EVENT_SOLO:
                EventSoloViewHolder eventSoloViewHolder = (EventSoloViewHolder) holder;
                eventSoloViewHolder.bindEventData(channel, onChannelClickListener);
                // requestFocus returns false when the view cannot take focus, so the flag stays
                // unset and the next bound row tries again. Once the flag is true, no code here
                // sets it back.
                if(!focusRequested && eventSoloViewHolder.eventTitle!=null) focusRequested = eventSoloViewHolder.eventTitle.requestFocus();
                break;
            case VIEW_TYPE_CHANNEL:
            default:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                channelViewHolder.bindChannelData(channel, onChannelClickListener);
                // Plain rows offer the description, not the name, as the view to focus.
                if(!focusRequested && channelViewHolder.channelDescription!=null) focusRequested = channelViewHolder.channelDescription.requestFocus();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Channel channel = channelList.get(position);
        // Content type is matched case-insensitively, so "Event_Solo" counts as solo. A null or
        // any other type gives a plain channel row, and these branches must stay in step with
        // onCreateViewHolder.
        if ("event_pertandingan".equalsIgnoreCase(channel.getContentType())) {
            return VIEW_TYPE_EVENT_VS;
        } else if ("event_solo".equalsIgnoreCase(channel.getContentType())) {
            return VIEW_TYPE_EVENT_SOLO;
        } else {
            return VIEW_TYPE_CHANNEL;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the Channel's hashCode widened to long, so it follows the item rather than its
        // position. A channel that filtering moves to a new position keeps its id.
        return channelList.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list is held.
        return (channelList != null) ? channelList.size() : 0;
    }
    
    /**
     * Returns the list this adapter displays, so its contents reflect the current filter.
     */
    public List<Channel> getChannels() {
        return channelList;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.onChannelClickListener = listener;
    }

    // ViewHolder for regular Channels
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
            liveIndicator=itemView.findViewById(R.id.liveIndicator);
        }

        /**
         * Ignores the click when no listener is set. A row stays clickable but does nothing until
         * setOnChannelClickListener is called and the row is bound again.
         */
        private static void notifyClick(OnChannelClickListener listener, Channel channel, View view) {
            if (listener != null) {
                listener.onChannelClick(channel);
            }
        }

        /**
         * Selection follows focus: the text views are selected while the row holds focus and
         * cleared when focus leaves, which a marquee TextView needs in order to scroll.
         */
        private void applyFocusState(View view, boolean hasFocus) {
            if (channelName != null) {
                channelName.setSelected(hasFocus);
            }
            if (channelDescription != null) {
                channelDescription.setSelected(hasFocus);
            }
        }
       
        public void bindChannelData(Channel channel, OnChannelClickListener listener) {
            if (channelName != null){
                channelName.setText(channel.getChannelName());
            }
            if (channelDescription != null){
                
                    channelDescription.setText(channel.getDescription());
                    
             }
            // Here only a null URL counts as missing, so an empty string is still handed to Glide.
            // The event rows treat an empty URL as missing too.
            if (channelImage != null && channel.getLogoUrl() != null) {
                Glide.with(itemView.getContext())
                        .load(channel.getLogoUrl())
                        .into(channelImage);
                 
            } else if (channelImage != null) {
                // A reused row drops the previous channel's logo, and any load of it still pending.
                Glide.with(itemView.getContext()).clear(channelImage);
                channelImage.setImageResource(R.drawable.ic_launcher_background);
            }
            
            // Set click listener
            itemView.setOnClickListener(view -> notifyClick(listener, channel, view));
            
            // Set focus listener
            itemView.setOnFocusChangeListener((view, hasFocus) -> applyFocusState(view, hasFocus));

            // Set on every bind, so a reused row never keeps the previous channel's badge. A null
            // status fails equalsIgnoreCase and hides it.
            if (liveIndicator != null) {
                // Show the live badge only for live items
                if ("live".equalsIgnoreCase(channel.getStatus())) {
                    liveIndicator.setVisibility(View.VISIBLE);
                } else {
                    liveIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    // ViewHolder for Event Vs type
    public static class EventVsViewHolder extends RecyclerView.ViewHolder {
        ImageView team1Logo, team2Logo;
        TextView team1Name, team2Name, eventTime, eventTitle;
        TextView liveIndicator;
        public EventVsViewHolder(@NonNull View itemView) {
            super(itemView);
            team1Logo = itemView.findViewById(R.id.team1_logo);
            team1Name = itemView.findViewById(R.id.team1_name);
            team2Logo = itemView.findViewById(R.id.team2_logo);
            team2Name = itemView.findViewById(R.id.team2_name);
            eventTitle=itemView.findViewById(R.id.event_title);
            eventTime = itemView.findViewById(R.id.event_time);
            liveIndicator=itemView.findViewById(R.id.liveIndicator);
            
        }
        
        /**
         * Unlike the plain row, this fills the team names, time and title without null checks, so
         * the match layout must provide each of those ids.
         */
        public void bindEventData(Channel channel, OnChannelClickListener listener) {
            // A null or empty URL shows the placeholder drawable instead of starting a Glide load.
            // That also replaces any image left from a reused holder, and cancels its pending load.
            if (channel.getTeam1LogoUrl() != null && !channel.getTeam1LogoUrl().isEmpty()) {
                Glide.with(itemView.getContext()).load(channel.getTeam1LogoUrl()).into(team1Logo);
            } else {
                Glide.with(itemView.getContext()).clear(team1Logo);
                team1Logo.setImageResource(R.drawable.ic_launcher_background); // Gambar default
            }

            if (channel.getTeam2LogoUrl() != null && !channel.getTeam2LogoUrl().isEmpty()) {
                Glide.with(itemView.getContext()).load(channel.getTeam2LogoUrl()).into(team2Logo);
            } else {
                Glide.with(itemView.getContext()).clear(team2Logo);
                team2Logo.setImageResource(R.drawable.ic_launcher_background); // Gambar default
            }
            team1Name.setText(channel.getTeam1Name());
            team2Name.setText(channel.getTeam2Name());
            eventTime.setText(channel.getFormattedStartTime());
            // The title shows the channel name, and the start time comes preformatted from the
            // channel.
            eventTitle.setText(channel.getChannelName());
            
            // Set click listener
            itemView.setOnClickListener(view -> notifyClick(listener, channel, view));
            
            // Set focus listener
            itemView.setOnFocusChangeListener((view, hasFocus) -> applyFocusState(view, hasFocus));

            if (liveIndicator != null) {
                // Show the live badge only for live items
                if ("live".equalsIgnoreCase(channel.getStatus())) {
                    liveIndicator.setVisibility(View.VISIBLE);
                } else {
                    liveIndicator.setVisibility(View.GONE);
                }
            }
        }

        private static void notifyClick(OnChannelClickListener listener, Channel channel, View view) {
            if (listener != null) {
                listener.onChannelClick(channel);
            }
        }

        /**
         * Four text views follow focus here, compared with two in the plain row.
         */
        private void applyFocusState(View view, boolean hasFocus) {
            if (team1Name != null) {
                team1Name.setSelected(hasFocus);
            }
            if (team2Name != null) {
                team2Name.setSelected(hasFocus);
            }
            if (eventTitle != null) {
                eventTitle.setSelected(hasFocus);
            }
            if (eventTime != null) {
                eventTime.setSelected(hasFocus);
            }
        }
    }

    // ViewHolder for Event Solo type
    public static class EventSoloViewHolder extends RecyclerView.ViewHolder {
        ImageView eventImage;
        TextView eventTitle, eventTime;
        TextView liveIndicator;
        public EventSoloViewHolder(@NonNull View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.event_image);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventTime = itemView.findViewById(R.id.event_time);
            liveIndicator=itemView.findViewById(R.id.liveIndicator);
        }
        
        /**
         * Applies the same null-or-empty rule as the match row to the channel's single logo.
         */
        public void bindEventData(Channel channel, OnChannelClickListener listener) {
            if (channel.getLogoUrl() != null && !channel.getLogoUrl().isEmpty()) {
                Glide.with(itemView.getContext()).load(channel.getLogoUrl()).into(eventImage);
            } else {
                Glide.with(itemView.getContext()).clear(eventImage);
                eventImage.setImageResource(R.drawable.ic_launcher_background); // Gambar default
            }
            // These setText calls have no null checks, so the solo layout must provide event_title
            // and event_time.
            eventTitle.setText(channel.getChannelName());
            eventTime.setText(channel.getFormattedStartTime());
            
            // Set click listener
            itemView.setOnClickListener(view -> notifyClick(listener, channel, view));
            
            // Set focus listener
            itemView.setOnFocusChangeListener((view, hasFocus) -> applyFocusState(view, hasFocus));

            if (liveIndicator != null) {
                // Show the live badge only for live items
                if ("live".equalsIgnoreCase(channel.getStatus())) {
                    liveIndicator.setVisibility(View.VISIBLE);
                } else {
                    liveIndicator.setVisibility(View.GONE);
                }
            }
        }

        private static void notifyClick(OnChannelClickListener listener, Channel channel, View view) {
            if (listener != null) {
                listener.onChannelClick(channel);
            }
        }

        private void applyFocusState(View view, boolean hasFocus) {
            if (eventTitle != null) {
                eventTitle.setSelected(hasFocus);
            }
            if (eventTime != null) {
                eventTime.setSelected(hasFocus);
            }
        }
        
    }
    
    // --- Filtering Logic (Untuk semua tipe item) ---
    @Override
    public Filter getFilter() {
        // Every caller gets the same Filter instance, so all filter requests act on the same list.
        return channelFilter;
    }

    private final Filter channelFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Builds a new list on each run, so performFiltering, which Filter runs off the main
            // thread, never touches channelList.
            List<Channel> filteredList = new ArrayList<>();

            // A null or zero-length query restores every item from the copy.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(channelListFull);
            } else {
                // The query is trimmed only after the length check. A query of two spaces becomes
                // the empty pattern, which every non-null name contains. Both the query and the
                // names are lowercased with the default locale.
                String filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim();

                // Lakukan filter pada channelListFull (daftar lengkap dari semua item)
                for (Channel channel : channelListFull) {
                    // Matches anywhere in the name: the pattern "sport" keeps a channel named
                    // "Sports 1", while a channel with a null name is always left out.
                    if (channel.getChannelName() != null && channel.getChannelName().toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                        filteredList.add(channel);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread. The list is emptied first so the filtered
            // items replace the old rows instead of joining them.
            channelList.clear();
            if (results.values != null) {
                channelList.addAll((List<Channel>) results.values);
            }
            notifyDataSetChanged(); // Beri tahu adapter bahwa data telah berubah
        }
    };

}
