package app.core;

import android.view.animation.Interpolator;

/** Represents a tween state. */
public abstract class TweenState {
    public final int id;
    public final long duration;
    public final Interpolator interpolator;
    /**
     * Not clamped; setProgress stores any value and the interpolator receives it unchanged. Starts
     * at 0.
     */
    public float progress;

    /**
     * Constructor.
     *
     * @param id The id of the state.
     * @param interpolator The interpolator to use.
     * @param duration The duration of the state.
     */
    public TweenState(int id, Interpolator interpolator, long duration) {
        this.id = id;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    /** Returns the duration of this state. */
    public long getDuration() {
        return duration;
    }

    /** Returns the progress passed through the interpolator, or the raw progress if there is none. */
    public float getInterpolatedValue() {
        // A null interpolator means linear output: progress 0.25 returns 0.25.
        return interpolator != null ? interpolator.getInterpolation(progress) : progress;
    }

    /** Returns the id of this state. */
    public int getId() {
        return id;
    }

    /** Sets the progress of this state. */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
