/*
 * Holds one channel or event entry, bound field by field from JSON through Gson's @SerializedName
 * keys and read back through getters. contentType drives the event checks: "event_pertandingan"
 * marks a match and "event_solo" a solo event. startTime feeds the label formatted in Jakarta
 * time. A few setters let callers overwrite the id, category, category order and status after
 * parsing. The class is Serializable, so each referenced value, including the DrmInfo, Source and
 * track lists, must also be serializable whenever an instance is serialized.
 */
package com.valtebex.asique;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Channel implements Serializable {
    private static final String TAG = "Channel.java";

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("drm")
    private DrmInfo drm;

    @SerializedName("streamUrl")
    private String streamUrl;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("description")
    private String description;

    /**
     * Boxed Long, so an absent JSON value stays null; getFormattedStartTime then returns ""
     * instead of formatting epoch 0.
     */
    @SerializedName("startTime")
    private Long startTime;

    /**
     * Boxed like startTime, so callers of getEndTime must handle null.
     */
    @SerializedName("endTime")
    private Long endTime;

    @SerializedName("team1Name")
    private String team1Name;

    @SerializedName("team2Name")
    private String team2Name;

    @SerializedName("team1LogoUrl")
    private String team1LogoUrl;

    @SerializedName("team2LogoUrl")
    private String team2LogoUrl;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("playerType")
    private String playerType;

    @SerializedName("status")
    private String status;

    /**
     * Primitive int, so an entry without this key keeps 0 after parsing until setCategoryOrder
     * overwrites it.
     */
    @SerializedName("categoryOrder")
    private int categoryOrder;

    @SerializedName("order")
    private long order;

    @SerializedName("headers")
    private Map<String, String> headers;

    @SerializedName("licenseRequestHeaders")
    private Map<String, String> licenseRequestHeaders;

    @SerializedName("referer")
    private String referer;

    @SerializedName("sources")
    private List<Source> sources;

    /**
     * The JSON key "subtitles" binds to subtitleTracks, and "audio" below binds to audioTracks;
     * renaming these fields leaves the keys unchanged, but editing the annotations changes them.
     */
    @SerializedName("subtitles")
    private List<SubtitleTrack> subtitleTracks;

    @SerializedName("audio")
    private List<AudioTrack> audioTracks;

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
    public final String getCategoryName() {
        return categoryName;
    }
    public final String getChannelId() {
        return channelId;
    }
    public final String getChannelName() {
        return channelName;
    }
    public final String getContentType() {
        return contentType;
    }
    public final String getDescription() {
        return description;
    }
    public final DrmInfo getDrm() {
        return drm;
    }
    public final Long getEndTime() {
        return endTime;
    }
    /**
     * Returns the stored map itself as a raw Map, so callers get unchecked entries and any change
     * they make alters this channel; the result is null when the JSON has no headers.
     */
    public final java.util.Map getHeaders() {
        return headers;
    }
    public final java.util.Map getLicenseRequestHeaders() {
        return licenseRequestHeaders;
    }
    /**
     * startTime is epoch milliseconds, shown with Indonesian day and month names as "<day>, dd
     * <month> | HH:mm WIB", in Western Indonesia Time (Asia/Jakarta) whatever the device's zone.
     * Returns "" when startTime is null.
     */
    public final String getFormattedStartTime() {
        if (startTime == null) {
            return "";
        }
        // A new formatter is built on each call, so the non-thread-safe SimpleDateFormat is never
        // shared. Example: startTime 0 is 00:00 UTC on 01 Jan 1970, which Asia/Jakarta (UTC+7)
        // shows as 01 Jan | 07:00 before " WIB" is appended.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM | HH:mm", new Locale("id", "ID"));
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        Date date = new Date(startTime);
        return sdf.format(date) + " WIB";
    }
    public final String getLogoUrl() {
        return logoUrl;
    }
    public final long getOrder() {
        return order;
    }
    public final String getPlayerType() {
        return playerType;
    }
    public final String getReferer() {
        return referer;
    }
    public final Long getStartTime() {
        return startTime;
    }
    public final String getStatus() {
        return status;
    }
    public final String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Matching ignores case, so "EVENT_SOLO" counts too, and a null contentType gives false;
     * isSoloEvent and isMatchEvent below each test one of these two values.
     */
    public final boolean isEvent() {
        return "event_pertandingan".equalsIgnoreCase(this.contentType) || "event_solo".equalsIgnoreCase(this.contentType);
    }

    public final boolean isSoloEvent() {
        return "event_solo".equalsIgnoreCase(this.contentType);
    }

    public final boolean isMatchEvent() {
        return "event_pertandingan".equalsIgnoreCase(this.contentType);
    }

    public final String getTeam1LogoUrl() {
        return team1LogoUrl;
    }
    public final String getTeam1Name() {
        return team1Name;
    }
    public final String getTeam2LogoUrl() {
        return team2LogoUrl;
    }
    public final String getTeam2Name() {
        return team2Name;
    }
    public final String getUserAgent() {
        return userAgent;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Only the name and stream URL are printed.
     */
    @Override
    public final String toString() {
        return "Channel{" +
                "channelName='" + channelName + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                '}';
    }
}
