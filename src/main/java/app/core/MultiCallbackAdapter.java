/*
 * Forwards many library callback types into native code through one object that keeps a target and
 * an int flags value, both public and mutable. Each callback and the dispatch method are declared
 * native, so their behaviour is not defined in Java. A native library that provides them must be
 * loaded before any is called, or the call throws UnsatisfiedLinkError.
 */
package app.core;

import android.os.Bundle;

import androidx.media3.common.FlagSet;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.List;

/**
 * One instance fits wherever any of these is expected: Play services task listeners and
 * continuations, the Firebase deferred handler, Media3 listener-set events, track-selection
 * factories, seeker time conversion and reordering-buffer output.
 */
public final class MultiCallbackAdapter
        implements ListenerSet.IterationFinishedEvent,
                ValueReceiver,
                DefaultTrackSelector.TrackInfo.Factory,
                TrackSelectionUtil.AdaptiveTrackSelectionFactory,
                BinarySearchSeeker.SeekTimestampConverter,
                ReorderingBufferQueue.OutputConsumer,
                Consumer,
                ResultListener,
                OnSuccessListener,
                ValueMapper,
                ValueSink,
                Runner,
                SuccessContinuation,
                OnFailureListener,
                Deferred.DeferredHandler,
                Continuation,
                ListenerSet.Event,
                OnCompleteListener {

    public int flags;
    public Object target;

    public MultiCallbackAdapter(Object target, int flags) {
        this.flags = flags;
        this.target = target;
    }

    /**
     * This is not an interface override, so callers must hold this concrete type to reach it.
     */
    public final native boolean dispatch(InputContent listeners, int index0, Bundle data);

    @Override
    public final native void accept(Object obj);

    @Override
    public final native Object apply(Object obj);

    @Override
    public final native void deliver(Object obj);

    @Override
    public final native void consume(long timeUs, ParsableByteArray data);

    @Override
    public final native List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);

    @Override
    public final native ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);

    @Override
    public final native Object execute();

    @Override
    public final native void handle(Provider provider);

    /**
     * This one-argument invoke serves ListenerSet.Event, and the two-argument overload below
     * serves IterationFinishedEvent.
     */
    @Override
    public final native void invoke(Object obj);

    @Override
    public final native void invoke(Object obj, FlagSet flagSet);

    @Override
    public final native void onComplete(Task task);

    @Override
    public final native void onFailure(Exception exc);

    @Override
    public final native void onSuccess(Object obj);

    /**
     * Overload resolution picks this version when the argument's static type is LoadResult, and
     * onSuccess(Object) otherwise.
     */
    @Override
    public final native void onSuccess(LoadResult result);

    /**
     * SuccessContinuation needs then(Object) to return a Task, while Continuation needs then(Task)
     * to return a value.
     */
    @Override
    public final native Task then(Object obj);

    @Override
    public final native Object then(Task task);

    @Override
    public final native long timeUsToTargetTime(long timeUs);
}
