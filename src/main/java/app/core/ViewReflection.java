/*
 * Looks up, once at class load, the hidden View field mAttachInfo and the mStableInsets and
 * mContentInsets fields of View.AttachInfo, and makes them readable through reflection. If any
 * lookup throws a ReflectiveOperationException, all three fields are null and reflectionReady is
 * false, so the flag shows whether the fields can be used.
 */
package app.core;

import android.view.View;

import java.lang.reflect.Field;

/**
 * view一些反射相关
 */
public abstract class ViewReflection {

    public static final Field attachInfoField;

    public static final Field contentInsetsField;

    public static final Field stableInsetsField;

    public static final boolean reflectionReady;

    static {
        boolean ready;
        Field mAttachInfo;
        Field mStableInsets;
        Field mContentInsets;
        // The lookups go into locals so that each final static field is assigned exactly once
        // after the try; if a later lookup fails, the earlier ones are discarded too.
        try {
            mAttachInfo = View.class.getDeclaredField("mAttachInfo");
            mAttachInfo.setAccessible(true);
            Class<?> attachInfo = Class.forName("android.view.View$AttachInfo");
            mStableInsets = attachInfo.getDeclaredField("mStableInsets");
            mStableInsets.setAccessible(true);
            mContentInsets = attachInfo.getDeclaredField("mContentInsets");
            mContentInsets.setAccessible(true);
            ready = true;
        } catch (ReflectiveOperationException e) {
            mAttachInfo = null;
            mStableInsets = null;
            mContentInsets = null;
            ready = false;
        }

        reflectionReady = ready;
        attachInfoField = mAttachInfo;
        stableInsetsField = mStableInsets;
        contentInsetsField = mContentInsets;
    }
}
