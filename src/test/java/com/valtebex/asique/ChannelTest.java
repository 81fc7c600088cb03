/*
 * Tests Channel's start-time text and that a fully populated Channel can go through Java
 * serialization, nested DRM, source, subtitle and audio objects included.
 */
package com.valtebex.asique;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.TimeZone;

public class ChannelTest {

    @Test
    public void startTimeIsShownInWibWhateverTheDeviceZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        // The default zone is forced to UTC and put back in finally, so the expected WIB text
        // proves the formatter uses its own zone and not the device's.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Channel channel = new Gson().fromJson("{'startTime':1797422400000}", Channel.class);
            assertEquals("Rabu, 16 Des | 19:00 WIB", channel.getFormattedStartTime());
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void aChannelWithDrmAndSourcesCanBeSerialized() throws IOException {
        Channel channel = new Gson().fromJson("{'channelName':'A','drm':{'scheme':'clearkey'},"
                + "'sources':[{'file':'a.m3u8'}],'subtitles':[{}],'audio':[{}]}", Channel.class);
        // writeObject throws NotSerializableException if any reachable nested object is not
        // Serializable; the test passes when nothing is thrown.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(channel);
    }
}
