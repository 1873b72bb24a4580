/*
 * Shows a horizontal paging transition between images from an array of image resource ids, using
 * two full-size ImageViews stacked in this frame. The lower child shows the current position and
 * the upper child shows the next one. setPositionAndOffset slides both left by the given fraction
 * of the width, and can fade the upper one in. When the position changes, the two children swap
 * places and both are loaded with the new current and next images. The move weight scales how far
 * the images travel and, inversely, how wide they are measured.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class EffectPagingImageView extends FrameLayout {

	private static final float MOVE_WEIGHT = 1.0f;
	private int[] mImageResources = null;
	private int mPosition = 0;
	private float mPositionOffset = 0;
	private boolean mAlphaTransition = false;
	private float mMoveWeight = MOVE_WEIGHT;

	public EffectPagingImageView(Context context) {
		super(context);
		initChildViews();
	}

	public EffectPagingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChildViews();
	}

	public EffectPagingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initChildViews();
	}

	private void initChildViews() {
		addView(createPageImageView());
		addView(createPageImageView());
	}

	/**
	 * Child 0 is the lower, current page and child 1 the upper, next page; on a page change, the
	 * old lower child is removed and re-added so that it ends up on top.
	 */
	private void updateChildViews(boolean pageChanged) {
		ImageView currentImageView;
		ImageView nextImageView;

		if (pageChanged) {
			currentImageView = (ImageView) getChildAt(1);
			nextImageView = (ImageView) getChildAt(0);
			removeView(nextImageView);
			addView(nextImageView);

			currentImageView.setImageResource(mImageResources[mPosition]);
			// At the last position there is no next image, so the upper view keeps what it showed
			// before.
			if (mPosition + 1 < getCount()) {
				nextImageView.setImageResource(mImageResources[mPosition + 1]);
			}
		} else {
			currentImageView = (ImageView) getChildAt(0);
			nextImageView = (ImageView) getChildAt(1);
		}

		final int width = getWidth();
		// Example: width 1000, offset 0.25 and weight 1 give 250, so the current page sits at -250
		// and the next at 750; with weight 0.5 they sit at -125 and 375.
		final float positionOffsetPixels = width * mPositionOffset * mMoveWeight;

		currentImageView.setTranslationX(-positionOffsetPixels);
		if (mAlphaTransition) {
			currentImageView.setAlpha(1);
		}
		nextImageView.setTranslationX((width * mMoveWeight) - positionOffsetPixels);
		if (mAlphaTransition) {
			// With alpha on, the next page goes from transparent at offset 0 to opaque at offset
			// 1.
			nextImageView.setAlpha(mPositionOffset);
		}
	}

	private ImageView createPageImageView() {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		imageView.setLayoutParams(layoutParams);
		return imageView;
	}

	public void setPositionAndOffset(int position, float positionOffset) {
		// Only the upper bound is checked; with no images the count is 0, so every position from 0
		// up is rejected.
		if (position > getCount() - 1) {
			throw new IllegalArgumentException(String.format("specified position: %s, images count: %s", position, getCount()));
		}

		// Any change of position, forward or back, swaps and reloads the children.
		boolean pageChanged = mPosition != position;

		mPosition = position;
		// The offset is clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
		mPositionOffset = Math.max(0f, Math.min(1f, positionOffset));

		updateChildViews(pageChanged);
	}

	public int getCount() {
		return mImageResources == null ? 0 : mImageResources.length;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// Each child is measured again at the frame's width divided by the weight, e.g. 1000
			// px with weight 0.5 gives 2000 px pages, matching the travel distance used in
			// updateChildViews.
			final int widthSpec = MeasureSpec.makeMeasureSpec((int) (child.getMeasuredWidth() / mMoveWeight), MeasureSpec.EXACTLY);
			final int heightSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
			child.measure(widthSpec, heightSpec);
		}
	}

	/**
	 * Read at the next offset update; nothing is redrawn here.
	 */
	public void setAlphaTransition(boolean alphaTransition) {
		mAlphaTransition = alphaTransition;
	}

	/**
	 * The array must have an entry at the current position, because this loads the children
	 * immediately.
	 */
	public void setImageResources(int[] imageResources) {
		mImageResources = imageResources;
		updateChildViews(true);
	}

	/**
	 * Read at the next measure and offset update; nothing is redrawn here.
	 */
	public void setMoveWeight(float moveWeight) {
		mMoveWeight = moveWeight;
	}
}
