/*
 * A Glide target that sets the image view's scale type from how the load ends. A loaded drawable
 * gets the default scale type, and a failed load gets the placeholder scale type along with the
 * error drawable.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ErrorScaleTypeTarget extends DrawableImageViewTarget {
    private ImageView.ScaleType defaultScaleType;
    private ImageView.ScaleType placeholderScaleType;

    public ErrorScaleTypeTarget(ImageView view, ImageView.ScaleType defaultScaleType, ImageView.ScaleType placeholderScaleType) {
        super(view);
        this.defaultScaleType = defaultScaleType;
        this.placeholderScaleType = placeholderScaleType;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The scale type is set before the superclass puts the drawable on the view, so the new
        // image is shown with the right scaling.
        getView().setScaleType(defaultScaleType);
        super.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        getView().setScaleType(placeholderScaleType);
        super.onLoadFailed(errorDrawable);
    }
}
