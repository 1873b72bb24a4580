/*
 * Feeds key presses from a NumericKeyboardView into the fields of two DateTimePickers, one for the
 * start and one for the end, one field at a time. It tracks the bound picker and its selected
 * field. bind switches pickers, arrow keys and onMonthlyClick move between fields, and digits are
 * appended to the selected field, which advances by itself once complete. Reaching the end of a
 * picker is reported through OnInputCompleteListener.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.ui.common.CustomNumberPicker;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.DateTimePicker.SpinnerField;

/**
 * NumericKeyboardとTimeTreeのDatePickerを接続するためのハンドラ
 */
public class NumericKeyboardHandler implements NumericKeyboardView.OnKeyClickListener {

    private NumericKeyboardView mKeyboard;
    private DateTimePicker mSelectedPicker;
    private DateTimePicker mStartPicker;
    private DateTimePicker mEndPicker;
    private DateTimePicker.SpinnerField mSelectedSpinner;
    private DateTimePicker.SpinnerField mInitialSelectedPicker;
    private OnInputCompleteListener mOnInputCompleteListener;

    /**
     * キーボードを使用して日付が入力されたかどうか
     */
    private boolean mIsKeyboardUsed;

    public NumericKeyboardHandler(NumericKeyboardView keyboard,
                                  DateTimePicker startPicker, DateTimePicker endPicker, DateTimePicker.SpinnerField initialSelectedPicker) {
        mKeyboard = keyboard;
        mKeyboard.setOnKeyClickListener(this);
        mInitialSelectedPicker = initialSelectedPicker;
        mStartPicker = startPicker;
        mEndPicker = endPicker;

        bind(mStartPicker);
    }

    public void bind(DateTimePicker dateTimePicker) {
        // Clears the highlight on the previously selected field before switching pickers; this is
        // skipped on the first call from the constructor, when nothing is selected yet.
        if (mSelectedSpinner != null) {
            getSelectedNumberPicker().setSelected(false);
        }
        mSelectedPicker = dateTimePicker;

        for (final SpinnerField spinner : SpinnerField.values()) {
            // Touching any field selects it for keyboard input; returning false lets the spinner
            // handle the touch as usual.
            mSelectedPicker.getSpinner(spinner).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectSpinner(spinner);
                    return false;
                }
            });
        }

        // Reset so that selectSpinner does not return early when the new picker's selected field
        // equals the old picker's.
        mSelectedSpinner = null;
        selectSpinner(mSelectedPicker.getSelectedSpinner());
    }

    @Override
    public void onKeyClick(int keyCode) {
        // Set for every key, arrows and Enter included, and never cleared.
        mIsKeyboardUsed = true;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            /*
                入力を完了させる
                mStartPickerの場合は何もしない
                mEndPickerの場合は完了を通知
             */
            if (mSelectedPicker == mEndPicker && getNextSpinner() == null && mOnInputCompleteListener != null) {
                mOnInputCompleteListener.onInputComplete();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            /*
                次の項目へ選択項目を移動
                次の項目がない場合、mStartPickerでは次へ進むことを通知して先頭の項目を選択
                mEndPickerの場合は完了を通知
             */
            DateTimePicker.SpinnerField nextSpinner = getNextSpinner();
            if (nextSpinner != null) {
                selectSpinner(nextSpinner);
            } else if (mOnInputCompleteListener != null) {
                if (mSelectedPicker == mStartPicker) {
                    // mSelectedPicker is read again after this callback, so if the listener
                    // rebinds to the end picker, the first field of that picker is the one
                    // selected.
                    mOnInputCompleteListener.onStartAtInputCompleteAndNext();
                    selectSpinner(mSelectedPicker.getFirst());
                } else {
                    mOnInputCompleteListener.onInputComplete();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // 前の項目へ選択項目を移動
            DateTimePicker.SpinnerField prevSpinner = getPrevSpinner();
            if (prevSpinner != null) {
                selectSpinner(prevSpinner);
            }
        } else {
            appendDigit(NumericKeyboardView.getNumber(keyCode));
        }
    }

    /**
     * When time fields are enabled, jumps straight to HOUR from any field; on a date-only picker
     * it acts as the right arrow, which from DAY ends the picker.
     */
    public void onMonthlyClick() {
        if (mSelectedPicker.isTimePickerEnabled()) {
            selectSpinner(SpinnerField.HOUR);
        } else {
            // right key clickと同じことを実施
            onKeyClick(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    /**
     * 現在設定されている項目から一つ前の項目を取得
     * YEARに到達した場合はそれ以上は遷移しない
     *
     * @return 一つ前の項目。現在の項目がYEARの場合はYEAR
     */
    private DateTimePicker.SpinnerField getPrevSpinner() {
        // Staying on YEAR turns the following selectSpinner call into a no-op.
        if (mSelectedSpinner == SpinnerField.YEAR) {
            return mSelectedSpinner;
        } else {
            return mSelectedPicker.getPrev(mSelectedSpinner);
        }
    }

    /**
     * 日時項目のうち次の項目を取得。
     *
     * @return 次の項目。次の項目がない場合NULL
     */
    private DateTimePicker.SpinnerField getNextSpinner() {
        // A date-only picker ends at DAY, whatever getNext would return.
        if (!mSelectedPicker.isTimePickerEnabled() && mSelectedSpinner == SpinnerField.DAY) {
            return null;
        } else {
            return mSelectedPicker.getNext(mSelectedSpinner);
        }
    }

    /**
     * 入力項目に値を追加
     * 入力が揃った場合は自動で次項目もしくは完了
     *
     * @param digit 0~9の値
     */
    private void appendDigit(int digit) {
        String prevInputValue = getSelectedNumberPicker().getInputText().getText().toString();

        // 月入力の場合は12を超えないようにチェック
        if (mSelectedSpinner == SpinnerField.MONTH && prevInputValue.equals("1") && digit > 2) {
            digit = 9;
        }

        getSelectedNumberPicker().appendInputValue(digit);
        String inputValue = getSelectedNumberPicker().getInputText().getText().toString();
        // If appending left the field empty, there is nothing to advance on.
        if (StringUtils.isEmpty(inputValue)) {
            return;
        }

        DateTimePicker.SpinnerField nextSpinner = getNextSpinner();

        /*
			入力が揃った場合は次の項目へ移動
			最後の項目の入力が揃った場合は完了を通知
         */
        if (nextSpinner != null && !StringUtils.equals(prevInputValue, inputValue) && ((mSelectedSpinner == SpinnerField.YEAR && inputValue.length() == 4) || (mSelectedSpinner == SpinnerField.MONTH && inputValue.length() == 2) || (mSelectedSpinner == SpinnerField.MONTH && Integer.valueOf(inputValue) >= 2) || (mSelectedSpinner == SpinnerField.DAY && inputValue.length() == 2) || (mSelectedSpinner == SpinnerField.HOUR && inputValue.length() == 2) || (mSelectedSpinner == SpinnerField.HOUR && Integer.valueOf(inputValue) >= 3))) {
            selectSpinner(nextSpinner);
        } else if (nextSpinner == null && mSelectedPicker == mStartPicker && mStartPicker.getLastSpinner() == getSelectedNumberPicker() && mStartPicker.getLastSpinner().getInputValueLength() == mStartPicker.getLastSpinner().getInputValueMaxLength()) {
            mOnInputCompleteListener.onStartAtInputComplete();
        } else if (nextSpinner == null && mSelectedPicker == mEndPicker && mEndPicker.getLastSpinner() == getSelectedNumberPicker() && mEndPicker.getLastSpinner().getInputValueLength() == mEndPicker.getLastSpinner().getInputValueMaxLength()) {
            mOnInputCompleteListener.onEndAtInputComplete();
        }
    }

    private void selectSpinner(SpinnerField spinner) {
        if (spinner == mSelectedSpinner) {
            return;
        }
        mSelectedSpinner = spinner;
        // setKeyMode gets true only for the end picker's MINUTE field and false for every other
        // field.
        mKeyboard.setKeyMode(mSelectedPicker == mEndPicker && mSelectedSpinner == SpinnerField.MINUTE);
        mSelectedPicker.setSelectedPicker(getSelectedNumberPicker());
        mSelectedPicker.notifyDateTimeChanged();
    }

    private CustomNumberPicker getSelectedNumberPicker() {
        return mSelectedPicker.getSpinner(mSelectedSpinner);
    }

    public boolean isKeyboardUsed() {
        return mIsKeyboardUsed;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        mOnInputCompleteListener = onInputCompleteListener;
    }

    public interface OnInputCompleteListener {
        void onStartAtInputComplete();
        void onStartAtInputCompleteAndNext();
        void onEndAtInputComplete();
        void onInputComplete();
    }
}
