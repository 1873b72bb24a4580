/*
 * Drives a start and an end DateTimePicker from an on-screen numeric keyboard. The controller
 * registers itself as the keyboard's key listener and keeps one active picker and one active
 * field. Digit keys append to that field and may move focus forward, arrow keys move between
 * fields, and Enter or moving past the last field reports completion through
 * InputCompleteListener. bind switches the active picker, and touching a spinner selects it
 * directly.
 */
package works.jubilee.timetree.ui.eventedit;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import works.jubilee.timetree.ui.common.CustomNumberPicker;
import works.jubilee.timetree.ui.common.DateTimePicker;

public class NumericKeyboardInputController implements NumericKeyboardView.OnKeyClickListener {

    private final NumericKeyboardView mKeyboard;
    private final DateTimePicker mStartPicker;
    private final DateTimePicker mEndPicker;
    /**
     * The picker that key presses act on; bind sets it, starting with the start picker.
     */
    private DateTimePicker mSelectedPicker;
    /**
     * The field inside mSelectedPicker that digits go to; bind sets it to null for a moment so
     * that selectSpinner never skips the first selection.
     */
    private DateTimePicker.SpinnerField mSelectedSpinner;
    private InputCompleteListener mOnInputCompleteListener;

    public NumericKeyboardInputController(
            NumericKeyboardView keyboard, DateTimePicker startPicker, DateTimePicker endPicker) {
        mKeyboard = keyboard;
        // Registering here means every key press reaches onKeyClick from construction onward.
        mKeyboard.setOnKeyClickListener(this);
        mStartPicker = startPicker;
        mEndPicker = endPicker;
        bind(startPicker);
    }

    private DateTimePicker.SpinnerField getNextSpinner() {
        // A date-only picker ends at DAY, so no field follows it; otherwise the picker's getNext
        // decides, and a null from it is treated as the end.
        if (!mSelectedPicker.isTimePickerEnabled() && mSelectedSpinner == DateTimePicker.SpinnerField.DAY) {
            return null;
        }
        return mSelectedPicker.getNext(mSelectedSpinner);
    }

    private DateTimePicker.SpinnerField getPreviousSpinner() {
        // YEAR returns itself, and selectSpinner ignores a repeat selection, so pressing left on
        // YEAR changes nothing.
        if (mSelectedSpinner == DateTimePicker.SpinnerField.YEAR) {
            return mSelectedSpinner;
        } else {
            return mSelectedPicker.getPrev(mSelectedSpinner);
        }
    }

    private CustomNumberPicker getCurrentSpinner() {
        return mSelectedPicker.getSpinner(mSelectedSpinner);
    }

    private boolean onSpinnerTouched(DateTimePicker.SpinnerField spinner, View v, MotionEvent event) {
        selectSpinner(spinner);
        // Returning false leaves the touch unconsumed, so the spinner still handles the gesture
        // after being selected.
        return false;
    }

    private void selectSpinner(DateTimePicker.SpinnerField spinner) {
        // Re-selecting the current field is skipped, so no key-mode change or date-time
        // notification happens.
        if (spinner == mSelectedSpinner) {
            return;
        }
        mSelectedSpinner = spinner;
        // Key mode is true only while the end picker's MINUTE field is active; every other field
        // sets it to false.
        mKeyboard.setKeyMode(
                mSelectedPicker == mEndPicker && mSelectedSpinner == DateTimePicker.SpinnerField.MINUTE);
        mSelectedPicker.setSelectedPicker(getCurrentSpinner());
        mSelectedPicker.notifyDateTimeChanged();
    }

    private void inputDigit(int digit) {
        String originValue = getCurrentSpinner().getInputText().getText().toString();
        int inputValue = digit;
        // MONTH special case: if the field already shows "1" and the digit is 3 to 9, 9 is
        // appended instead; for example "1" then 5 appends 9.
        if (mSelectedSpinner == DateTimePicker.SpinnerField.MONTH
                && originValue.equals("1")
                && inputValue > 2) {
            inputValue = 9;
        }
        getCurrentSpinner().appendInputValue(inputValue);
        String newValue = getCurrentSpinner().getInputText().getText().toString();
        // Nothing is checked for advancing or completion if the field is empty after the append.
        if (TextUtils.isEmpty(newValue)) {
            return;
        }
        DateTimePicker.SpinnerField nextSpinner = getNextSpinner();
        /**
         * Automatically switch to the next SpinnerField once the value has changed and one of
         * these conditions matches.
         *
         * 1. It's now on YEAR Spinner and newValue's length is 4.
         * 2. It's now on MONTH Spinner and newValue's length is 2.
         * 3. It's now on MONTH Spinner and newValue is larger then or equal to 2.
         * 4. It's now on DAY Spinner and newValue's length is 2.
         * 5. It's now on HOUR Spinner and newValue's length is 2 or newValue is at least 3.
         */
        if (nextSpinner != null && !TextUtils.equals(originValue, newValue)){
            // Checks run only when the text changed and a next field exists. For example, MONTH
            // "2" moves on at once because 2 is at least 2, but "1" waits for a second digit. HOUR
            // "3" moves on, while "1" or "2" wait.
            if(
                    (mSelectedSpinner == DateTimePicker.SpinnerField.YEAR && newValue.length() == 4)
                            || (mSelectedSpinner == DateTimePicker.SpinnerField.MONTH && newValue.length() == 2)
                            || (mSelectedSpinner == DateTimePicker.SpinnerField.MONTH && Integer.parseInt(newValue) >= 2)
                            || (mSelectedSpinner == DateTimePicker.SpinnerField.DAY && newValue.length() == 2)){
                selectSpinner(nextSpinner);
                return;
            }else if((mSelectedSpinner == DateTimePicker.SpinnerField.HOUR && newValue.length() == 2) || (mSelectedSpinner == DateTimePicker.SpinnerField.HOUR && Integer.parseInt(newValue) >= 3)){
                selectSpinner(nextSpinner);
                return;
            }
        }
        // On the start picker's last field, once the input reaches its maximum length, the start
        // time counts as entered.
        if (nextSpinner == null && mSelectedPicker == mStartPicker && mStartPicker.getLastSpinner() ==
                getCurrentSpinner() && mStartPicker.getLastSpinner().getInputValueLength() == mStartPicker.getLastSpinner().getInputValueMaxLength()) {
            mOnInputCompleteListener.onStartAtInputComplete();

            // Runs on whichever picker is active once the callback returns, so a callback that
            // rebinds to the end picker gets its HOUR field selected.
            selectSpinner(DateTimePicker.SpinnerField.HOUR);
            return;
        }
        // The end picker only reports completion; the active field does not change.
        if (nextSpinner == null && mSelectedPicker == mEndPicker && mEndPicker.getLastSpinner() ==
                getCurrentSpinner() && mEndPicker.getLastSpinner().getInputValueLength() == mEndPicker.getLastSpinner().getInputValueMaxLength()) {
            mOnInputCompleteListener.onEndAtInputComplete();
        }
    }

    public void bind(DateTimePicker picker) {
        // Clears the highlight on the old picker's field before switching; on the first bind no
        // field is set yet, so this is skipped.
        if (mSelectedSpinner != null) {
            getCurrentSpinner().setSelected(false);
        }
        mSelectedPicker = picker;
        for (DateTimePicker.SpinnerField spinner : DateTimePicker.SpinnerField.values()) {
            // Each lambda captures its own field, so touching a spinner selects that exact field
            // on the current picker.
            mSelectedPicker.getSpinner(spinner).setOnTouchListener((v, event) -> onSpinnerTouched(spinner, v, event));
        }
        // Without this reset, selectSpinner would return early when the new picker's selected
        // field matches the old one, and that field would never be highlighted.
        mSelectedSpinner = null;
        selectSpinner(mSelectedPicker.getSelectedSpinner());
    }

    @Override
    public void onKeyClick(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter completes only on the end picker's last field and only when a listener is set;
            // elsewhere it does nothing.
            if (mSelectedPicker == mEndPicker && getNextSpinner() == null && mOnInputCompleteListener != null) {
                mOnInputCompleteListener.onInputComplete();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            DateTimePicker.SpinnerField previousSpinner = getPreviousSpinner();
            if (previousSpinner != null) {
                selectSpinner(previousSpinner);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            DateTimePicker.SpinnerField nextSpinner = getNextSpinner();
            if (nextSpinner != null) {
                selectSpinner(nextSpinner);
            } else if (mOnInputCompleteListener != null) {
                // Moving right past the start picker's last field reports the start as done and
                // selects HOUR; past the end picker's last field it reports overall completion.
                if (mSelectedPicker == mStartPicker) {
                    mOnInputCompleteListener.onStartAtInputCompleteAndNext();
                    selectSpinner(DateTimePicker.SpinnerField.HOUR);
                } else {
                    mOnInputCompleteListener.onInputComplete();
                }
            }
        } else {
            // Every key other than Enter and the two arrows is treated as a digit.
            inputDigit(NumericKeyboardView.getNumber(keyCode));
        }
    }

    public void onMonthlyClick() {
        // With time fields shown, this jumps straight to HOUR; for a date-only picker it acts like
        // a right-arrow press, which can report completion.
        if (mSelectedPicker.isTimePickerEnabled()) {
            selectSpinner(DateTimePicker.SpinnerField.HOUR);
        } else {
            onKeyClick(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    public void setOnInputCompleteListener(InputCompleteListener onInputCompleteListener) {
        mOnInputCompleteListener = onInputCompleteListener;
    }

    public interface InputCompleteListener {
        void onStartAtInputCompleteAndNext();

        void onStartAtInputComplete();

        void onEndAtInputComplete();

        void onInputComplete();
    }
}
