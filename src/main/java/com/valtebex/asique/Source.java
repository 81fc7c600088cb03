/*
 * Describes one playable source of a channel, bound from the JSON keys "file", "label" and "type";
 * Channel keeps a list of them.
 */
package com.valtebex.asique;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Source implements Serializable {
    @SerializedName("file")
    private String file;

    @SerializedName("label")
    private String label;

    @SerializedName("type")
    private String type;

}
