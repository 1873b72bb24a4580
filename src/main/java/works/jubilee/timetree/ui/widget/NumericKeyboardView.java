/*
 * Builds a numeric keypad from a layout resource and turns each key tap into an Android key code
 * passed to one listener. One static table maps each key's view id to a key code, and a second
 * maps the ten digit codes to their integer values, which callers read through getNumberValue.
 * initView inflates the layout, calls ButterKnife.a, and attaches a click handler to every key in
 * the first table. setKeyMode decides which of the next and enter keys is shown, and setBaseColor
 * restyles every mapped key.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class NumericKeyboardView extends LinearLayout {
	IconTextView mKeyNext;
	IconTextView mKeyEnter;

	/**
	 * Shared by all instances and filled once in the static block; initView and setBaseColor both
	 * walk it to reach every key view.
	 */
	private static SparseIntArray sKeyMap;
	/**
	 * Holds only the ten digit codes, so it has no entry for delete, next or enter.
	 */
	private static SparseIntArray sNumberValueMap;

	private OnKeyClickListener mOnKeyClickListener;

	public NumericKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public NumericKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NumericKeyboardView(Context context) {
		super(context);
		initView();
	}

	static {
		// SparseIntArray(Button id -> KeyEvent key code)
		sKeyMap = new SparseIntArray();
		sKeyMap.append(R.id.key_0, KeyEvent.KEYCODE_0);
		sKeyMap.append(R.id.key_1, KeyEvent.KEYCODE_1);
		sKeyMap.append(R.id.key_2, KeyEvent.KEYCODE_2);
		sKeyMap.append(R.id.key_3, KeyEvent.KEYCODE_3);
		sKeyMap.append(R.id.key_4, KeyEvent.KEYCODE_4);
		sKeyMap.append(R.id.key_5, KeyEvent.KEYCODE_5);
		sKeyMap.append(R.id.key_6, KeyEvent.KEYCODE_6);
		sKeyMap.append(R.id.key_7, KeyEvent.KEYCODE_7);
		sKeyMap.append(R.id.key_8, KeyEvent.KEYCODE_8);
		sKeyMap.append(R.id.key_9, KeyEvent.KEYCODE_9);
		// Delete reports DPAD_LEFT and next reports DPAD_RIGHT, so listeners must test for those
		// codes rather than DEL or TAB.
		sKeyMap.append(R.id.key_delete, KeyEvent.KEYCODE_DPAD_LEFT);
		sKeyMap.append(R.id.key_next, KeyEvent.KEYCODE_DPAD_RIGHT);
		sKeyMap.append(R.id.key_enter, KeyEvent.KEYCODE_ENTER);

		// SparseIntArray(KeyEvent key code -> Value)
		sNumberValueMap = new SparseIntArray();
		sNumberValueMap.append(KeyEvent.KEYCODE_0, 0);
		sNumberValueMap.append(KeyEvent.KEYCODE_1, 1);
		sNumberValueMap.append(KeyEvent.KEYCODE_2, 2);
		sNumberValueMap.append(KeyEvent.KEYCODE_3, 3);
		sNumberValueMap.append(KeyEvent.KEYCODE_4, 4);
		sNumberValueMap.append(KeyEvent.KEYCODE_5, 5);
		sNumberValueMap.append(KeyEvent.KEYCODE_6, 6);
		sNumberValueMap.append(KeyEvent.KEYCODE_7, 7);
		sNumberValueMap.append(KeyEvent.KEYCODE_8, 8);
		sNumberValueMap.append(KeyEvent.KEYCODE_9, 9);
	}

	/**
	 * get number value from keyEvent key code
	 *
	 * @param keyCode keyCode
	 * @return number value
	 */
	public static int getNumberValue(int keyCode) {
		// SparseIntArray.get returns 0 for a missing key, so KEYCODE_ENTER also yields 0; check
		// that the code is a digit before trusting a 0 result.
		return sNumberValueMap.get(keyCode);
	}

	private void initView() {
		// The layout is attached to this view here, so the findViewById calls below can only
		// succeed after this line.
		inflate(getContext(), R.layout.view_numeric_keyboard, this);
		ButterKnife.a(this);
		setOrientation(LinearLayout.VERTICAL);
		// LinearLayout skips onDraw by default, and this turns that skipping off.
		setWillNotDraw(false);

		// bind click listener
		for (int i = 0; i < sKeyMap.size(); i++) {
			// Every id in sKeyMap must exist in the inflated layout, or setOnClickListener throws
			// a NullPointerException.
			final TextView key = (TextView) findViewById(sKeyMap.keyAt(i));
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mOnKeyClickListener) {
						// The key code is looked up from the tapped view's id. The listener is
						// read at tap time, so it can be set after construction, and taps are
						// ignored while it is null.
						mOnKeyClickListener.onKeyClick(sKeyMap.get(v.getId()));
					}
				}
			});
		}
	}

	public void setBaseColor(int baseColor) {
		for (int i = 0; i < sKeyMap.size(); i++) {
			// The color list and drawable are built inside the loop, so each key gets its own
			// StateListDrawable instance.
			ColorStateList textColor = ColorUtils.createColorStateList(baseColor, AndroidCompatUtils.getColor(getContext(), 2131099887));
			StateListDrawable bgDrawable = ColorUtils.createStateListDrawable(new ColorDrawable(AndroidCompatUtils.getColor(getContext(), 2131099884)), new ColorDrawable(baseColor));
			final TextView key = (TextView) findViewById(sKeyMap.keyAt(i));
			AndroidCompatUtils.setBackground(key, bgDrawable);
			key.setTextColor(textColor);
		}
	}

	public void setKeyMode(boolean isEditing) {
		// Exactly one of next and enter is visible: editing shows enter, otherwise next.
		mKeyNext.setVisibility(isEditing ? View.GONE : View.VISIBLE);
		mKeyEnter.setVisibility(isEditing ? View.VISIBLE : View.GONE);
	}

	public void setOnKeyClickListener(OnKeyClickListener listener) {
		mOnKeyClickListener = listener;
	}

	/**
	 * onKeyClick receives a key code from sKeyMap; pass digit codes to getNumberValue to get 0–9.
	 */
	public interface OnKeyClickListener {
		void onKeyClick(int keyCode);
	}
}
