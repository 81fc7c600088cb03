package com.valtebex.asique;

import java.util.List;

/**
 * Gson fills these private fields by reflection.
 */
public class ChannelData {

    private String lastUpdated;
    private int totalChannels;
    private List<Category> categories;

    public final List<Category> getCategories() {
        return categories;
    }
}
