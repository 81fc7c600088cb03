/*
 * A Runnable that carries one VideoSink.Listener event so it can be run later: kind 0 reports a
 * dropped frame, kind 1 the first rendered frame, and any other kind an available frame.
 */
package app.core;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkCallback implements Runnable {

    public final int kind;

    public final VideoSink.Listener object;

    @Override
    public final void run() {
        VideoSink.Listener listener = this.object;
        switch (this.kind) {
            case 0:
                listener.onFrameDropped();
                return;
            case 1:
                listener.onFirstFrameRendered();
                return;
            // Every kind other than 0 and 1 lands here, so 2 and -1 both report a frame available
            // for rendering.
            default:
                listener.onFrameAvailableForRendering();
                return;
        }
    }

    public VideoSinkCallback(VideoSink.Listener listener, int kind) {
        this.kind = kind;
        this.object = listener;
    }
}
