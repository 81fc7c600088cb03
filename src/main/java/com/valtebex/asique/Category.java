package com.valtebex.asique;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category of the playlist JSON; Gson fills it by reflection.
 */
public class Category {
    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("channels")
    private List<Channel> channels;

    public final String getCategoryName() {
        return categoryName;
    }

    public final List<Channel> getChannels() {
        return channels;
    }
}
