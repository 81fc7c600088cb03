/*
 * Turns a mixed list of Category and Channel objects into one RecyclerView feed, with date-header
 * strings inserted ahead of event channels. processDisplayList builds displayList for each data
 * set, from the constructor or from updateData, and every adapter callback then reads that
 * flattened list by position. getItemViewType picks one of five view types from each entry's class
 * and, for channels, its event kind. onCreateViewHolder and onBindViewHolder use the same
 * constants to inflate a layout and to cast the entry. Clicks on any channel row go to the one
 * listener set through setOnItemClickListener, which may be null.
 */
package com.valtebex.asique.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtebex.asique.Category;
import com.valtebex.asique.Channel;
import com.valtebex.asique.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder and onBindViewHolder switch
     * on the same values, so a new row kind needs all three methods updated together.
     */
    public static final int VIEW_TYPE_CATEGORY_HEADER = 0;
    public static final int VIEW_TYPE_HEADER_DATE = 1;
    public static final int VIEW_TYPE_EVENT_VS = 2;
    public static final int VIEW_TYPE_EVENT_SOLO = 3;
    public static final int VIEW_TYPE_CHANNEL = 4;

    private final Context context;
    /**
     * processDisplayList rebuilds this list in place. The positions RecyclerView hands out index
     * this list, not the raw input passed to the constructor or to updateData.
     */
    private List<Object> displayList; // Can contain Category, Channel, or String (for date headers)
    /**
     * Each holder captures this value when it is bound. A listener set later reaches a row only
     * after that row is bound again.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Channel channel);
    }

    /**
     * displayList must exist before processDisplayList runs, because that method clears and fills
     * the list rather than creating it.
     */
    public CategoryAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.displayList = new ArrayList<>();
        processDisplayList(dataList);
    }
    
    /**
     * Compares year and day-of-year and ignores the time of day, so 23:59 and 00:01 on the same
     * date match, while the same day-of-year in two different years does not. Both calendars come
     * from Calendar.getInstance, so the default time zone decides which date a moment falls on.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
               cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * Generates a user-friendly date header for an event.
     * Example: "Hari ini", "Besok", or the full date in Indonesian.
     * @param timestamp The start time in milliseconds since epoch.
     * @return A formatted string for the date header, or a "coming soon" message if timestamp is null.
     */
    private String getEventDateHeader(Long timestamp) {
        // A null start time returns before any calendar work. All undated events therefore share
        // one header text and are grouped under it while they sit next to each other.
        if (timestamp == null) {
            // If there is no timestamp, it's for "Coming Soon" events.
            return "Akan Datang";
        }

        // today starts as the current moment and is moved forward one day below, so the today
        // check has to run before that add.
        Calendar today = Calendar.getInstance();
        Calendar eventDate = Calendar.getInstance();
        eventDate.setTimeInMillis(timestamp);

        // Check if it's today
        if (isSameDay(today, eventDate)) {
            return "Hari ini";
        }

        // Check if it's tomorrow
        today.add(Calendar.DAY_OF_YEAR, 1);
        // After the add, today holds the same time tomorrow. Calendar.add rolls the year over, so
        // on the last day of a year it moves to the first day of the next year and isSameDay still
        // matches.
        if (isSameDay(today, eventDate)) {
            return "Besok";
        }

        // Format for other dates using Indonesian locale
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("id", "ID"));
        // Any other date, past or further ahead, becomes the full weekday name, a two-digit day,
        // the full month name and a four-digit year in the Indonesian locale. A new formatter is
        // built on every call.
        return sdf.format(eventDate.getTime());
    }

    /**
     * Processes the channel data list to insert date headers before each unique event date group.
     * @param dataList The raw list of objects.
     */
    private void processDisplayList(List<Object> dataList) {
        // Clearing first means a rebuild from updateData replaces the previous rows instead of
        // appending to them. Null or empty input leaves the list empty.
        displayList.clear();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Holds the last header emitted. getEventDateHeader never returns an empty string, so this
        // starting value never equals a real header and the first event always gets one.
        String currentDateHeader = "";

        for (Object item : dataList) {
            // Channels that are not events neither emit nor reset a header. An event that follows
            // a plain channel, with the same date as the event before it, gets no new header.
            if (item instanceof Channel) {
                Channel channel = (Channel) item;
                // Only process headers for event-type channels
                if (channel.isEvent()) {
                    // Consecutive events with the same header share one. A header repeats only
                    // when the date changes and later comes back, or after a new category. For
                    // example, [Category A, e1 today, e2 today, Category B, e3 today] becomes [A,
                    // today header, e1, e2, B, today header, e3].
                    String itemDateHeader = getEventDateHeader(channel.getStartTime());

                    // If the header is new, add it to the list before the item
                    if (!itemDateHeader.equals(currentDateHeader)) {
                        displayList.add(itemDateHeader);
                        currentDateHeader = itemDateHeader;
                    }
                }
            } else if (item instanceof Category) {
                // Each category's events start with their own date header.
                currentDateHeader = "";
            }
            // Add the actual item (Category or Channel)
            displayList.add(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every String in displayList is a date header added by processDisplayList, so the String
        // check alone is enough to identify header rows.
        Object item = displayList.get(position);
        if (item instanceof Category) {
            return VIEW_TYPE_CATEGORY_HEADER;
        } else if (item instanceof String) {
            return VIEW_TYPE_HEADER_DATE;
        } else if (item instanceof Channel) {
            Channel channel = (Channel) item;
            // The match check runs first, so a channel that reports both event kinds is drawn as a
            // match.
            if (channel.isMatchEvent()) {
                return VIEW_TYPE_EVENT_VS;
            } else if (channel.isSoloEvent()) {
                return VIEW_TYPE_EVENT_SOLO;
            } else {
                return VIEW_TYPE_CHANNEL;
            }
        }
        // Reached only for an entry that is not a Category, String or Channel.
        return VIEW_TYPE_CHANNEL; // Fallback
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;
        // Each view type maps to its own layout and holder class, and an unknown type falls
        // through to the plain channel row.
        switch (viewType) {
            case VIEW_TYPE_CATEGORY_HEADER:
                itemView = inflater.inflate(R.layout.category_header_item, parent, false);
                return new HeaderViewHolder(itemView);
            case VIEW_TYPE_HEADER_DATE:
                itemView = inflater.inflate(R.layout.item_event_header, parent, false);
                return new DateHeaderViewHolder(itemView);
            case VIEW_TYPE_EVENT_VS:
                itemView = inflater.inflate(R.layout.item_event, parent, false);
                return new EventVsViewHolder(itemView);
            case VIEW_TYPE_EVENT_SOLO:
                itemView = inflater.inflate(R.layout.item_event_solo, parent, false);
                return new EventSoloViewHolder(itemView);
            case VIEW_TYPE_CHANNEL:
            default:
                itemView = inflater.inflate(R.layout.channel_item, parent, false);
                return new ChannelViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = displayList.get(position);
        // Switches on the holder's type rather than calling getItemViewType again. Both come from
        // the entry at this position, so each cast below fits that entry.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CATEGORY_HEADER:
                ((HeaderViewHolder) holder).bind((Category) item);
                break;
            case VIEW_TYPE_HEADER_DATE:
                ((DateHeaderViewHolder) holder).bind((String) item);
                break;
            case VIEW_TYPE_EVENT_VS:
                ((EventVsViewHolder) holder).bind((Channel) item, onItemClickListener);
                break;
            case VIEW_TYPE_EVENT_SOLO:
                ((EventSoloViewHolder) holder).bind((Channel) item, onItemClickListener);
                break;
            case VIEW_TYPE_CHANNEL:
                ((ChannelViewHolder) holder).bind((Channel) item, onItemClickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Affects only rows bound after this call, because each holder captures the listener value
     * when it binds.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // Method to update data and refresh the list
    public void updateData(List<Object> newDataList) {
        // Rebuilds the whole list, and notifyDataSetChanged then rebinds every row because
        // RecyclerView gets no per-item change information.
        processDisplayList(newDataList);
        notifyDataSetChanged();
    }

    // --- ViewHolder for Category Headers ---
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the inflated layout lacks the id, which is why bind
            // checks the field before using it.
            categoryTitle = itemView.findViewById(R.id.category_title);
        }

        public void bind(Category category) {
            if (categoryTitle != null) {
                categoryTitle.setText(category.getCategoryName());
            }
        }
    }

    // --- ViewHolder for Date Headers ---
    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView dateHeader;

        public DateHeaderViewHolder(View itemView) {
            super(itemView);
            dateHeader = itemView.findViewById(R.id.date_header);
        }

        public void bind(String headerText) {
            if (dateHeader != null) {
                // The text is the header string built by getEventDateHeader, shown unchanged.
                dateHeader.setText(headerText);
            }
        }
    }

    // --- ViewHolder for Regular Channels ---
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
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

            // Sets the selected state once, at creation, and it persists across rebinds; a
            // TextView runs a marquee only while it is selected.
            if (channelName != null) channelName.setSelected(true);
            if(channelDescription != null) channelDescription.setSelected(true);
        }

        public void bind(final Channel channel, final OnItemClickListener listener) {
            if (channelName != null) channelName.setText(channel.getChannelName());
            if (channelDescription != null) channelDescription.setText(channel.getDescription());

            if (channelImage != null) {
                // Glide ties the load to the row's context and replaces any earlier request on the
                // same ImageView when the holder is reused.
                Glide.with(itemView.getContext())
                        .load(channel.getLogoUrl())
                        .into(channelImage);
            }

            // Set click listener for the item view
            itemView.setOnClickListener(v -> {
                // The channel and the listener are captured per bind, so a recycled row always
                // reports the channel it currently shows.
                if (listener != null) {
                    listener.onItemClick(channel);
                }
            });
       
                // The badge is set on every bind, visible or gone, so a reused row never keeps the
                // previous channel's badge. A null status fails equalsIgnoreCase and hides it.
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

    /**
     * Binds match events, showing two team logos and names, the channel name as the title and the
     * preformatted start time. Each view is filled only if its layout provides that id.
     */
    public class EventVsViewHolder extends RecyclerView.ViewHolder {
        ImageView team1Logo, team2Logo;
        TextView team1Name, team2Name, eventTime, eventTitle;
        TextView liveIndicator;
        public EventVsViewHolder(View itemView) {
            super(itemView);
            team1Logo = itemView.findViewById(R.id.team1_logo);
            team1Name = itemView.findViewById(R.id.team1_name);
            team2Logo = itemView.findViewById(R.id.team2_logo);
            team2Name = itemView.findViewById(R.id.team2_name);
            eventTitle=itemView.findViewById(R.id.event_title);
            eventTime = itemView.findViewById(R.id.event_time);
            liveIndicator=itemView.findViewById(R.id.liveIndicator);
        }

        public void bind(Channel channel, OnItemClickListener listener) {
              if (team1Logo != null) Glide.with(itemView.getContext()).load(channel.getTeam1LogoUrl()).into(team1Logo);
            if (team2Logo != null) Glide.with(itemView.getContext()).load(channel.getTeam2LogoUrl()).into(team2Logo);
            if (team1Name != null) team1Name.setText(channel.getTeam1Name());
            if (team2Name != null) team2Name.setText(channel.getTeam2Name());
            // The start time arrives already formatted by the channel, so this row does no date
            // work of its own.
            if (eventTime != null) eventTime.setText(channel.getFormattedStartTime());
            if(eventTitle != null) eventTitle.setText(channel.getChannelName());
            
            // Set click listener for the item view
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(channel);
                }
            });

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
    
    /**
     * Binds single-subject events, using the channel's own logo as the event image because there
     * are no team logos.
     */
    public class EventSoloViewHolder extends RecyclerView.ViewHolder {
        ImageView eventImage;
        TextView eventTitle, eventTime;
        TextView liveIndicator;
        public EventSoloViewHolder(View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.event_image);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventTime = itemView.findViewById(R.id.event_time);
            liveIndicator=itemView.findViewById(R.id.liveIndicator);
        }

        public void bind(Channel channel, OnItemClickListener listener) {
            if (eventImage != null) Glide.with(itemView.getContext()).load(channel.getLogoUrl()).into(eventImage);
            if (eventTitle != null) eventTitle.setText(channel.getChannelName());
            if (eventTime != null) eventTime.setText(channel.getFormattedStartTime());
            
            // Set click listener for the item view
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(channel);
                }
            });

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
}
