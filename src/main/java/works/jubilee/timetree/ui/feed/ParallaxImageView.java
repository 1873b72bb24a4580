/*
 * Image view that draws its picture through a scale-and-crop matrix, so inside a scrolling
 * RecyclerView the visible crop slides as the view moves through the list. On attach it walks up
 * its parents to find the list and registers a scroll listener. Each scroll, layout pass or image
 * change recomputes a crop position from 0 to 1 and then the matrix. Detaching unregisters the
 * listener and recentres the crop.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.o.c.e_2;
import com.bumptech.glide.load.o.c.g_2;
import com.bumptech.glide.load.o.c.u;

import java.util.Arrays;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ImageLoader;

public class ParallaxImageView extends AppCompatImageView {
  private static final float DEFAULT_CROP_POSITION = 0.5f;
  private static final float DEFAULT_SCROLL_SPEED = 1.0f;

  @Nullable private RecyclerView recyclerView;
  /**
   * Reused buffers for window coordinates; only index 1, the y value, is read.
   */
  private final int[] listLocation = new int[2];
  private final int[] viewLocation = new int[2];

  private float cropPosition = DEFAULT_CROP_POSITION;
  /**
   * The crop position must be updated before the matrix, since the matrix reads it; invalidate
   * redraws with the new matrix.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      updateCropPosition();
      updateImageMatrix();
      invalidate();
    }
  };

  public ParallaxImageView(Context context) {
    this(context, null);
  }

  public ParallaxImageView(Context context, @Nullable  AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ParallaxImageView(Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Without MATRIX scale type the view would lay out the image itself and ignore the matrix set
    // in updateImageMatrix.
    setScaleType(ScaleType.MATRIX);
  }

  @BindingAdapter("imageUrl")
  public static void setImageUrl(ParallaxImageView imageView, String imageUrl) {
    // Applies both listed transformations, the second built from the feed image border radius
    // dimension, and shows the error drawable if loading fails.
    ImageLoader.with(imageView)
      .load(imageUrl)
      .transform(new MultiTransformation(Arrays.asList(new e_2[]{
          new g_2(),
          new u(imageView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_item_image_border_radius))
      })))
      .error(R.drawable.ic_error_24dp)
      .into(imageView);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // With no RecyclerView ancestor the listener is never added and the crop stays centred.
    recyclerView = findRecyclerView(getParent());

    if (recyclerView != null) {
      recyclerView.addOnScrollListener(scrollListener);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (recyclerView != null) {
      recyclerView.removeOnScrollListener(scrollListener);
      recyclerView = null;

      cropPosition = DEFAULT_CROP_POSITION;
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Layout is when getHeight and window positions become valid, which both updates need.
    updateCropPosition();
    updateImageMatrix();
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    updateImageMatrix();
  }

  @Override
  public void setImageDrawable(@Nullable Drawable drawable) {
    super.setImageDrawable(drawable);
    updateImageMatrix();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    updateImageMatrix();
  }

  // Maps the view's vertical position inside the list to a crop position between 0 and 1
  private void updateCropPosition() {
    if (recyclerView == null) {
      return;
    }
    recyclerView.getLocationInWindow(listLocation);
    getLocationInWindow(viewLocation);

    // From is the view's y when its bottom touches the list top, and to is its y at the list
    // bottom. For example, list top 100, list height 1000 and view height 200 give from -100 and
    // to 1100, so a view at y 500 yields 600 / 1200 = 0.5.
    float from = listLocation[1] - getHeight();
    float to = listLocation[1] + recyclerView.getHeight();
    float position = viewLocation[1];

    float percentage = Math.min(1f, Math.max(0f, (position - from) / (to - from)));

    float relatedPoint = DEFAULT_CROP_POSITION;
    // With a speed of 1.0 this reduces to cropPosition = percentage; other speeds would scale the
    // offset around the 0.5 centre.
    this.cropPosition = relatedPoint + (percentage - relatedPoint) * DEFAULT_SCROLL_SPEED;
  }

  private void updateImageMatrix() {
    if (getDrawable() == null) {
      return;
    }

    Matrix matrix = getImageMatrix();
    float scale, dx = 0f;
    float dy = 0f;

    int drawableWidth = getDrawable().getIntrinsicWidth();
    int drawableHeight = getDrawable().getIntrinsicHeight();
    int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    // Compares aspect ratios without dividing. A wider image fills the height and shifts sideways;
    // otherwise it fills the width and shifts vertically. For example, a 400x800 drawable in a
    // 400x400 view takes the else branch: scale 1, and dy = 0.5 * (400 - 800) = -200 centres it.
    if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
      scale = (float) viewHeight / (float) drawableHeight;
      dx = cropPosition * (viewWidth - drawableWidth * scale);
    } else {
      scale = (float) viewWidth / (float) drawableWidth;
      dy = cropPosition * (viewHeight - drawableHeight * scale);
    }

    matrix.setScale(scale, scale);
    matrix.postTranslate(Math.round(dx), Math.round(dy));
    setImageMatrix(matrix);
  }

  @Nullable
  private RecyclerView findRecyclerView(@Nullable ViewParent view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      return findRecyclerView(view.getParent());
    }
    return null;
  }
}
