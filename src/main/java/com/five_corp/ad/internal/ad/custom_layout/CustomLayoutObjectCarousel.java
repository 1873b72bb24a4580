/*
 * Holds the images of a carousel element and an optional background color string; the constructor
 * keeps the caller's ArrayList itself rather than a copy, and toString prints the list and the
 * color.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.internal.ad.Resource;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectCarousel {
    @NonNull
    public final List<Resource> images;

    @Nullable
    public final String backgroundColor;

    public CustomLayoutObjectCarousel(@NonNull ArrayList<Resource> images, @Nullable String backgroundColor) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectCarousel{" +
                "images=" + images +
                ",backgroundColor=" + backgroundColor +
                "}";
    }
}
