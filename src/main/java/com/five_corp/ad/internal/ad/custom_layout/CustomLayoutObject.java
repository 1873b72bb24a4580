/*
 * Represents one element of a custom layout as an integer type code plus nullable payloads for
 * text, an image resource, format settings, an animated image, a shape, an interaction and a
 * carousel. The constructor does not check that the payload that is set matches the type code, so
 * readers must choose the field themselves and handle null.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.internal.ad.Resource;
import com.five_corp.ad.internal.ad.format_config.FormatSettings;

public final class CustomLayoutObject {
    @NonNull
    public final int type;

    @Nullable
    public final CustomLayoutObjectText text;
    @Nullable
    public final Resource image;
    /**
     * Holds a FormatSettings value despite the field name.
     */
    @Nullable
    public final FormatSettings formatConfig;

    @Nullable
    public final CustomLayoutObjectAnimatedImage animatedImage;

    @Nullable
    public final Shape shape;

    @Nullable
    public final Interaction interaction;

    @Nullable
    public final CustomLayoutObjectCarousel carousel;

    public CustomLayoutObject(@NonNull int type, @Nullable CustomLayoutObjectText text, @Nullable Resource image, @Nullable FormatSettings formatConfig, @Nullable CustomLayoutObjectAnimatedImage animatedImage, @Nullable Shape shape, @Nullable Interaction interaction, @Nullable CustomLayoutObjectCarousel carousel) {
        this.type = type;
        this.text = text;
        this.image = image;
        this.formatConfig = formatConfig;
        this.animatedImage = animatedImage;
        this.shape = shape;
        this.interaction = interaction;
        this.carousel = carousel;
    }
}
