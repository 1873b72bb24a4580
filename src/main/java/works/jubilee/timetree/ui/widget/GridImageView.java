/*
 * Shows up to five images from a list of URLs in a fixed grid of slots, with the view's height
 * held at half its width. setImages hides every slot, then shows and binds only the slots that fit
 * the list size. Each bound slot loads its URL through OvenGlide with a cross-fade. A tap opens
 * ImagePreviewActivity with the whole URL list and the tapped index, then calls the optional
 * listener. When the badge is enabled, it is painted at the view's top-left corner after the
 * children have drawn.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewGridImageBinding;
import works.jubilee.timetree.ui.ImagePreviewActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenGlide;

public class GridImageView extends LinearLayout {
    /**
     * onMeasure multiplies the width by this ratio, so a width of 1080 px gives a height of 540
     * px.
     */
    private static final float HEIGHT_RATIO = 0.5f;
    /**
     * Used only to work out the "+N" count; the five slots themselves are fixed in setImages.
     */
    private static final int MAX_IMAGE_COUNT = 5;
    private final ViewGridImageBinding binding;
    private final BitmapDrawable newBadgeDrawable;
    /**
     * The click lambdas read this field when the tap happens, so a later setImages call changes
     * which list and index the preview receives.
     */
    private ArrayList<String> imageUrls;
    private View.OnClickListener clickListener;
    private boolean newBadgeEnabled;

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated slots as children of this layout, so the divider and
        // orientation set below apply to them.
        binding = ViewGridImageBinding.inflate(LayoutInflater.from(context), this, true);
        // The cast is needed because drawNewBadge sizes the badge from the drawable's bitmap.
        newBadgeDrawable = (BitmapDrawable) AndroidCompatUtils.getDrawable(getContext(), R.drawable.ic_photo_new);

        setOrientation(HORIZONTAL);
        // An empty list runs only the reset part of setImages, so a newly created view shows no
        // slots until real URLs arrive.
        setImages(new ArrayList<>());
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_for_photo_grid));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        // ViewGroups skip their own drawing by default, which would bypass the draw override;
        // clearing the flag lets the badge be painted.
        setWillNotDraw(false);
    }

    /**
     * The badge is drawn at the bitmap's own pixel size from the canvas origin, with no scaling or
     * offset.
     */
    private void drawNewBadge(Canvas canvas) {
        final int height = newBadgeDrawable.getBitmap().getHeight();
        final int width = newBadgeDrawable.getBitmap().getWidth();
        newBadgeDrawable.setBounds(0, 0, width, height);
        newBadgeDrawable.draw(canvas);
    }

    /**
     * position indexes imageUrls directly, so callers must pass an index below the list size.
     */
    private void bindImage(ImageView imageView, final int position) {
        final String url = imageUrls.get(position);
        OvenGlide.with(imageView)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
        // This replaces any earlier listener on the slot. The preview opens first, and the
        // external listener is told afterwards.
        imageView.setOnClickListener(view -> {
            final Intent intent = ImagePreviewActivity.createIntent(getContext(), imageUrls, position);
            getContext().startActivity(intent);
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    @Override
    public void draw(final Canvas canvas) {
        // The children are drawn first so that the badge lies on top of the images.
        super.draw(canvas);
        if (newBadgeEnabled) {
            drawNewBadge(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates the result, so a width of 1081 gives 540. The height is forced to
        // EXACTLY whatever mode the parent asked for.
        int finalHeight = (int) (width * HEIGHT_RATIO);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImages(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        // Every slot is reset first because an earlier call with a longer list may have left slots
        // visible that this list does not use.
        binding.image1.setVisibility(GONE);
        binding.image2.setVisibility(GONE);
        binding.image3.setVisibility(GONE);
        binding.image4.setVisibility(GONE);
        binding.image5.setVisibility(GONE);
        binding.image5Container.setVisibility(GONE);
        binding.remainText.setVisibility(GONE);
        binding.right.setVisibility(GONE);
        binding.rightTop.setVisibility(GONE);
        binding.rightBottom.setVisibility(GONE);

        // Slot usage by list size: 1 uses image1; 2 adds image2 in the right column; 3 adds image4
        // below it; 4 adds image5 in its container; 5 or more is the only case that uses image3.
        switch (imageUrls.size()) {
            case 0:
                break;
            case 1:
                binding.image1.setVisibility(VISIBLE);
                bindImage(binding.image1, 0);
                break;
            case 2:
                binding.image1.setVisibility(VISIBLE);
                binding.image2.setVisibility(VISIBLE);
                binding.right.setVisibility(VISIBLE);
                binding.rightTop.setVisibility(VISIBLE);
                bindImage(binding.image1, 0);
                bindImage(binding.image2, 1);
                break;
            case 3:
                binding.image1.setVisibility(VISIBLE);
                binding.image2.setVisibility(VISIBLE);
                binding.image4.setVisibility(VISIBLE);
                binding.right.setVisibility(VISIBLE);
                binding.rightTop.setVisibility(VISIBLE);
                binding.rightBottom.setVisibility(VISIBLE);
                bindImage(binding.image1, 0);
                bindImage(binding.image2, 1);
                bindImage(binding.image4, 2);
                break;
            case 4:
                binding.image1.setVisibility(VISIBLE);
                binding.image2.setVisibility(VISIBLE);
                binding.image4.setVisibility(VISIBLE);
                binding.image5.setVisibility(VISIBLE);
                binding.image5Container.setVisibility(VISIBLE);
                binding.right.setVisibility(VISIBLE);
                binding.rightTop.setVisibility(VISIBLE);
                binding.rightBottom.setVisibility(VISIBLE);
                bindImage(binding.image1, 0);
                bindImage(binding.image2, 1);
                bindImage(binding.image4, 2);
                bindImage(binding.image5, 3);
                break;
            default:
                binding.image1.setVisibility(VISIBLE);
                binding.image2.setVisibility(VISIBLE);
                binding.image3.setVisibility(VISIBLE);
                binding.image4.setVisibility(VISIBLE);
                binding.image5.setVisibility(VISIBLE);
                binding.image5Container.setVisibility(VISIBLE);
                binding.right.setVisibility(VISIBLE);
                binding.rightTop.setVisibility(VISIBLE);
                binding.rightBottom.setVisibility(VISIBLE);
                bindImage(binding.image1, 0);
                bindImage(binding.image2, 1);
                bindImage(binding.image3, 2);
                bindImage(binding.image4, 3);
                bindImage(binding.image5, 4);
                int size = imageUrls.size();
                // Beyond five, the overflow text sits on the fifth slot. With 8 URLs it receives 8
                // − 5 = 3, and URLs past the fifth are not bound to any slot.
                if (size > 5) {
                    binding.image5Container.setVisibility(VISIBLE);
                    binding.remainText.setVisibility(VISIBLE);
                    binding.remainText.setText(
                            getContext().getString(
                                    R.string.more_image_count, String.valueOf(size - MAX_IMAGE_COUNT)));
                }
                break;
        }
    }

    public void setNewBadgeEnabled(boolean enabled) {
        newBadgeEnabled = enabled;
        // invalidate is needed because the badge lives only in draw, and no layout change would
        // trigger a redraw.
        invalidate();
    }

    /**
     * The listener runs after the preview activity has been started, and it receives the tapped
     * ImageView.
     */
    public void setOnImageClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
