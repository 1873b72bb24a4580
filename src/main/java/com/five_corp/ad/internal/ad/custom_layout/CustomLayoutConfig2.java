/*
 * Positions one CustomLayoutObject with an x and y offset, a width and height, a z-order, an
 * optional condition and a display delay in milliseconds. The constructor stores each value
 * unchanged and performs no range checks.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomLayoutConfig2 {
    @NonNull
    public final CustomLayoutObject layoutObject;

    public final int offsetX;
    public final int offsetY;
    public final int width;
    public final int height;
    public final int zOrder;

    @Nullable
    public final CustomLayoutCondition condition;

    public final int displayDelayMs;

    public CustomLayoutConfig2(@NonNull CustomLayoutObject layoutObject, int offsetX, int offsetY, int width, int height, int zOrder, @Nullable CustomLayoutCondition condition, int displayDelayMs) {
        this.layoutObject = layoutObject;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.zOrder = zOrder;
        this.condition = condition;
        this.displayDelayMs = displayDelayMs;
    }
}
