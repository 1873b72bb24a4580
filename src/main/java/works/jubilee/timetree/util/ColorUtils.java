/*
 * Resolves display colors for events, labels and calendars, and derives variants from them.
 * Lookups go through LabelHelper. When there is no label, no calendar or no color, they fall back
 * to the first entry of LabelColor's default calendar colors. Each result passes through
 * getARGBColor, which rebuilds the color's RGB with a chosen alpha. The other methods are integer
 * arithmetic on ARGB colors (darker, lighter, status-bar shade, blend, hex text) or builders of
 * ColorStateList and StateListDrawable objects, whose ordered state rules map the normal state to
 * one color and the pressed or selected states to another.
 */
package works.jubilee.timetree.util;

import color2.LabelColor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.List;
import java.util.Random;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;

public class ColorUtils {

    /**
     * Each RGB channel of the status bar color is scaled by this, e.g. 200 becomes 180.
     */
    private static final float STATUS_BAR_COLOR_FACTOR = 0.90f;

    /**
     * ラベルのカラーを取得する（Alpha込み）
     */
    public static int getEventLabelColor(OvenEvent event) {
        // An alpha of 1 gives a fully opaque color (0xFF in the top byte).
        return getEventLabelColor(event, 1f);
    }

    public static int getEventLabelColor(OvenEvent event, float alpha) {
        Label label = null;
        // With no event or no label id the lookup is skipped, so getLabelColor receives null and
        // returns the default "unset" color at the requested alpha.
        if (event != null && event.getLabelId() != null) {
            label = LabelHelper.load(event.getCalendarId(), event.getLabelId());
        }
        return getLabelColor(label, alpha);
    }
    public static int getLabelColor(Label label) {
        return getLabelColor(label, 1f);
    }
    /**
     * alpha is a fraction from 0 to 1 that getARGBColor scales to the 0 to 255 alpha byte,
     * replacing whatever alpha the stored color had.
     */
    public static int getLabelColor(Label label, float alpha) {
        if (label == null) {
            // インデックス0番目がラベル未設定カラーなので、0（インデックス）
            return getARGBColor(alpha,
                    LabelColor.Companion.getDefaultCalendarColors().get(0));
        }
        return getARGBColor(alpha, label.getColor());
    }

    public static int getLabelColorByLabelId(long calendarId, Long labelId) {
        Label label = null;
        // A null labelId gives the opaque default color without calling LabelHelper.
        if (labelId != null) {
            label = LabelHelper.load(calendarId, labelId);
        }
        return getLabelColor(label);
    }

    /**
     * カレンダーのカラーを取得する
     */
    public static int getCalendarColor(OvenCalendar calendar) {
        if (calendar == null || calendar.getColor() == null) {
            // インデックス0番目がラベル未設定カラーなので、0（インデックス）
            return getARGBColor(
                    LabelColor.Companion.getDefaultCalendarColors().get(0));
        }
        return getARGBColor(calendar.getColor());
    }
    public static int getCalendarColor(OvenCalendar calendar, float alpha) {
        if (calendar == null || calendar.getColor() == null) {
            // インデックス0番目がラベル未設定カラーなので、0（インデックス）
            return getARGBColor(alpha,
                    LabelColor.Companion.getDefaultCalendarColors().get(0));
        }
        return getARGBColor(alpha, calendar.getColor());
    }

    /**
     * The list entry is returned as is, without going through getARGBColor, so its alpha byte is
     * whatever the list stores.
     */
    public static int getCalendarColorRandom() {
        List<Integer> colors = LabelColor.Companion.getDefaultCalendarColors();

        // ランダムの時は未設定のIndex0番目も対象とする
        int index = new Random().nextInt(colors.size());

        return colors.get(index);
    }
    public static int getCalendarColorIndex(int color) {
        // indexOf needs an exact int match, alpha byte included, and returns -1 for any other
        // color. max turns that -1 into 0, the index of the unset color, so unknown colors count
        // as unset.
        return Math.max(LabelColor.Companion.getDefaultCalendarColors().indexOf(color), 0);
    }

    public static int getARGBColor(int color) {
        return getARGBColor(1f, color);
    }

    public static int getARGBColor(float alpha, int color) {
        // The alpha byte is added on top of the 24-bit RGB value, which has no alpha bits, so the
        // addition acts like a bitwise OR. For example, alpha 0.5 gives (int)127.5 = 127 = 0x7F,
        // so 0x123456 becomes 0x7F123456.
        return getRGBColor(color) + ((int)(alpha * 255.0f) << 24);
    }

    public static int getRGBColor(int color) {
        // Rebuilds the color from its red, green and blue bytes only, so the alpha byte is
        // cleared; e.g. 0xFF336699 gives 0x00336699.
        return (Color.red(color)<<16) + (Color.green(color)<<8) + (Color.blue(color));
    }

    /**
     * ダークカラーを取得する
     */
    public static int getDarkerColor(int color) {
        int alpha = Color.alpha(color);
        // Each channel drops by 40 and is clamped at 0, and alpha is kept; e.g. red 30 becomes 0
        // and red 200 becomes 160.
        int darkerRed = Math.max(Color.red(color) - 40, 0);
        int darkerGreen = Math.max(Color.green(color) - 40, 0);
        int darkerBlue = Math.max(Color.blue(color) - 40, 0);
        return Color.argb(alpha, darkerRed, darkerGreen, darkerBlue);
    }
    public static int getLighterColor(int color) {
        int alpha = Color.alpha(color);
        // Each channel rises by 32 and is capped at 255, and alpha is kept; e.g. 240 becomes 255
        // and 100 becomes 132.
        int lighterRed = Math.min(Color.red(color) + 32, 255);
        int lighterGreen = Math.min(Color.green(color) + 32, 255);
        int lighterBlue = Math.min(Color.blue(color) + 32, 255);
        return Color.argb(alpha, lighterRed, lighterGreen, lighterBlue);
    }

    /**
     * 透過率を指定した色を取得する
     */
    public static int getAlphaColor(int color, float alpha) {
        // The fraction is truncated to a byte; e.g. 0.5 gives (int)127.5 = 127, while red, green
        // and blue are kept.
        return Color.argb((int)(alpha * 255.0f), Color.red(color), Color.green(color),
                Color.blue(color));
    }
    /**
     * 押下色付きのColorStateListを取得する
     */
    public static ColorStateList getPressEffectColorStateList(int color) {
        ColorStateList colorStateList = getSelectColorStateList(color,
                getDarkerPressColor(color));
        return colorStateList;
    }
    /**
     * 押下色付きのStateListDrawableを取得する
     */
    public static StateListDrawable getPressEffectListDrawable(int color) {
        StateListDrawable stLd = getSelectStateListDrawable(
                new ColorDrawable(color),
                new ColorDrawable(getDarkerPressColor(color)));
        return stLd;
    }
    /**
     * A milder darkening than getDarkerColor: 20 per channel, clamped at 0, with alpha kept, so a
     * pressed view shifts only slightly.
     */
    private static int getDarkerPressColor(int color) {
        int alpha = Color.alpha(color);
        int darkerRed = Math.max(Color.red(color) - 20, 0);
        int darkerGreen = Math.max(Color.green(color) - 20, 0);
        int darkerBlue = Math.max(Color.blue(color) - 20, 0);
        return Color.argb(alpha, darkerRed, darkerGreen, darkerBlue);
    }
    /**
     * 色がついたStateList(ColorStateList)を作成する
     */
    public static ColorStateList getSelectColorStateList(
            int normalColor, int pressedColor) {
        // A ColorStateList uses the first state set the view's state matches, so order decides the
        // color. The disabled entry comes first, so a disabled view is gray even when pressed or
        // selected. The second entry applies only when the view is neither selected nor pressed,
        // and both selected and pressed map to pressedColor. The gray is read from a color
        // resource through the application context.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {
                        // Disabled
                        new int[]{
                                -android.R.attr.state_enabled,
                        },
                        new int[]{
                                -android.R.attr.state_selected,
                                -android.R.attr.state_pressed,
                        },
                        new int[] {
                                android.R.attr.state_selected,
                        },
                        new int[] {
                                android.R.attr.state_pressed,
                        },
                },
                new int[] {
                        AndroidCompatUtils.getResourceColor(AppServices.getApplicationContext(),
                                R.color.color_gray_cccccc), // Disabled
                        normalColor,
                        pressedColor,
                        pressedColor,
                });
        return colorStateList;
    }
    public static StateListDrawable getSelectStateListDrawable(
            Drawable normalColorDrawable, Drawable pressedColorDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable also takes the first matching entry. Normal requires both pressed and
        // selected to be absent, and any pressed or selected state falls to the pressed drawable,
        // so the three entries together cover every combination of the two states.
        stateListDrawable.addState(
                new int[] { -android.R.attr.state_pressed, -android.R.attr.state_selected },
                                    normalColorDrawable);
        stateListDrawable.addState(
                new int[] { android.R.attr.state_pressed },
                pressedColorDrawable);
        stateListDrawable.addState(
                new int[] { android.R.attr.state_selected },
                pressedColorDrawable);
        return stateListDrawable;
    }
    public static StateListDrawable getEnableStateListDrawable(
            Drawable enabledColorDrawable, Drawable disabledColorDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The two entries are complementary, so every state resolves to one of the two drawables.
        stateListDrawable.addState(
                new int[] { android.R.attr.state_enabled },
                enabledColorDrawable);
        stateListDrawable.addState(
                new int[] { -android.R.attr.state_enabled },
                disabledColorDrawable);
        return stateListDrawable;
    }
    public static ColorStateList getColorStateList(
            int normalColor, int selectedColor, int disabledColor) {
        // Every enabled entry requires state_enabled, so disabledColor applies to any disabled
        // view, whatever its selection or press. An enabled view that is both selected and pressed
        // matches the selected entry first, which gives the same selectedColor anyway.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {
                        // Enabled
                        new int[]{
                                android.R.attr.state_enabled,
                                -android.R.attr.state_selected,
                                -android.R.attr.state_pressed,
                        },
                        new int[] {
                                android.R.attr.state_enabled,
                                android.R.attr.state_selected,
                        },
                        new int[] {
                                android.R.attr.state_enabled,
                                android.R.attr.state_pressed,
                        },
                        // Disabled
                        new int[]{
                                -android.R.attr.state_enabled,
                        },
                },
                new int[] {
                        normalColor,
                        selectedColor,
                        selectedColor,
                        disabledColor,
                });
        return colorStateList;
    }

    /**
     * #FF00FAのようなカラーコードの文字列を取得する
     */
    public static String getColorCodeString(int color) {
        // Alpha is left out and hex digits are lowercase, e.g. 0xFFFF00FA gives "#ff00fa".
        return String.format("#%02x%02x%02x",
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 任意の色とその背景色をとってくる（ステータスバーの色はトップバーよりDarkトーンにする）
     */
    public static int getStatusBarColor(int topBarColor) {
        // Channels are scaled by 0.9 and truncated, with alpha kept; e.g. red 255 gives 229.5,
        // stored as 229.
        return Color.argb(Color.alpha(topBarColor),
                (int) ((float) Color.red(topBarColor)   * STATUS_BAR_COLOR_FACTOR),
                (int) ((float) Color.green(topBarColor) * STATUS_BAR_COLOR_FACTOR),
                (int) ((float) Color.blue(topBarColor)  * STATUS_BAR_COLOR_FACTOR)
        );
    }

    /**
     * 二つの色を指定率（progress）で混色する
     *
     * @param firstColor 混色する一つ目の色（1.0 に適用）
     * @param secondColor 混色する二つ目の色（0.0 に適用）
     * @param progress 混色する色の指定率（0.0 から 1.0 の範囲）
     * @return 混色された色情報
     */
    public static int mixTwoColors( int firstColor, int secondColor, float progress )
    {
        // progress 1 gives firstColor and 0 gives secondColor. For bytes 200 and 100 at progress
        // 0.25: 200*0.25 + 100*0.75 = 50 + 75 = 125.
        float progressInverse = 1.0f - progress;

        // Each of the four bytes is taken out by shift and mask, blended, truncated, and put back
        // at the same bit position, so the result keeps the byte layout of the inputs.
        int a = (int)( ( firstColor >> 24 & 0xFF ) * progress + ( secondColor >> 24 & 0xFF ) * progressInverse ) & 0xFF;
        int b = (int)( ( firstColor >> 16 & 0xFF ) * progress + ( secondColor >> 16 & 0xFF ) * progressInverse ) & 0xFF;
        int g = (int)( ( firstColor >>  8 & 0xFF ) * progress + ( secondColor >>  8 & 0xFF ) * progressInverse ) & 0xFF;
        int r = (int)( ( firstColor       & 0xFF ) * progress + ( secondColor       & 0xFF ) * progressInverse ) & 0xFF;

        return ( a << 24 ) | ( b << 16 ) | ( g << 8 ) | r;
    }
}
