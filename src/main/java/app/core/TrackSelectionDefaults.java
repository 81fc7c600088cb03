/*
 * Static fallback bodies for track-selection hooks. The enabled, disabled and selected hooks do
 * nothing, and loads are never cancelled. The timeout method returns one fixed negative constant
 * whatever selection is passed.
 */
package app.core;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

public abstract class TrackSelectionDefaults {
    public static void onEnabled(ExoTrackSelection trackSelection, boolean playWhenReady) {
    }

    public static void onDisabled(ExoTrackSelection trackSelection) {
    }

    public static void onSelected(ExoTrackSelection trackSelection) {
    }

    public static boolean shouldCancelLoad(
            ExoTrackSelection trackSelection,
            long playbackPositionUs,
            Chunk loadingChunk,
            List queue) {
        return false;
    }

    public static long getDefaultTimeoutMs(ExoTrackSelection trackSelection) {
        // Equals Integer.MIN_VALUE plus one, widened to long; the argument is not read.
        return -2147483647L;
    }
}
