/*
 * Text view that switches both its text and its text color between a default and a selected form.
 * init takes a neutral and a brand theme color, and each color setter replaces one of the two and
 * rebuilds the color state list from both. setCheckText only stores the two strings; the
 * overridden setSelected puts the matching one on screen, so new strings appear only after the
 * next setSelected call.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import app.res.ThemeColorResources;
import designsystem.ThemeKt;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.ColorHelper;

/**
 * 選択時と非選択時のテキストを反映できる {@code IconTextView}
 *
 */
public class CheckIconTextView extends IconTextView {
  
  private int mIconDefaultColor;
  private int mIconSelectedColor;

  private String mIconTextDefault;
  private String mIconTextSelected;

  public CheckIconTextView(Context context) {
    super(context);
    init();
  }

  public CheckIconTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CheckIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * テキストカラーを再設定します。
   */
  private void updateTextColor() {
    setTextColor(ColorHelper.getColorStateList(mIconDefaultColor, mIconSelectedColor, mIconDefaultColor));
  }

  private void init() {
    mIconDefaultColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.neutralColor);
    mIconSelectedColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.brandColor);
    // Both strings are still null here, so this clears any text; the theme colors are only stored
    // and not yet applied to the text.
    setSelected(false);
  }

  /**
   * 選択時のカラーを設定します。
   */
  public void setBaseColor(int color) {
    // Writes the same field as setSelectedColor, so the two methods are interchangeable.
    mIconSelectedColor = color;
    updateTextColor();
  }

  /**
   * チェック時のテキストを設定します。
   *
   * @param checkedRes
   *          チェック時に表示されるテキスト
   * @param defaultRes
   *          非チェク時に表示されるテキスト
   */
  public void setCheckText(int checkedRes, int defaultRes) {
    // -1 means no text for that state; the stored null is later passed to setText, which shows an
    // empty field.
    if (checkedRes != -1) {
      mIconTextSelected = getResources().getString(checkedRes);
    }
    else {
      mIconTextSelected = null;
    }
    if (defaultRes != -1) {
      mIconTextDefault = getResources().getString(defaultRes);
    }
    else {
      mIconTextDefault = null;
    }
  }

  /**
   * 非選択時のカラーを設定します。
   */
  public void setDefaultColor(int color) {
    mIconDefaultColor = color;
    updateTextColor();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    setText(selected ? mIconTextSelected : mIconTextDefault);
  }

  /**
   * 選択時のカラーを設定します。
   */
  public void setSelectedColor(int color) {
    mIconSelectedColor = color;
    updateTextColor();
  }

}
