package com.valtebex.asique;

import com.google.gson.annotations.SerializedName;

/**
 * One category of the playlist JSON; Gson fills it by reflection.
 */
public class Category {
    @SerializedName("categoryName")
    private String categoryName;

    public final String getCategoryName() {
        return categoryName;
    }
}
