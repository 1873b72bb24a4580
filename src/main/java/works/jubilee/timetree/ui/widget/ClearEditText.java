/*
 * Puts an EditText and a clear icon side by side in a horizontal layout, and tapping the icon
 * empties the field. Each constructor builds both children from the same XML attributes: text,
 * hint, size, input type and padding for the field, and padding for the icon. It then sets the
 * icon's visibility without animation. From then on, the field's text watcher, setEnabled and both
 * setText overloads recompute the icon state. The icon shows only when the field has text and the
 * view is enabled. Watcher updates may fade the icon, while the other paths set its visibility
 * directly.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;

import works.jubilee.timetree.util.AndroidCompatUtils;

public class ClearEditText extends LinearLayout {
	private EditText mEditText;
	private IconTextView mClose;
	/**
	 * The icon state last applied, so an animated update fades only when that state flips; the
	 * first update in each constructor sets it from the initial text.
	 */
	private boolean mLastVisibility = true;

	/**
	 * Created on first use and shared by all instances.
	 */
	private static Animation sFadeInAnimation, sFadeOutAnimation;

	public ClearEditText(Context context) {
		super(context);
		setupLayout(null);
		updateCloseVisibility(false);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout(attrs);
		updateCloseVisibility(false);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayout(attrs);
		updateCloseVisibility(false);
	}

	private void setupLayout(AttributeSet attrs) {
		mEditText = createEditText(attrs);
		mClose = createCloseIcon(attrs);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setPadding(0, 0, 0, 0);

		LayoutParams editTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the field all the width left over by the icon, which has weight 0.
		editTextParams.weight = 1;
		editTextParams.gravity = Gravity.CENTER_VERTICAL;
		addView(mEditText, editTextParams);

		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.weight = 0;
		closeParams.gravity = Gravity.CENTER_VERTICAL;
		addView(mClose, closeParams);
	}

	private EditText createEditText(AttributeSet attrs) {
		int[] attrsId = new int[] {
			android.R.attr.textSize,
			android.R.attr.text,
			android.R.attr.hint,
			android.R.attr.maxLines,
			android.R.attr.inputType,
			android.R.attr.padding,
			android.R.attr.paddingLeft,
			android.R.attr.paddingTop,
			android.R.attr.paddingBottom,
		};

		// obtainStyledAttributes needs the attribute ids in ascending order
		Arrays.sort(attrsId);
		// After sorting, index i of the TypedArray matches attrsId[i], which is why the loop
		// switches on attrsId[i] rather than on fixed indexes.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsId);

		boolean paddingSet = false;

		Resources res = getResources();
		EditText editText = new EditText(getContext());
		int textColor = AndroidCompatUtils.getColor(getContext(), 2131558600);
		int textHintColor = AndroidCompatUtils.getColor(getContext(), 2131558604);
		editText.setBackgroundColor(AndroidCompatUtils.getColor(getContext(), 2131558608));
		editText.setTextColor(textColor);
		editText.setHintTextColor(textHintColor);

		// Each listed attribute reaches its case whether or not the XML sets it, in sorted id
		// order; absent ones use the fallback passed to the getter, such as Integer.MAX_VALUE for
		// maxLines.
		for (int i = 0; i < attrsId.length; i++) {
			switch (attrsId[i]) {
				case android.R.attr.text:
					editText.setText(ta.getText(i));
					break;
				case android.R.attr.hint:
					editText.setHint(ta.getText(i));
					break;
				case android.R.attr.maxLines:
					editText.setMaxLines(ta.getInt(i, Integer.MAX_VALUE));
					break;
				case android.R.attr.inputType:
					// Falls back to the field's current input type when the attribute is absent.
					editText.setInputType(ta.getInt(i, editText.getInputType()));

					// Only the exact text-class-plus-password value matches, as from
					// inputType="textPassword"; TextView gives password inputs a monospace face,
					// and this restores the default one.
					if (editText.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
						editText.setTypeface(Typeface.DEFAULT);
					}
					break;
				case android.R.attr.textSize:
					// getDimension already returns pixels, so the size is applied in PX units and
					// not scaled a second time.
					editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(i, res.getDimension(2131231071)));
					break;
				case android.R.attr.padding:
					int padding = ta.getDimensionPixelSize(i, 0);
					// The general padding leaves the right side at 0, next to the icon.
					editText.setPadding(padding, padding, 0, padding);
					paddingSet = true;
					break;
				case android.R.attr.paddingLeft:
					int paddingLeft = ta.getDimensionPixelSize(i, 0);
					editText.setPadding(paddingLeft, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
					paddingSet = true;
					break;
				case android.R.attr.paddingTop:
					int paddingTop = ta.getDimensionPixelSize(i, 0);
					editText.setPadding(editText.getPaddingLeft(), paddingTop, editText.getPaddingRight(), editText.getPaddingBottom());
					paddingSet = true;
					break;
				case android.R.attr.paddingBottom:
					int paddingBottom = ta.getDimensionPixelSize(i, 0);
					editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), paddingBottom);
					paddingSet = true;
					break;
			}
		}
		if (!paddingSet) {
			editText.setPadding(0, res.getDimensionPixelSize(2131230990), 0, res.getDimensionPixelSize(2131230990));

		}

		// Runs on every text change, including setText and the icon's clear, and makes an animated
		// visibility update.
		editText.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateCloseVisibility(true);
			}
		});

		// Recycled only after every value has been read from it.
		ta.recycle();
		return editText;
	}

	private IconTextView createCloseIcon(AttributeSet attrs) {
		int[] attrsId = new int[] {
				android.R.attr.padding,
				android.R.attr.paddingTop,
				android.R.attr.paddingRight,
				android.R.attr.paddingBottom,
		};

		// obtainStyledAttributes needs the attribute ids in ascending order
		Arrays.sort(attrsId);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsId);

		boolean paddingSet = false;

		IconTextView textView = new IconTextView(getContext());
		textView.setText(2131166050);
		// One colour while pressed and another otherwise; the negated id matches any state without
		// pressed.
		textView.setTextColor(new ColorStateList(
				new int[][]{
						new int[]{ android.R.attr.state_pressed },
						new int[]{ -android.R.attr.state_pressed },
				},
				new int[]{
						AndroidCompatUtils.getColor(getContext(), 2131558602),
						AndroidCompatUtils.getColor(getContext(), 2131558604),
				}
		));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131230950));
		// Emptying the text also fires the field's watcher, which updates this icon.
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});

		for (int i = 0; i < attrsId.length; i++) {
			switch (attrsId[i]) {
				case android.R.attr.padding:
					int padding = ta.getDimensionPixelSize(i, 0);
					// The general padding sets the top to 0; only the paddingTop case sets a top
					// value.
					textView.setPadding(padding, 0, padding, padding);
					paddingSet = true;
					break;
				case android.R.attr.paddingTop:
					int paddingTop = ta.getDimensionPixelSize(i, 0);
					textView.setPadding(textView.getPaddingLeft(), paddingTop, textView.getPaddingRight(), textView.getPaddingBottom());
					paddingSet = true;
					break;
				case android.R.attr.paddingRight:
					int paddingRight = ta.getDimensionPixelSize(i, 0);
					textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), paddingRight, textView.getPaddingBottom());
					paddingSet = true;
					break;
				case android.R.attr.paddingBottom:
					int paddingBottom = ta.getDimensionPixelSize(i, 0);
					textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), paddingBottom);
					paddingSet = true;
					break;
			}
		}
		// In both branches the left padding is replaced by a fixed dimension, whatever value the
		// loop set.
		if (paddingSet) {
			textView.setPadding(getResources().getDimensionPixelSize(2131230992), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		} else {
			textView.setPadding(getResources().getDimensionPixelSize(2131230992), getResources().getDimensionPixelSize(2131230990), 0, getResources().getDimensionPixelSize(2131230990));
		}

		ta.recycle();
		return textView;
	}

	private static Animation getFadeInAnimation() {
		if (sFadeInAnimation == null) {
			sFadeInAnimation = new AlphaAnimation(0, 1);
			sFadeInAnimation.setDuration(100);
			// setFillAfter keeps the final alpha after the 100 ms run; the animation does not
			// change the view's visibility setting.
			sFadeInAnimation.setFillAfter(true);
		}
		return sFadeInAnimation;
	}

	private static Animation getFadeOutAnimation() {
		if (sFadeOutAnimation == null) {
			sFadeOutAnimation = new AlphaAnimation(1, 0);
			sFadeOutAnimation.setDuration(100);
			sFadeOutAnimation.setFillAfter(true);
		}
		return sFadeOutAnimation;
	}

	/**
	 * When animated is true, a fade starts only if the recorded state differs from the new one;
	 * otherwise visibility is set directly.
	 */
	public void updateCloseVisibility(boolean animated) {
		if ((mEditText.getText().length() > 0) && (this.isEnabled())) {
			if (animated && !mLastVisibility) {
				mClose.startAnimation(getFadeInAnimation());
			} else {
				mClose.setVisibility(View.VISIBLE);
			}

			mLastVisibility = true;

		} else if ((mEditText.getText().length() == 0) || (!this.isEnabled())) {
			if (animated && mLastVisibility) {
				mClose.startAnimation(getFadeOutAnimation());
			} else {
				mClose.setVisibility(View.INVISIBLE);
			}

			mLastVisibility = false;
		}
	}

	public EditText getEditText() {
		return mEditText;
	}

	public CharSequence getText() {
		return mEditText.getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The children follow the container's enabled state, and disabling hides the icon at once,
		// without a fade.
		super.setEnabled(enabled);

		mEditText.setEnabled(enabled);
		mClose.setEnabled(enabled);
		updateCloseVisibility(false);
	}

	public void setText(int resid) {
		// The watcher has already made an animated update by the time this call sets the icon
		// state directly.
		mEditText.setText(resid);
		updateCloseVisibility(false);
	}

	public void setText(CharSequence text) {
		mEditText.setText(text);
		updateCloseVisibility(false);
	}
}
