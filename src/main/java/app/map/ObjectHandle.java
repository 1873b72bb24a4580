/*
 * Holds a single MediaItem, stored through Preconditions.checkNotNull at construction and returned
 * unchanged by getDelegate.
 */
package app.map;

import androidx.annotation.NonNull;

import com.facebook.ads.internal.util.common.Preconditions;

import works.jubilee.timetree.photopicker.ui.MediaItem;

public final class ObjectHandle {
    /**
     * Final and set only in the constructor, so it cannot change after creation.
     */
    private final MediaItem delegate;

    ObjectHandle(MediaItem objectHandle) {
        this.delegate = Preconditions.checkNotNull(objectHandle);
    }

    @NonNull
    public final MediaItem getDelegate() {
        return this.delegate;
    }
}
