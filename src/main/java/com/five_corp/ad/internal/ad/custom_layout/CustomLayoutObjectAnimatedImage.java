/*
 * Holds the frames of an animated image: a list of resources, a period in milliseconds, and
 * whether the sequence repeats.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.five_corp.ad.internal.ad.Resource;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectAnimatedImage {
    public final boolean repeated;
    @NonNull
    public final List<Resource> images;
    public final int periodMs;

    /**
     * Accepts an ArrayList and keeps that same list object, so later changes to the caller's list
     * show through.
     */
    public CustomLayoutObjectAnimatedImage(boolean repeated, @NonNull ArrayList<Resource> images, int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public String toString() {
        return "CustomLayoutObjectAnimatedImage{" +
                "repeated=" + repeated +
                ", images=" + images +
                ", periodMs=" + periodMs +
                '}';
    }
}
