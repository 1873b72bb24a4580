/*
 * Shows a line of text between two quote symbols in a horizontal row, styled from XML attributes.
 * The constructor inflates the bound layout before it reads attributes, because applyAttributes
 * uses the bound views' current sizes, colors and margins as fallbacks. onMeasure corrects widths
 * only when the right quote measures narrower than the left: the text gets the width left after
 * two left-quote widths, and both quotes end up equally wide.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewOneWordBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class OneWordView extends LinearLayout {
	private ViewOneWordBinding mBinding;

	public OneWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This order is required, because applyAttributes reads mBinding, which initBinding
		// creates.
		initBinding(context);
		applyAttributes(context, attrs);
	}

	public OneWordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OneWordView(Context context) {
		this(context, null);
	}

	private void initBinding(Context context) {
		// With attachToParent true, the layout's children are added directly to this LinearLayout.
		mBinding =  DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_one_word, this, true);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// Without baseline alignment, quotes and text of different sizes line up by the top
		// gravity instead of by their text baselines.
		setBaselineAligned(false);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// A view built in code has no attributes, so the layout's own sizes, colors and margins
		// are kept.
		if (attrs == null)
			return;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OneWordView);
		final float textSize = a.getDimension(6, mBinding.oneWordText.getTextSize());

		// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
		// a second time.
		mBinding.oneWordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextColor(a.getColor(0, AndroidCompatUtils.getColor(context, R.color.white)));


		// The cast holds because the text is a child of this LinearLayout.
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mBinding.oneWordText.getLayoutParams();
		lp.topMargin = (int)a.getDimension(4, lp.topMargin);
		lp.leftMargin = (int)a.getDimension(2, lp.leftMargin);
		lp.rightMargin = (int)a.getDimension(3, lp.rightMargin);
		mBinding.oneWordText.setLayoutParams(lp);


		// Both quotes read the same attribute, so setting it gives them one size; when it is
		// absent, each quote keeps its own size.
		final float symbolSize = a.getDimension(5, mBinding.quoteL.getTextSize());
		final float symbolSizeR = a.getDimension(5, mBinding.quoteR.getTextSize());

		mBinding.quoteL.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolSize);
		mBinding.quoteR.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolSizeR);

		// The quotes copy the text color that was just set, so all three match. quoteL gets the
		// current color as an int, and quoteR gets the whole ColorStateList.
		mBinding.quoteL.setTextColor(mBinding.oneWordText.getCurrentTextColor());
		mBinding.quoteR.setTextColor(mBinding.oneWordText.getTextColors());

		// Recycled only after the last read, because a TypedArray must not be used after recycle.
		a.recycle();
	}

	/**
	 * Static form of setText that takes the target view as its first argument.
	 */
	public static void setOneWordText(OneWordView view, String text) {
		view.setText(text);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthR = mBinding.quoteR.getMeasuredWidth();
		int widthL = mBinding.quoteL.getMeasuredWidth();

		// Example: measured width 300, no padding, widthL 20, widthR 12, text margins 8 and 8.
		// expectedWidth is 300 − 40 = 260, the text is measured at 244, and quoteR is forced to
		// 20.
		if (widthR < widthL) {

			final int expectedWidth = getMeasuredWidth() - widthL * 2 - getPaddingRight() - getPaddingLeft();
			int expectedTextWidth = expectedWidth;

			// calculate width of oneWordText
			final LayoutParams layoutParams = (LayoutParams) mBinding.oneWordText.getLayoutParams();
			if (layoutParams != null) {
				expectedTextWidth -= (layoutParams.leftMargin + layoutParams.rightMargin);
			}
			final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(expectedTextWidth, MeasureSpec.EXACTLY);
			// An unspecified height lets the text wrap onto as many lines as it needs at the fixed
			// width.
			final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mBinding.oneWordText.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			// quoteR keeps the height it had in the first pass and takes only the new width.
			mBinding.quoteR.measure(
					MeasureSpec.makeMeasureSpec(widthL, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(mBinding.quoteR.getMeasuredHeight(), MeasureSpec.EXACTLY));

			int expectHeight = mBinding.oneWordText.getMeasuredHeight();
			if (layoutParams != null) {
				expectHeight += (layoutParams.topMargin + layoutParams.bottomMargin);
			}
			int expectHeightR = mBinding.quoteR.getMeasuredHeight();
			if(mBinding.quoteR.getLayoutParams()!=null){
				final LayoutParams layoutParamsR = (LayoutParams) mBinding.quoteR.getLayoutParams();
				expectHeightR += (layoutParamsR.topMargin + layoutParamsR.bottomMargin);
			}
			// The width stays as measured. The height becomes the taller of the text plus its
			// margins and the right quote plus its margins; the left quote's height is not
			// counted.
			setMeasuredDimension(getMeasuredWidth(), Math.max(expectHeight, expectHeightR));
		}
	}

	/**
	 * Recolors only the two quotes; the text keeps its own color.
	 */
	public void setBaseColor(int mainColor) {
		mBinding.quoteR.setTextColor(mainColor);
		mBinding.quoteL.setTextColor(mainColor);
	}

	public void setText(CharSequence text) {
		mBinding.oneWordText.setText(text);
	}

	public void setTextColor(int color) {
		mBinding.oneWordText.setTextColor(color);
	}
}
