package com.valtebex.asique;

import java.io.Serializable;

/**
 * Gson model for an entry of a channel's "subtitles" list. No member is read yet.
 */
public class SubtitleTrack implements Serializable {
}
