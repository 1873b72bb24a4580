/*
 * Shows up to five images from a list of URLs in a grid, hiding unused slots and putting a "+n"
 * count on the fifth slot when more URLs are given. setImages stores the list and calls loadImage
 * for each visible slot. loadImage waits for a pre-draw pass where the slot has a nonzero measured
 * size, then asks GlideImageUtils for a drawable of exactly that size and cross-fades it in.
 * Pending loads are held in one CompositeDisposable, which is cleared on detach along with the
 * slot drawables, and reattaching replays setImages with the stored list. A badge bitmap can be
 * painted over the top-left corner after normal drawing.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import works.jubilee.timetree.databinding.ImageGridBinding;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.util.GlideImageUtils;
import works.jubilee.timetree.util.RxLifecycleTransformers;

public class GridImageView extends ChildGridLayout {

    // 最大で表示できる画像数（これ以上指定しても5つめに+nと表示される)
    private static final int MAX_IMAGE_COUNT = 5;

    /**
     * Holds every slot view, so index i of imageViews always shows imageUrls.get(i).
     */
    private final ImageGridBinding binding;
    private final List<ImageView> imageViews;
    private final BitmapDrawable newBadgeDrawable;

    private View.OnClickListener clickListener;

    private List<String> imageUrls;

    /**
     * Stays 0 when the attribute is absent, and showErrorImage only applies positive ids, so by
     * default a failed load leaves the slot as it was.
     */
    private int errorResource;

    private boolean newBadgeEnabled;

    /**
     * Starts true, and readAttributes returns early without attrs, so a view built in code opens
     * the preview on tap.
     */
    private boolean isDetailShow = true;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        binding = ImageGridBinding.inflate(LayoutInflater.from(context), this, true);
        // The order here fixes which slot shows which URL index, and it has exactly
        // MAX_IMAGE_COUNT entries.
        imageViews = Arrays.asList(binding.image1, binding.image2, binding.image3, binding.image4, binding.image5);
        newBadgeDrawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(getContext(), app.resource.DrawableIds.new_badge_top_left);
        // An empty list hides all five slots, image5Container and remainText until real data
        // arrives, and it makes imageUrls non-null.
        setImages(new ArrayList<>());
        // A ViewGroup skips its own draw by default, so without this the badge drawn in draw()
        // would never appear.
        setWillNotDraw(false);
    }

    /**
     * Static form that only delegates, for callers that need a two-argument static setter.
     */
    public static void setImages(GridImageView view, List<String> list) {
        view.setImages(list);
    }

    @Override
    public void draw(Canvas canvas) {
        // The badge is painted after super.draw so it sits above the child images.
        super.draw(canvas);
        if (newBadgeEnabled) {
            drawNewBadge(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (imageUrls != null) {
            // Detach dropped every slot drawable, so the stored list is loaded again.
            setImages(imageUrls);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing the loads stops late results from setting drawables on a detached view.
        compositeDisposable.clear();
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(null);
        }
    }

    public void setNewBadgeEnabled(boolean enabled) {
        newBadgeEnabled = enabled;
        invalidate();
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * The list must be non-null because size() is called on it. With 7 URLs, all five slots show,
     * image5Container shows and remainText reads 7 - 4 = 3. With 5, the container shows but no
     * count. With 3, slots 3 and 4 and the container are gone.
     */
    public void setImages(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        int size = imageUrls.size();
        int index = 0;
        for (ImageView imageView : imageViews) {
            if (index < size) {
                imageView.setVisibility(View.VISIBLE);
                loadImage(imageView, index);
            } else {
                imageView.setVisibility(View.GONE);
            }
            index++;
        }
        binding.image5Container.setVisibility(size >= MAX_IMAGE_COUNT ? View.VISIBLE : View.GONE);
        if (size > MAX_IMAGE_COUNT) {
            binding.remainText.setVisibility(View.VISIBLE);
            binding.remainText.setText(
                    getContext().getString(
                            app.resources4.StringResources.grid_image_view_remain_count, String.valueOf(size - (MAX_IMAGE_COUNT - 1)))
            );
        } else {
            binding.remainText.setVisibility(View.GONE);
        }
    }

    private void drawNewBadge(Canvas canvas) {
        // The bounds use the bitmap's own pixel size at the origin, so the badge is drawn unscaled
        // in the top-left corner.
        int killerHeight = newBadgeDrawable.getBitmap().getHeight();
        int killerWidth = newBadgeDrawable.getBitmap().getWidth();
        newBadgeDrawable.setBounds(0, 0, killerWidth, killerHeight);
        newBadgeDrawable.draw(canvas);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, app.resource.StyleableIds.GridImageView);
        errorResource = a.getResourceId(app.resource.StyleableIds.GridImageView_errorResource, 0);
        isDetailShow = a.getBoolean(app.resource.StyleableIds.GridImageView_showDetail, true);
        a.recycle();
    }

    private void loadImage(final ImageView imageView, final int imageIndex) {
        // Captures the list instance at call time. If setImages runs again before this slot is
        // measured, the reference check in onPreDraw skips the stale load.
        final List<String> currentImageUrls = imageUrls;
        imageView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (imageView.getMeasuredWidth() == 0 || imageView.getMeasuredHeight() == 0) {
                            // Returning true lets the frame draw, and the listener stays
                            // registered until the slot has a real size.
                            return true;
                        }
                        // Removed before anything else, so each loadImage call runs at most one
                        // load.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (currentImageUrls != imageUrls) {
                            return true;
                        }
                        // The result is wrapped in a TransitionDrawable, scheduled and tracked for
                        // disposal. A failure shows errorResource in doOnError, so the
                        // subscriber's own error handler has nothing left to do.
                        GlideImageUtils.loadImageDrawable(
                                imageView.getContext(),
                                imageUrls.get(imageIndex),
                                imageView.getMeasuredWidth(),
                                imageView.getMeasuredHeight(),
                                0)
                                .map(drawable -> createTransitionDrawable(imageView, drawable))
                                .compose(RxLifecycleTransformers.applyMaybeSchedulers())
                                .doOnSubscribe(compositeDisposable::add)
                                .doOnError(throwable -> showErrorImage(imageView, throwable))
                                .subscribe(drawable -> applyTransitionDrawable(imageView, drawable), throwable -> { });

                        if(isDetailShow) {
                            // Uses the captured index, so the preview opens on the tapped image.
                            imageView.setOnClickListener(view -> onImageClicked(imageIndex, view));
                        }
                        return true;
                    }

                    private TransitionDrawable createTransitionDrawable(ImageView imageView, Drawable d) throws Exception {
                        return GlideImageUtils.getTransitionDrawable(imageView, d);
                    }

                    private void showErrorImage(final ImageView imageView, Throwable throwable) throws Exception {
                        if (errorResource > 0) {
                            imageView.setImageResource(errorResource);
                        }
                    }

                    private void applyTransitionDrawable(ImageView imageView, TransitionDrawable transitionDrawable) throws Exception {
                        imageView.setImageDrawable(transitionDrawable);
                        // Cross-fades from the previous content to the new image over 200 ms.
                        transitionDrawable.startTransition(200);
                    }

                    private void onImageClicked(int index, View imageView) {
                        // Passes the field's list as it is at tap time, then notifies
                        // clickListener after the activity is started.
                        Intent intent = ImagePreviewActivity.Companion.createIntent(getContext(), imageUrls, index, ImagePreviewActivity.ActionType.Save, java.util.Collections.emptyList(), java.util.Collections.emptyList(), false, null, null);
                        getContext().startActivity(intent);
                        if (clickListener != null) {
                            clickListener.onClick(imageView);
                        }
                    }
                });
    }
}
