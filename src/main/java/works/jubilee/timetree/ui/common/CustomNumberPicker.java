/*
 * Number picker that adds typed digit input, a fixed step between shown values and a leap offset
 * on top of the library picker. The library's center text field is fetched once by name and then
 * used both to show and to read input. Selecting the picker captures the current input value and
 * arms a text reset. Deselecting reads the typed text back through getInputValue, sets it with
 * setValue and reports the change to the stored listener. setInterval maps picker positions to
 * stepped display strings, and setValue divides by the step to get back to a position.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.util.ReflectionKtKt;

public class CustomNumberPicker extends NumberPicker {
  private int baseColor;
  private EditText inputText;
  /**
   * Step between shown values; 1 means positions and values are the same number.
   */
  private int interval = 1;
  /**
   * -1 means no separate input limit, and getInputMaxValue then falls back to the picker maximum.
   */
  private int mInputMaxValue = -1;
  /**
   * Starts at Integer.MAX_VALUE so no parsed value exceeds it until setLeapMonth is called.
   */
  private int mLeapMonth;
  /**
   * Set when the picker gets selected; the first digit typed afterwards replaces the text instead
   * of being appended.
   */
  private boolean mNeedClearText = false;
  private int mOldValue;
  private NumberPicker.OnValueChangeListener mOnValueChangeListener;
  private int mScrollState;

  public CustomNumberPicker(Context context) {
    super(context);
    initInputField();
  }

  /**
   * With min 0, max 55 and interval 15 this gives 0, 15, 30, 45; max itself is only included when
   * a step lands on it.
   */
  private String[] buildDisplayedValues(int maxValue) {
    List<String> values = new ArrayList<>();
    for (int value = getMinValue(); value <= maxValue; value += interval) {
      values.add(Integer.toString(value));
    }
    return values.toArray(new String[0]);
  }

  private void initInputField() {
    setFormatter(String::valueOf);
    // An empty filter array removes any length or character limits from the field.
    getInputText().setFilters(new InputFilter[0]);

    setDividerThickness(0);

    mLeapMonth = Integer.MAX_VALUE;

    setOnScrollListener(this::handleScrollIdle);
  }

  private void showInputText() {
    if (mScrollState == 0 && getInputText().getVisibility() != VISIBLE) {
      getInputText().setVisibility(VISIBLE);
    }
  }

  private void handleScrollIdle(NumberPicker picker, int scrollState) {
    if (scrollState == 0 && getInputText().getVisibility() != VISIBLE) {
      mScrollState = scrollState;
      // The hidden field is shown again 350 ms after scrolling stops.
      postDelayed(this::showInputText, 350);
    }
  }

  private void dispatchValueChange(int oldValue) {
    if (mOnValueChangeListener != null) {
      mOnValueChangeListener.onValueChange(this, oldValue, getValue());
    }
  }

  private void updateSelectedTextColor() {
    if (isSelected()) {
      setSelectedTextColor(baseColor);
    } else {
      setSelectedTextColor(getTextColor());
    }
  }

  private int getInputMaxValue() {
    if (mInputMaxValue == -1) {
      return super.getMaxValue();
    }
    return mInputMaxValue;
  }

  /**
   * 指定したキーコードを既存入力値に追加する。<br />
   * 最大桁数を超える場合は一番上位の桁を削除する。<br />
   * 
   * @param keyCode
   */
  public void appendInputValue(final int keyCode) {
    String current = getInputText().getText().toString();
    String append = String.valueOf(keyCode);
    String joined = current + append;
    int value;

    // With an input maximum of 23, so two digits: "1" plus key 5 gives "15" and is shown; "15"
    // plus key 7 gives "157", drops its first digit to "57", and is ignored because 57 is above
    // 23.
    if (mNeedClearText) {
      mNeedClearText = false;
      value = Integer.parseInt(append);
    }
    else {
      int maxLength = String.valueOf(getInputMaxValue()).length();
      // A text already longer than the maximum's digit count takes no more keys.
      if (TextUtils.isEmpty(current) == false && maxLength < current.length()) {
        return;
      }
      if (joined.length() > maxLength) {
        append = joined.substring(1);
      } else {
        append = joined;
      }
      value = Integer.parseInt(append);
    }

    if (value <= getInputMaxValue()) {
      setInputValue(append);
    }
  }

  /**
   * 引数でコントロールの値からDisplay値に変換します
   */
  public int getDisplayValue(int value) {
    // Position 2 with interval 15 gives 30; the minimum value is not added.
    return value * interval;
  }

  public EditText getInputText() {
    if (inputText == null) {
      // Looked up by field name once and cached, and every input method here works on this field.
      inputText = (EditText) ReflectionKtKt.getInternalObject(this, NumberPicker.class, "mSelectedText");
    }
    return inputText;
  }

  /**
   * 入力テキストからコントロールの値を取得します。
   *
   * @return 入力値。取得できない場合は選択開始時の値
   */
  public int getInputValue() {
    String textValue = getInputText().getText().toString();
    if (TextUtils.isEmpty(textValue)) {
      return mOldValue;
    }

    if (getDisplayedValues() == null) {
      // phase 1 : 数値がテキスト入力
      try {
        return Integer.parseInt(textValue);
      } catch (NumberFormatException e) {
        return mOldValue;
      }
    }

    if (getDisplayedValues().length == 2) {
      // phase 2 : 2つの表示値から一致する位置を返す
      int index = 0;
      for (String value : getDisplayedValues()) {
        if (TextUtils.equals(value, textValue)) {
          return index;
        }
        ++index;
      }
      return mOldValue;
    }

    // phase 3 : 閏があるので加算
    int value = Integer.parseInt(textValue);
    // With leap month 5, "6" gives 7 and "+5" gives 6, since parseInt accepts the leading plus
    // sign; "5" stays 5.
    if (value > mLeapMonth || textValue.indexOf("+") == 0) {
      ++value;
    }
    return value;
  }

  /**
   * @return 入力値の文字数を返却します。
   */
  public int getInputValueLength() {
    return getInputText().getText().length();
  }

  /**
   * @return 有効桁数を返却します。
   */
  public int getInputValueMaxLength() {
    // Counts the digits of the picker maximum, not of the separate input maximum.
    return String.valueOf(getMaxValue()).length();
  }

  /**
   * @return 閏の値をえます
   */
  public int getLeapMonth() {
    return mLeapMonth;
  }

  /**
   * @param baseColor 選択色
   */
  public void setBaseColor(int baseColor) {
    this.baseColor = baseColor;
    updateSelectedTextColor();
  }

  /**
   * 入力で変更できる最大値を設定します。
   * 
   * @param inputMaxValue 最大値
   */
  public void setInputMaxValue(int inputMaxValue) {
    mInputMaxValue = inputMaxValue;
  }

  /**
   * 入力されたテキストを設定します。
   * 
   * @param value 入力されたテキスト
   */
  public void setInputValue(String value) {
    if (getInputText().getVisibility() != VISIBLE) {
      getInputText().setVisibility(VISIBLE);
    }
    getInputText().setText(value);
  }

  /**
   * 値の変更間隔を指定して表示値を更新します。
   * 
   * @param minValue 最小値
   * @param maxValue 最大値
   * @param interval 変更間隔
   */
  public void setInterval(int minValue, int maxValue, int interval) {
    if (interval < 1) {
      throw new IllegalArgumentException("Interval must be a positive integer.");
    }

    // An interval of 1 clears the stored interval and the displayed values, then sets the plain
    // range.
    if (interval < 2) {
      this.interval = 1;
      setDisplayedValues(null);
      setMinValue(minValue);
      setMaxValue(maxValue);
      return;
    }

    this.interval = interval;
    // The minimum is set first because buildDisplayedValues starts from getMinValue.
    setMinValue(minValue);
    String[] newDisplayValues = buildDisplayedValues(maxValue);
    // The maximum becomes the last position, not the last value: min 0, max 55 and interval 15
    // give four strings and a maximum of 3.
    this.setMaxValue(minValue + newDisplayValues.length - 1);
    this.setDisplayedValues(newDisplayValues);
  }

  /**
   * 閏を設定する
   * @param value 閏の値
   */
  public void setLeapMonth(int value) {
    mLeapMonth = value;
  }

  @Override
  public void setOnValueChangedListener(NumberPicker.OnValueChangeListener onValueChangedListener) {
    super.setOnValueChangedListener(onValueChangedListener);
    // Kept so dispatchValueChange can report changes made on deselection.
    mOnValueChangeListener = onValueChangedListener;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    mNeedClearText = selected;
    // select状態から解除: 入力値を反映して変更を通知
    if (selected) {
      // Captured as the fallback getInputValue returns while the text is empty or unreadable.
      mOldValue = getInputValue();
    } else {
      // Read before setValue so the listener receives the position from both before and after the
      // change.
      int oldValue = getValue();
      int draftValue = getInputValue();
      setValue(draftValue);
      dispatchValueChange(oldValue);
    }
    updateSelectedTextColor();
  }

  @Override
  public void setValue(int value) {
    // 入力値が現在値と同じ場合は一度値を進める
    if (getInputValue() == getValue()) {
      super.setValue(getValue() + interval);
    }

    if (interval != 0) {
      // The value is turned back into a position: 30 with interval 15 sets position 2.
      super.setValue(value / interval);
    }
  }

  public CustomNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initInputField();
  }

  public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initInputField();
  }

}
