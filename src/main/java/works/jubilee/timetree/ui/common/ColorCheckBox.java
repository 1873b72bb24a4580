/*
 * Check box whose button tint follows one given color: setBaseColor builds a state list where a
 * disabled box takes the theme's lighter surface color and any enabled box, checked or not, takes
 * the given color.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.res.ThemeColorResources;
import designsystem.ThemeKt;

/**
 * バックグラウンドの色を設定できるチェックボックス
 * 
 *
 */
public class ColorCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {

  private static ColorStateList createTintStateList(int disabled, int checked, int normal) {
    // A ColorStateList uses the first state set that matches, so disabled wins over checked, and
    // the empty set at the end matches every remaining state.
    return new ColorStateList(
        new int[][] {
            {
                -android.R.attr.state_enabled
            }
            , {
                android.R.attr.state_checked
            }
            , {}
        }, new int[] {
            disabled, checked, normal
        });
  }

  public ColorCheckBox(Context context) {
    super(context);
  }

  public ColorCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 有効時のボタンの色を設定します。
   */
  public void setBaseColor(int color) {
    setButtonTintList(createTintStateList(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.colorSurfaceLighter), color, color));
  }
}
