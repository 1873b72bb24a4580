/*
 * Computes the part of a view visible on screen. A view with no size or lying wholly outside the
 * window yields an empty rect; otherwise its global visible rect is clamped to the window width
 * and to a vertical band starting at the system bar height.
 */
package works.jubilee.timetree.util;

import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import works.jubilee.timetree.core.ui.display.ActivityXtKt;
import works.jubilee.timetree.core.ui.display.ScreenMetrics;

/**
 * Viewの可視範囲を取得するためのクラスです。
 */
@Deprecated
public class ScreenRectUtil {

    private static boolean isViewOnScreen(View v) {
        // A zero-sized view counts as off screen even if it is positioned inside the window.
        if(v.getWidth()==0 || v.getHeight()==0){
            return false;
        }
        boolean result = false;
        int[] point = new int[2];
        v.getLocationOnScreen(point);
        Size windowSize = ScreenMetrics.INSTANCE.windowSizeInPx(ActivityXtKt.requireActivityContext(v.getContext()));
        // Touching edges count as overlap: a view ending exactly at x = 0 still passes. Example: x
        // = -50 with width 40 ends at -10, so the view is off screen.
        if (point[0] <= windowSize.getWidth() && point[1] <= windowSize.getHeight()
                && (point[0] + v.getWidth() >= 0) && (point[1] + v.getHeight() >= 0)) {
            result = true;
        }
        return result;
    }

    /**
     * 画面上で見えているViewの表示領域Rectを取得します
     *
     * @param v    対象のView
     * @param rect 出力するRect。入力値は無視しView上に見えている重複領域で上書きされます
     */
    @Deprecated
    public static void getVisibleRectOnScreen(View v, Rect rect) {
        if (!isViewOnScreen(v)) {
            rect.set(0, 0, 0, 0);
            return;
        }

        v.getGlobalVisibleRect(rect);

        int yMax = ScreenMetrics.INSTANCE.windowSizeInPx(ActivityXtKt.requireActivityContext(v.getContext())).getHeight();
        int xMax = ScreenMetrics.INSTANCE.windowSizeInPx(ActivityXtKt.requireActivityContext(v.getContext())).getWidth();

        // 取得するRectがステータスバーを含まないため、含むように調整
        int statusBarHeight = ScreenMetrics.INSTANCE.systemBarHeightInPx(ActivityXtKt.requireActivityContext(v.getContext()).getWindow());
        int calibratedYMax = yMax + statusBarHeight;
        // Example: window height 2000 and bar 80: top 10 becomes 80 and bottom 2100 becomes 2080;
        // left and right are held to 0 through the window width.
        rect.top = Math.min(Math.max(rect.top, statusBarHeight), calibratedYMax);
        rect.bottom = Math.min(Math.max(rect.bottom, statusBarHeight), calibratedYMax);
        rect.left = Math.min(Math.max(rect.left, 0), xMax);
        rect.right = Math.min(Math.max(rect.right, 0), xMax);
    }
}
