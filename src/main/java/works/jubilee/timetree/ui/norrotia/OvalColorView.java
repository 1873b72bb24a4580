/*
 * Gives a view a single-colour tint over its background drawable. The colour comes from the
 * ovalColor XML attribute, falls back to the theme's brand colour, and can be changed later with
 * setColor.
 */
package works.jubilee.timetree.ui.norrotia;

import app.resources3.StyleableIds;

import app.res.ThemeColorResources;

import designsystem.ThemeKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

public class OvalColorView extends View {

    public OvalColorView(final Context context) {
        this(context, null);
    }

    public OvalColorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalColorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyledAttributes(context, attrs);
    }

    private void applyStyledAttributes(final Context context, final AttributeSet attrs) {
        // A view built in code passes no attributes, so it gets no tint until setColor is called.
        if (attrs == null) return;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.OvalColorView);
        setColor(typedArray.getInteger(StyleableIds.OvalColorView_ovalColor, ThemeKt.obtainThemeColor(context, ThemeColorResources.brandColor)));
        typedArray.recycle();
    }

    public void setColor(final int color) {
        // SRC_ATOP paints the colour only where the background already has pixels, so the drawable
        // keeps its shape and transparency but takes on the new colour.
        getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

}
