package com.valtebex.asique;

import com.google.gson.annotations.SerializedName;

/**
 * Has no accessors; Gson fills these private fields by reflection.
 */
public class Source {
    @SerializedName("file")
    private String file;

    @SerializedName("label")
    private String label;

    @SerializedName("type")
    private String type;

}
