/*
 * Material switch whose checked track and thumb are tinted from one base color laid over the
 * theme's surface color. setBaseColor stores the color and applies it at once when the view is
 * attached; otherwise onAttachedToWindow applies it, so the color may be set before or after
 * attaching. applyThemeTints rebuilds each existing tint list over four enabled/checked state
 * pairs. It computes only the two checked entries and copies the unchecked ones from the current
 * list.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * バックグラウンドの色を設定する事の出来るスイッチ
 *
 */
public class ColorSwitch extends SwitchMaterial {
  /**
   * Index 0 is enabled and checked, index 2 is disabled and checked; applyThemeTints relies on
   * these positions.
   */
  private static final int[][] ENABLED_CHECKED_STATES = new int[][]{
          new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled /* disabled */, -android.R.attr.state_checked /* unchecked */},
  };
  /**
   * Zero means no base color has been set, and applyThemeTints then leaves the tints as they are.
   */
  private int baseColor = 0;

  public ColorSwitch(Context context) {
    super(context);
  }

  public ColorSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** @see #setBaseColor(int) */
  private void applyThemeTints() {
    if (baseColor == 0) {
      return;
    }

    final int surface = com.google.android.material.color.MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface);

    // Track: the checked states are tinted with baseColor layered over the surface,
    // the unchecked states keep their current colors.
    ColorStateList trackList = getTrackTintList();
    if (trackList != null) {
      int[] colors = new int[ENABLED_CHECKED_STATES.length];
      for (int i = 0; i < ENABLED_CHECKED_STATES.length; i++) {
        if (i == 0) {
          // layer blends baseColor over surface at the given alpha: 54% for the enabled checked
          // track, 12% for the disabled one.
          colors[i] = com.google.android.material.color.MaterialColors.layer(surface, baseColor, 0.54F);
        } else if (i == 2) {
          colors[i] = com.google.android.material.color.MaterialColors.layer(surface, baseColor, 0.12F);
        } else {
          // Unchecked entries are copied from the current list, falling back to 0 when no state in
          // it matches.
          colors[i] = trackList.getColorForState(ENABLED_CHECKED_STATES[i], 0);
        }
      }
      setTrackTintList(new ColorStateList(ENABLED_CHECKED_STATES, colors));
    }

    // Thumb: same as the track with other alpha values.
    ColorStateList thumbList = getThumbTintList();
    if (thumbList != null) {
      int[] colors = new int[ENABLED_CHECKED_STATES.length];
      for (int i = 0; i < ENABLED_CHECKED_STATES.length; i++) {
        if (i == 0) {
          colors[i] = com.google.android.material.color.MaterialColors.layer(surface, baseColor, 1.0F);
        } else if (i == 2) {
          colors[i] = com.google.android.material.color.MaterialColors.layer(surface, baseColor, 0.38F);
        } else {
          colors[i] = thumbList.getColorForState(ENABLED_CHECKED_STATES[i], 0);
        }
      }
      setThumbTintList(new ColorStateList(ENABLED_CHECKED_STATES, colors));
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    applyThemeTints();
  }

  /**
   * ONの時の色を設定します。
   */
  public void setBaseColor(int color) {
    this.baseColor = color;
    if (isAttachedToWindow()) {
      applyThemeTints();
    }
  }
}
