package com.valtebex.asique;

import java.util.List;

/**
 * Has no accessors; Gson fills these private fields by reflection.
 */
public class ChannelData {

    private String lastUpdated;
    private int totalChannels;
    private List<Category> categories;
}
