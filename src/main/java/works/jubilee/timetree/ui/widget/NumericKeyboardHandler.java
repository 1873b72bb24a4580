/*
 * Routes NumericKeyboardView key presses into two DateTimePicker instances, a start picker and an
 * end picker. mSelectedPicker and mSelectedSpinner track which picker and which of its spinners
 * receives input. Digits are appended to the current spinner, and focus moves on once the field is
 * complete; arrow keys step between spinners. Filling or leaving the last spinner is reported
 * through OnInputCompleteListener. selectSpinner dereferences mSelectedPicker, so
 * setSelectedPicker must run first, and the constructor does this with the start picker.
 */
package works.jubilee.timetree.ui.widget;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.apache.commons.lang3.StringUtils;

public class NumericKeyboardHandler implements NumericKeyboardView.OnKeyClickListener {
    private NumericKeyboardView mKeyboard;
    private DateTimePicker mSelectedPicker;
    private DateTimePicker.Spinner mSelectedSpinner;
    private DateTimePicker.Spinner mInitialSelectedPicker;

    private OnInputCompleteListener mOnInputCompleteListener;
    private boolean mIsKeyboardUsed;

    private DateTimePicker mStartPicker;
    private DateTimePicker mEndPicker;

    public NumericKeyboardHandler(NumericKeyboardView keyboard, DateTimePicker startPicker, DateTimePicker endPicker,
                                  DateTimePicker.Spinner initialSpinner) {
        mKeyboard = keyboard;
        mKeyboard.setOnKeyClickListener(this);
        mInitialSelectedPicker = initialSpinner;

        mStartPicker = startPicker;
        mEndPicker = endPicker;

        setSelectedPicker(mStartPicker);
    }

    private void selectSpinner(DateTimePicker.Spinner spinner) {
        if (spinner == mSelectedSpinner) return;
        mSelectedSpinner = spinner;
        // Key mode is on only for the end picker's MINUTE spinner.
        mKeyboard.setKeyMode(mSelectedPicker == mEndPicker && mSelectedSpinner == DateTimePicker.Spinner.MINUTE);
        // The picker is told which spinner is active, then notified so it refreshes.
        mSelectedPicker.setSelectedPicker(getCurrentNumberPicker());
        mSelectedPicker.notifyDateTimeChanged();
    }

    private void inputDigit(int number) {
        String oldValue = this.getCurrentNumberPicker().getInputText().getText().toString();
        int modifiedNumber = number;

        // After a "1" in the month field, any digit above 2 is appended as 9 instead, while 0 to 2
        // pass through unchanged.
        if (mSelectedSpinner == DateTimePicker.Spinner.MONTH && oldValue.equals("1") && number > 2) {
            modifiedNumber = 9;
        }

        this.getCurrentNumberPicker().appendInputDigit(modifiedNumber);

        String value = this.getCurrentNumberPicker().getInputText().getText().toString();
        if (StringUtils.isEmpty(value)) return;

        DateTimePicker.Spinner nextInputSpinner = getNextInputSpinner();

        // Focus advances only when the text changed and the field is complete. That means 4 year
        // characters, 2 month, day or hour characters, a month of 2 or more, or an hour of 3 or
        // more. So a single 3 in the month field moves on at once while "1" waits, and an hour of
        // "2" waits for a second digit. MINUTE has no rule here.
        if (nextInputSpinner != null && !StringUtils.equals(oldValue, value)
                && (mSelectedSpinner == DateTimePicker.Spinner.YEAR && value.length() == 4
                || mSelectedSpinner == DateTimePicker.Spinner.MONTH && value.length() == 2
                || mSelectedSpinner == DateTimePicker.Spinner.MONTH && Integer.valueOf(value) >= 2
                || mSelectedSpinner == DateTimePicker.Spinner.DAY && value.length() == 2
                || mSelectedSpinner == DateTimePicker.Spinner.HOUR && value.length() == 2
                || mSelectedSpinner == DateTimePicker.Spinner.HOUR && Integer.valueOf(value) >= 3)) {
            selectSpinner(nextInputSpinner);
        } else if (nextInputSpinner == null && mSelectedPicker == mStartPicker
                && mStartPicker.getLastSpinner() == this.getCurrentNumberPicker()
                && mStartPicker.getLastSpinner().getInputValueLength() == mStartPicker.getLastSpinner().getInputValueMaxLength()) {
            mOnInputCompleteListener.onStartSpinnerFilled();
        } else if (nextInputSpinner == null && mSelectedPicker == mEndPicker
                && mEndPicker.getLastSpinner() == this.getCurrentNumberPicker()
                && mEndPicker.getLastSpinner().getInputValueLength() == mEndPicker.getLastSpinner().getInputValueMaxLength()) {
            mOnInputCompleteListener.onEndSpinnerFilled();
        }
    }

    private DateTimePicker.Spinner getLeadingSpinner() {
        // YEAR has no predecessor, so it returns YEAR itself, and selectSpinner's same-spinner
        // check then makes the left key do nothing.
        return mSelectedSpinner == DateTimePicker.Spinner.YEAR ? mSelectedSpinner : mSelectedPicker.getPreviousSpinner(mSelectedSpinner);
    }

    private DateTimePicker.Spinner getNextInputSpinner() {
        // With the hour hidden, DAY is the last input spinner and null is returned.
        return !mSelectedPicker.isHourVisible() && mSelectedSpinner == DateTimePicker.Spinner.DAY ? null
                : mSelectedPicker.getNextSpinner(mSelectedSpinner);
    }

    private CustomNumberPicker getCurrentNumberPicker() {
        return mSelectedPicker.getSpinner(mSelectedSpinner);
    }

    public void moveToNextSpinner() {
        // Jumps straight to HOUR when it is visible; otherwise it acts as a right key press.
        if (mSelectedPicker.isHourVisible()) {
            selectSpinner(DateTimePicker.Spinner.HOUR);
        } else {
            onKeyClick(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    @Override
    public void onKeyClick(int keyCode) {
        // Set by every key, including keys that end up doing nothing.
        mIsKeyboardUsed = true;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter acts only on the end picker's last input spinner, and only when a listener is
            // set.
            if (mSelectedPicker == mEndPicker && getNextInputSpinner() == null && mOnInputCompleteListener != null) {
                mOnInputCompleteListener.onEnterPressed();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            DateTimePicker.Spinner nextInputSpinner = getNextInputSpinner();

            if (nextInputSpinner != null) {
                selectSpinner(nextInputSpinner);
            } else if (mOnInputCompleteListener != null) {
                // The listener is told first; the first spinner of mSelectedPicker is read and
                // selected after the callback returns.
                if (mSelectedPicker == mStartPicker) {
                    mOnInputCompleteListener.onStartCompleted();
                    selectSpinner(mSelectedPicker.getFirst());
                } else {
                    mOnInputCompleteListener.onEnterPressed();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            DateTimePicker.Spinner leadingSpinner = getLeadingSpinner();

            if (leadingSpinner != null) {
                selectSpinner(leadingSpinner);
            }
        } else {
            // Any other key code is treated as a digit.
            inputDigit(NumericKeyboardView.getNumberValue(keyCode));
        }
    }

    public void setSelectedPicker(DateTimePicker dateTimePicker) {
        // Null on the first call from the constructor, when no spinner has been selected yet.
        if (mSelectedSpinner != null) {
            this.getCurrentNumberPicker().setSelected(false);
        }
        mSelectedPicker = dateTimePicker;

        // Touching any spinner of the new picker selects it; returning false lets the spinner
        // still handle the touch itself.
        for(final DateTimePicker.Spinner p : DateTimePicker.Spinner.values()) {
            mSelectedPicker.getSpinner(p).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    selectSpinner(p);
                    return false;
                }
            });
        }

        // Cleared so selectSpinner does not skip when the new picker's selected spinner equals the
        // old one.
        mSelectedSpinner = null;
        selectSpinner(mSelectedPicker.getSelectedSpinner());
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        mOnInputCompleteListener = onInputCompleteListener;
    }

    public boolean isKeyboardUsed() {
        return mIsKeyboardUsed;
    }

    public interface OnInputCompleteListener {
        public void onStartSpinnerFilled();
        public void onStartCompleted();
        public void onEndSpinnerFilled();
        public void onEnterPressed();
    }
}
