/*
 * Carries a channel's DRM scheme and license URL, bound from the JSON keys "scheme" and
 * "licenseUrl" and serialized along with its Channel.
 */
package com.valtebex.asique;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DrmInfo implements Serializable {
    @SerializedName("scheme")
    private String scheme;

    @SerializedName("licenseUrl")
    private String licenseUrl;

    public final String getLicenseUrl() {
        return licenseUrl;
    }
    public final String getScheme() {
        return scheme;
    }
    /**
     * Prints both fields, including the license URL.
     */
    @Override
    public final String toString() {
        return "DrmInfo{" +
                "scheme='" + scheme + '\'' +
                ", licenseUrl='" + licenseUrl + '\'' +
                '}';
    }
}
