/*
 * A vertical keypad made of TextView keys for digits 0 to 9, previous, next and enter. Each key
 * reports an Android KeyEvent key code to a single registered listener. Two static tables drive
 * it: one maps each key view id to its key code and is used both to attach click handlers and to
 * recolor every key, and the other turns digit key codes back into numbers for callers. The next
 * and enter keys share one slot, and setKeyMode switches which of the two is shown.
 */
package works.jubilee.timetree.ui.eventedit;

import designsystem.ThemeKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import works.jubilee.timetree.ViewIds;
import app.res.ColorResources;
import works.jubilee.timetree.databinding.ViewNumericKeyboardBinding;
import works.jubilee.timetree.util.ColorHelper;

public class NumericKeyboardView extends LinearLayout {

    /**
     * Receives KeyEvent codes (KEYCODE_0 to KEYCODE_9, DPAD_LEFT, DPAD_RIGHT or ENTER), not view
     * ids.
     */
    public interface OnKeyClickListener {
        void onKeyClick(int keyCode);
    }

    // Key view id -> key code reported to the listener
    private static final SparseIntArray sKeyMap = new SparseIntArray();
    // Digit key code -> numeric value
    private static final SparseIntArray sNumberValueMap;
    static {
        // The order of this table is also the order in which init attaches click listeners and
        // setBaseColor styles the keys.
        sKeyMap.append(ViewIds.key_0, KeyEvent.KEYCODE_0);
        sKeyMap.append(ViewIds.key_1, KeyEvent.KEYCODE_1);
        sKeyMap.append(ViewIds.key_2, KeyEvent.KEYCODE_2);
        sKeyMap.append(ViewIds.key_3, KeyEvent.KEYCODE_3);
        sKeyMap.append(ViewIds.key_4, KeyEvent.KEYCODE_4);
        sKeyMap.append(ViewIds.key_5, KeyEvent.KEYCODE_5);
        sKeyMap.append(ViewIds.key_6, KeyEvent.KEYCODE_6);
        sKeyMap.append(ViewIds.key_7, KeyEvent.KEYCODE_7);
        sKeyMap.append(ViewIds.key_8, KeyEvent.KEYCODE_8);
        sKeyMap.append(ViewIds.key_9, KeyEvent.KEYCODE_9);
        // The previous and next keys report DPAD_LEFT and DPAD_RIGHT, so listeners can treat them
        // as cursor moves. Enter reports KEYCODE_ENTER.
        sKeyMap.append(ViewIds.key_prev, KeyEvent.KEYCODE_DPAD_LEFT);
        sKeyMap.append(ViewIds.key_next, KeyEvent.KEYCODE_DPAD_RIGHT);
        sKeyMap.append(ViewIds.key_enter, KeyEvent.KEYCODE_ENTER);

        // Holds only the ten digit codes. getNumber relies on this when it looks up other codes.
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

    private ViewNumericKeyboardBinding binding;
    private OnKeyClickListener onKeyClickListener;

    public NumericKeyboardView(Context context) {
        super(context);
        init();
    }

    public NumericKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumericKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this. It inflates the keypad layout with this view as the parent,
     * then wires a click handler to each key listed in sKeyMap.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = ViewNumericKeyboardBinding.inflate(inflater, this);
        setOrientation(LinearLayout.VERTICAL);
        // LinearLayout skips drawing itself by default. Clearing the flag lets this view draw as
        // well as its children.
        setWillNotDraw(false);

        // Every id in sKeyMap must exist in the inflated layout as a TextView. The cast and the
        // setOnClickListener call assume it.
        for (int i = 0; i < sKeyMap.size(); i++) {
            ((TextView) findViewById(sKeyMap.keyAt(i))).setOnClickListener(this::dispatchKeyClick);
        }
    }

    /**
     * Looks up the clicked view's id in sKeyMap and forwards the key code. When no listener is
     * set, the click is ignored.
     */
    private void dispatchKeyClick(View v) {
        if (onKeyClickListener != null) {
            onKeyClickListener.onKeyClick(sKeyMap.get(v.getId()));
        }
    }

    /**
     * Returns the digit for a digit key code. For any other code, SparseIntArray.get returns its
     * default of 0. For example, getNumber(KEYCODE_ENTER) returns 0, the same as
     * getNumber(KEYCODE_0), so callers must check for a digit key before calling.
     */
    public static int getNumber(int keyCode) {
        return sNumberValueMap.get(keyCode);
    }

    /**
     * Recolors all 13 keys with the same base color. ColorHelper builds the text color from the
     * base color and the theme's inverse primary text color. The background pairs a transparent
     * drawable with a solid drawable of the base color.
     */
    public void setBaseColor(int baseColor) {
        for (int i = 0; i < sKeyMap.size(); i++) {
            ColorStateList textColor = ColorHelper.getSelectColorStateList(getContext(),
                    baseColor,
                    ThemeKt.obtainThemeColor(getContext(), android.R.attr.textColorPrimaryInverse)
            );
            // Built inside the loop, so each key gets its own StateListDrawable instead of sharing
            // one drawable across views.
            StateListDrawable background = ColorHelper.getSelectStateListDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), ColorResources.transparent)), new ColorDrawable(baseColor));
            TextView num = findViewById(sKeyMap.keyAt(i));
            num.setBackground(background);
            num.setTextColor(textColor);
        }
    }

    /**
     * True shows enter and hides next. False does the reverse. The previous key is not touched, so
     * it stays visible in both modes.
     */
    public void setKeyMode(boolean useEnter) {
        binding.keyNext.setVisibility(useEnter ? GONE : VISIBLE);
        binding.keyEnter.setVisibility(useEnter ? VISIBLE: GONE);
    }

    /**
     * Replaces any earlier listener. Passing null stops clicks from being reported.
     */
    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }
}
