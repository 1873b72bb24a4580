/*
 * Glide image target that switches the ImageView's scale type with the image state:
 * defaultScaleType is set just before a loaded drawable is shown, and placeholderScaleType just
 * before the drawable handed to the c override is passed on to the parent class.
 */
package works.jubilee.timetree.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ErrorScaleTypeTarget extends DrawableImageViewTarget {

    /**
     * Applied in onResourceReady; placeholderScaleType is applied in c.
     */
    private ImageView.ScaleType defaultScaleType;
    private ImageView.ScaleType placeholderScaleType;

    public ErrorScaleTypeTarget(ImageView view, ImageView.ScaleType defaultScaleType, ImageView.ScaleType placeholderScaleType) {
        super(view);
        this.defaultScaleType = defaultScaleType;
        this.placeholderScaleType = placeholderScaleType;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // The scale type is set before the parent shows the drawable, so the image is laid out
        // with it from its first frame.
        getView().setScaleType(defaultScaleType);
        super.onResourceReady(drawable, transition);
    }

    @Override
    public void c(Drawable drawable) {
        getView().setScaleType(placeholderScaleType);
        super.c(drawable);
    }
}
