/*
 * Icon text view whose setTextColor, below API 21, passes the colour through
 * ColorUtils.toCompatibleColor before applying it; on API 21 and above it applies the colour
 * unchanged.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import works.jubilee.timetree.util.ColorUtils;

public class CompatibleIconTextButtonView extends IconTextView {

  public CompatibleIconTextButtonView(Context context) {
    super(context);
  }

  public CompatibleIconTextButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CompatibleIconTextButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  public void setTextColor(int textColor) {
    // API < 21 のときは、変換した色を設定する
    if (Build.VERSION.SDK_INT < 21) {
      super.setTextColor(ColorUtils.toCompatibleColor(textColor));
    }
    else {
      super.setTextColor(textColor);
    }
  }

}
