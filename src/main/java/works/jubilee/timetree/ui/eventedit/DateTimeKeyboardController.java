/*
 * Routes presses from a numeric on-screen keyboard into the date and time spinners of a start
 * picker and an end picker, moving a selected field from one spinner to the next. The constructor
 * registers itself as the keyboard's listener and binds the start picker. bind switches which
 * picker takes input and installs touch listeners that also move the selection. Digits go through
 * handleDigitInput, which appends to the current spinner and advances once the field can take no
 * more digits. Arrow keys move the selection, and reaching the end of a picker is reported to the
 * InputCompleteListener, which must be set before digits fill a last field because those two calls
 * do not check it for null.
 */
package works.jubilee.timetree.ui.eventedit;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import works.jubilee.timetree.ui.common.CustomNumberPicker;
import works.jubilee.timetree.ui.common.DateTimePicker;

public class DateTimeKeyboardController implements NumericKeyboardView.OnKeyClickListener {
    public interface InputCompleteListener {
        void onInputComplete();

        void onStartAtInputCompleteAndNext();

        void onStartAtInputComplete();

        void onEndAtInputComplete();
    }

    private final DateTimePicker mStartPicker;
    private final DateTimePicker mEndPicker;
    private final NumericKeyboardView mKeyboard;
    private DateTimePicker mSelectedPicker;
    private DateTimePicker.SpinnerField mSelectedSpinner;

    private InputCompleteListener mOnInputCompleteListener;

    public DateTimeKeyboardController(NumericKeyboardView keyboard,
                                      DateTimePicker startPicker,
                                      DateTimePicker endPicker) {
        mKeyboard = keyboard;
        mKeyboard.setOnKeyClickListener(this);

        mStartPicker = startPicker;
        mEndPicker = endPicker;

        bind(mStartPicker);
    }

    private DateTimePicker.SpinnerField nextSpinner() {
        // With the time picker disabled, DAY is treated as the last field, so null here means the
        // end of the picker for every caller.
        if (!mSelectedPicker.isTimePickerEnabled() && mSelectedSpinner == DateTimePicker.SpinnerField.DAY) {
            return null;
        }
        return mSelectedPicker.getNext(mSelectedSpinner);
    }

    private DateTimePicker.SpinnerField previousSpinner() {
        // At YEAR the same field is returned, and selectSpinner then returns early, so left arrow
        // does nothing there.
        if (mSelectedSpinner == DateTimePicker.SpinnerField.YEAR) {
            return mSelectedSpinner;
        }
        return mSelectedPicker.getPrev(mSelectedSpinner);
    }

    private CustomNumberPicker getCurrentSpinner() {
        return mSelectedPicker.getSpinner(mSelectedSpinner);
    }

    private boolean onSpinnerTouch(DateTimePicker.SpinnerField spinnerType, View view, MotionEvent event) {
        selectSpinner(spinnerType);
        // Returning false lets the spinner still handle the touch itself.
        return false;
    }

    private void selectSpinner(DateTimePicker.SpinnerField spinnerType) {
        // bind sets mSelectedSpinner to null first, so the same field type in a newly bound picker
        // still gets selected.
        if (spinnerType == mSelectedSpinner) {
            return;
        }
        mSelectedSpinner = spinnerType;
        // Key mode is true only for the end picker's MINUTE field.
        mKeyboard.setKeyMode(mSelectedPicker == mEndPicker && mSelectedSpinner == DateTimePicker.SpinnerField.MINUTE);

        mSelectedPicker.setSelectedPicker(getCurrentSpinner());
        mSelectedPicker.notifyDateTimeChanged();
    }

    private void handleDigitInput(int number) {
        String prevText = getCurrentSpinner().getInputText().getText().toString();
        int inputNumber = number;

        // After a leading "1" in MONTH, any digit above 2 is replaced by 9; pressing 5 appends 9.
        if (mSelectedSpinner == DateTimePicker.SpinnerField.MONTH && prevText.equals("1")) {
            if (inputNumber > 2) {
                inputNumber = 9;
            }
        }

        getCurrentSpinner().appendInputValue(inputNumber);
        String text = getCurrentSpinner().getInputText().getText().toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Move on once the current field cannot take another digit
        DateTimePicker.SpinnerField nextSpinner = nextSpinner();
        // Advancing only when the text changed keeps the cursor on a field whose digit was not
        // taken. MONTH advances on a first digit of 2 or more, since no two-digit month starts
        // with it, and HOUR advances on a first digit of 3 or more, since no hour up to 23 can
        // follow it.
        if (nextSpinner != null && !TextUtils.equals(prevText, text)) {
            if (mSelectedSpinner == DateTimePicker.SpinnerField.YEAR && text.length() == 4
                    || mSelectedSpinner == DateTimePicker.SpinnerField.MONTH && text.length() == 2
                    || mSelectedSpinner == DateTimePicker.SpinnerField.MONTH && Integer.parseInt(text) >= 2
                    || mSelectedSpinner == DateTimePicker.SpinnerField.DAY && text.length() == 2) {
                selectSpinner(nextSpinner);
                return;
            } else if (mSelectedSpinner == DateTimePicker.SpinnerField.HOUR && text.length() == 2
                    || mSelectedSpinner == DateTimePicker.SpinnerField.HOUR && Integer.parseInt(text) >= 3) {
                selectSpinner(nextSpinner);
                return;
            }
        }

        // The last field of the start picker is filled
        if (nextSpinner == null && mSelectedPicker == mStartPicker) {
            // After the start picker's last spinner is full, HOUR is selected in whichever picker
            // is bound once the callback returns, because selectSpinner acts on mSelectedPicker.
            if (mStartPicker.getLastSpinner() == getCurrentSpinner() && mStartPicker.getLastSpinner().getInputValueLength() == mStartPicker.getLastSpinner().getInputValueMaxLength()) {
                mOnInputCompleteListener.onStartAtInputComplete();
                selectSpinner(DateTimePicker.SpinnerField.HOUR);
                return;
            }
        }

        // The last field of the end picker is filled
        if (nextSpinner == null && mSelectedPicker == mEndPicker) {
            if (mEndPicker.getLastSpinner() == getCurrentSpinner() && mEndPicker.getLastSpinner().getInputValueLength() == mEndPicker.getLastSpinner().getInputValueMaxLength()) {
                mOnInputCompleteListener.onEndAtInputComplete();
            }
        }
    }

    public void bind(DateTimePicker picker) {
        if (mSelectedSpinner != null) {
            // Clears the highlight in the picker being left before switching.
            getCurrentSpinner().setSelected(false);
        }

        mSelectedPicker = picker;

        for (DateTimePicker.SpinnerField spinnerType : DateTimePicker.SpinnerField.values()) {
            mSelectedPicker.getSpinner(spinnerType).setOnTouchListener((v, event) -> onSpinnerTouch(spinnerType, v, event));
        }

        mSelectedSpinner = null;

        // Selection resumes at the field the picker itself reports as selected.
        selectSpinner(mSelectedPicker.getSelectedSpinner());
    }

    @Override
    public void onKeyClick(int keyCode) {
        // Enter has an effect only on the end picker's last field.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mSelectedPicker == mEndPicker) {
                DateTimePicker.SpinnerField next = nextSpinner();
                if (next == null) {
                    if (mOnInputCompleteListener != null) {
                        mOnInputCompleteListener.onInputComplete();
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            DateTimePicker.SpinnerField next = nextSpinner();
            if (next != null) {
                selectSpinner(next);
            } else {
                if (mOnInputCompleteListener != null) {
                    if (mSelectedPicker == mStartPicker) {
                        mOnInputCompleteListener.onStartAtInputCompleteAndNext();
                        selectSpinner(DateTimePicker.SpinnerField.HOUR);
                    } else {
                        mOnInputCompleteListener.onInputComplete();
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            DateTimePicker.SpinnerField prev = previousSpinner();
            if (prev != null) {
                selectSpinner(prev);
            }
        } else {
            // Every other key code is treated as a digit.
            handleDigitInput(NumericKeyboardView.getNumber(keyCode));
        }
    }

    public void onMonthlyClick() {
        // With the time enabled this jumps to HOUR; otherwise it acts as a right arrow, which at
        // DAY reports the end of the picker.
        if (mSelectedPicker.isTimePickerEnabled()) {
            selectSpinner(DateTimePicker.SpinnerField.HOUR);
        } else {
            onKeyClick(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    public void setOnInputCompleteListener(InputCompleteListener listener) {
        mOnInputCompleteListener = listener;
    }
}
