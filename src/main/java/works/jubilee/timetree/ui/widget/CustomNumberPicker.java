/*
 * NumberPicker that lets digits be typed into the picker's own input field, and uses reflection to
 * reach NumberPicker's private wheel paint and selection divider. setSelected drives each edit:
 * selecting saves the current value and arms overwrite of the next digit. appendInputDigit then
 * builds the text, and deselecting parses it with getInputValue, commits it through setValue and
 * notifies the listener. getInputValue reads the text as a plain number, as one of two displayed
 * labels, or as a month number shifted past a leap month. A scroll listener shows the input field
 * again once scrolling stops.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ReflectionUtils;

public class CustomNumberPicker extends NumberPicker {

  private EditText mInputText;
  private int mInputMaxValue = -1;
  private int mLeapMonth;
  private NumberPicker.OnValueChangeListener mOnValueChangeListener;
  private int mOldValue;
  private boolean mNeedClearText = false;
  private Paint mSelectorWheelPaint;
  private int mScrollState;

  public CustomNumberPicker(Context context) {
    super(context);
    initView();
  }

  public CustomNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public static Object getPrivateField(Object obj, Class clazz, String name) {
    return ReflectionUtils.getFieldValue(obj, clazz, name);
  }

  public static void setPrivateField(Object obj, Class clazz, String name, Object value) {
    ReflectionUtils.setFieldValue(obj, clazz, name, value);
  }

  private void initView() {
    // The field is found by the platform's internal id numberpicker_input, and an empty filter
    // array drops its input filters so any text can be set.
    mInputText = (EditText)findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
    mInputText.setFilters(new InputFilter[] { });

    // Read by reflection so that text size, colour and typeface can also be applied to the wheel
    // drawing.
    mSelectorWheelPaint = (Paint)getPrivateField(this, NumberPicker.class, "mSelectorWheelPaint");

    // スクロールが止まったとき入力欄が非表示なら、350ms後にまだ止まっていれば表示する
    setOnScrollListener(new NumberPicker.OnScrollListener() {
      @Override
      public void onScrollStateChange(final NumberPicker view, final int scrollState) {
        // Only an idle state with a hidden input field goes on to schedule the delayed show.
        if (scrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
            || mInputText.getVisibility() == View.VISIBLE) {
          return;
        }

        mScrollState = scrollState;

        CustomNumberPicker.this.postDelayed(new Runnable() {
          public void run() {
            if (mScrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
                && mInputText.getVisibility() != View.VISIBLE) {
              mInputText.setVisibility(View.VISIBLE);
            }
          }
        }, 350);
      }
    });

    // With MAX_VALUE, as LunarUtils gives for a year without a leap month, no parsed number
    // compares greater, so getInputValue adds 1 in its leap-month branch only for a leading "+".
    mLeapMonth = Integer.MAX_VALUE;
  }

  private void notifyValueChanged(int oldValue) {
    if (mOnValueChangeListener != null) {
      mOnValueChangeListener.onValueChange(this, oldValue, getValue());
    }
  }

  private int getInputMaxValue() {
    // -1 means no input max was set, so the picker's own max is used.
    return mInputMaxValue == -1 ? super.getMaxValue() : mInputMaxValue;
  }

  // キーボードをつかった数値入力
  public void appendInputDigit(int digit) {
    // Example with max 31 (two digits): text 12 plus digit 5 gives 125, which is trimmed to 25 and
    // set; text 3 plus digit 5 gives 35, which exceeds 31 and is dropped.
    String inputText = mInputText.getText().toString();
    String appendInputText = inputText + String.valueOf(digit); // 結合
    int value;

    // 選択直後は、入力キーで値が上書きされる
    if (mNeedClearText) {
      mNeedClearText = false;
      value = Integer.parseInt(String.valueOf(digit));
      appendInputText = String.valueOf(digit);
    } else {
      int maxValue = getInputMaxValue();
      int lengthMaxValue = String.valueOf(maxValue).length();
      // Text already longer than the max's digit count ignores the digit.
      if (!StringUtils.isEmpty(inputText) && lengthMaxValue < inputText.length()) {
        return;
      } else if (appendInputText.length() > lengthMaxValue) {
        // 最大値の桁数を超えた場合は、先頭の桁を捨てる
        appendInputText = appendInputText.substring(1);
      }
      value = Integer.parseInt(appendInputText);
    }

    // A value above the input max leaves the text unchanged.
    if (value > getInputMaxValue()) {
      return;
    }

    setInputValue(appendInputText);
  }

  public void setInputTextSize(int unit, int value) {
    mInputText.setTextSize(unit, value);

    // セレクタホイールの文字サイズも合わせる
    float textSize = TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    mSelectorWheelPaint.setTextSize(textSize);
  }

  public EditText getInputText() {
    return mInputText;
  }

  public int getInputValue() {
    int value = 0;

    String inputText = mInputText.getText().toString();
    // Empty text falls back to the value saved when the picker was selected.
    if (StringUtils.isEmpty(inputText)) {
      value = mOldValue;
    } else if (getDisplayedValues() == null) {
      value = Integer.parseInt(inputText);
    } else if (getDisplayedValues().length == 2) {
      for (String values : getDisplayedValues()) {
        if (StringUtils.equals(values, inputText)) {
          return value;
        }
        value++;
      }
      return mOldValue;
    } else {
      value = Integer.parseInt(inputText);
      // Example with leap month 4: text 5 gives 6, text +4 parses as 4 and becomes 5, and text 4
      // stays 4.
      if (value > mLeapMonth || inputText.indexOf("+") == 0) {
        value++;
      }
    }
    return value;
  }

  public int getInputValueLength() {
    return mInputText.getText().length();
  }

  public int getInputValueMaxLength() {
    // Digit count of getMaxValue, e.g. 3 for 100; this uses the picker max, not the input max.
    return String.valueOf(getMaxValue()).length();
  }

  public int getLeapMonth() {
    return mLeapMonth;
  }

  public void setBaseColor(int baseColor) {
    // The text colour list is built from the wheel paint's current colour and the base colour.
    ColorStateList colorStateList = ColorUtils.createColorStateList(mSelectorWheelPaint.getColor(), baseColor);
    mInputText.setTextColor(colorStateList);

    setSelectionDividerDrawable(new ColorDrawable(baseColor));
  }

  public void setInputMaxValue(int maxValue) {
    mInputMaxValue = maxValue;
  }

  public void setInputValue(String value) {
    if (mInputText.getVisibility() != View.VISIBLE) {
      mInputText.setVisibility(View.VISIBLE);
    }
    mInputText.setText(value);
  }

  public void setLeapMonth(int leapMonth) {
    mLeapMonth = leapMonth;
  }

  @Override
  public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
    super.setOnValueChangedListener(onValueChangedListener);

    // Kept locally as well, because notifyValueChanged fires it itself on deselect.
    mOnValueChangeListener = onValueChangedListener;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);

    // Set on select so the first digit typed replaces the text; cleared on deselect.
    mNeedClearText = selected;

    if (selected) {
      // 選択時は、変更前の値を保存しておく
      mOldValue = getInputValue();
    } else {
      // The old value is captured before setValue so that the listener gets both the before and
      // after values.
      int oldValue = getValue();

      setValue(getInputValue());
      notifyValueChanged(oldValue);
    }
  }

  public void setSelectionDividerDrawable(Drawable drawable) {
    // ReflectionUtils writes NumberPicker's private field by name, so the name must match the
    // platform's field.
    setPrivateField(this, NumberPicker.class, "mSelectionDivider", drawable);
  }

  @Override
  public void setSelectionDividerHeight(int height) {
    setPrivateField(this, NumberPicker.class, "mSelectionDividerHeight", height);
  }

  public void setSelectionWheelColor(int color) {
    mSelectorWheelPaint.setColor(color);
  }

  public void setTypeface(Typeface typeface) {
    mInputText.setTypeface(typeface);
    mSelectorWheelPaint.setTypeface(typeface);
  }

  @Override
  public void setValue(int value){
    // 入力値と現在値が同じ場合は、一度別の値にしてから設定する
    if (getInputValue() == getValue()) {
      int valueTemp = getValue();
      super.setValue(valueTemp + 1);
    }

    super.setValue(value);
  }
}
