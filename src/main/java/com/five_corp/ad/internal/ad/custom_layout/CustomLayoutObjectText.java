/*
 * Describes a text element: the string, its text and background colors as strings, a gravity code,
 * frame and bold flags, and an optional font size and horizontal spacing. The constructor fills in
 * defaults for unspecified input, and toString renders the gravity through Gravity.toString.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomLayoutObjectText {
    @NonNull
    public final String text;
    @NonNull
    public final String textColorArgb;
    @NonNull
    public final String backgroundColorArgb;

    @NonNull
    public final int gravity;
    public final boolean isRenderFrame;

    public final boolean isBold;

    @Nullable
    public final Integer fontSize;

    @Nullable
    public final Integer tvsHackHorizontalSpace;

    public CustomLayoutObjectText(@NonNull String text, @NonNull String textColorArgb, @NonNull String backgroundColorArgb, int gravity, @Nullable Boolean isRenderFrame, @Nullable Boolean isBold, @Nullable Integer fontSize, @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // A gravity of 0 means unspecified and becomes 1, so the field never holds 0; other values
        // pass through.
        this.gravity = gravity != 0 ? gravity : 1;
        // Null Boolean arguments are checked before unboxing, so absent flags take their defaults
        // instead of throwing.
        this.isRenderFrame = isRenderFrame != null ? isRenderFrame : true; // 省略時デフォルトtrue
        this.isBold = isBold != null ? isBold : false; // 省略時デフォルトfalse
        // fontSize and tvsHackHorizontalSpace have no default and stay null when absent.
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @NonNull
    @Override
    public String toString() {
        // isBold does not appear in this output.
        return "CustomLayoutObjectText{" +
                "text='" + text + '\'' +
                ", textColorArgb='" + textColorArgb + '\'' +
                ", backgroundColorArgb='" + backgroundColorArgb +'\'' +
                ", gravity='" + Gravity.toString(gravity) +'\'' +
                ", isRenderFrame='" + isRenderFrame +'\'' +
                ", fontSize='" + fontSize +'\'' +
                ", tvsHackHorizontalSpace=" + tvsHackHorizontalSpace +
                '}';
    }
}
