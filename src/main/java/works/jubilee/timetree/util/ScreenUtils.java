/*
 * Measures the screen, system bars and display cutout, and caches the results in static counters
 * shared by every caller. initNotchAndStatusBarHeight must run with an Activity before the cached
 * getters, getVisibleRectOnScreen or isOnScreen return real values; until then the counters hold
 * -1. Screen size comes from WindowMetrics on API 30 and later, and from display metrics on older
 * releases. On older releases the bar heights arrive later, through a window-insets listener on
 * the decor view.
 */
package works.jubilee.timetree.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.resource.DimensionRes;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class ScreenUtils {

    /**
     * Each counter starts at -1 to mean not yet measured; init only fills values that are still
     * negative.
     */
    private static final AtomicInteger notchTopHeight = new AtomicInteger(-1);
    private static final AtomicInteger statusBarHeight = new AtomicInteger(-1);
    private static final AtomicInteger navigationBarHeight = new AtomicInteger(-1);
    private static final AtomicInteger screenWidth = new AtomicInteger(-1);
    private static final AtomicInteger screenHeight = new AtomicInteger(-1);

    /**
     * Uses getCurrentWindowMetrics, which exists only from API 30, so callers must check the SDK
     * level first.
     */
    private static Insets getSystemBarInsets(@NonNull Context context) {
        return context.getSystemService(WindowManager.class)
                .getCurrentWindowMetrics()
                .getWindowInsets()
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
    }

    /**
     * Runs whenever the decor view receives insets on pre-30 devices, refreshing both heights. It
     * returns the insets unchanged so normal dispatch continues.
     */
    private static WindowInsetsCompat handleWindowInsets(final View v, WindowInsetsCompat insets) {
        statusBarHeight.set(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top);
        navigationBarHeight.set(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        return insets;
    }

    @Deprecated
    public static int getActionBarHeight(final Context context) {
        return context.getResources().getDimensionPixelSize(DimensionRes.actionbar_height);
    }

    @Deprecated
    public static int getActionBarTopMargin() {
        // Clamps to 0 so callers never see the -1 sentinel when no cutout has been read.
        return Math.max(notchTopHeight.get(), 0);
    }

    public static int getHardwareHeight(final Context context) {
        return getScreenSize(context, false).getHeight();
    }

    @Deprecated
    public static int getNotchTopHeight() {
        // Unlike getActionBarTopMargin, returns the raw value, which is -1 before a cutout has
        // been read.
        return notchTopHeight.get();
    }

    public static int getOnScreenY(final View view) {
        final int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return pos[1];
    }

    @Deprecated
    public static int getScreenHeight(final Context context) {
        return getScreenSize(context, true).getHeight();
    }

    /**
     * With excludeNotchAndBottom, subtracts the union of navigation-bar and cutout insets per
     * side. For example, 1080x2400 bounds with an 80 px top cutout and a 126 px bottom bar give
     * 1080x2194. Before API 30, getMetrics reports the app-usable area and getRealMetrics the full
     * display.
     */
    @Deprecated
    public static Size getScreenSize(final Context context, final boolean excludeNotchAndBottom) {
        final WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            if (excludeNotchAndBottom) {
                final Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
                return new Size(
                    windowMetrics.getBounds().width() - insets.left - insets.right,
                    windowMetrics.getBounds().height() - insets.top - insets.bottom
                );
            } else {
                return new Size(windowMetrics.getBounds().width(), windowMetrics.getBounds().height());
            }
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (excludeNotchAndBottom) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            } else {
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            }
            return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    @Deprecated
    public static int getScreenWidth(final Context context) {
        return getScreenSize(context, true).getWidth();
    }

    @Deprecated
    public static int getStatusBarHeight() {
        return Math.max(statusBarHeight.get(), 0);
    }

    @Deprecated
    public static int getSystemHeight(final Context context) {
        // Adds the cutout back onto the reduced height; for example, 2194 + 80 gives 2274.
        return getScreenHeight(context) + Math.max(notchTopHeight.get(), 0);
    }

    @Deprecated
    public static int getSystemUIHeight(final Context context) {
        return getActionBarHeight(context) + getStatusBarHeight();
    }

    /**
     * Same sum as getSystemUIHeight, offered without the deprecation mark.
     */
    public static int getSystemUIHeightCompat(final Context context) {
        return getActionBarHeight(context) + getStatusBarHeight();
    }

    @Deprecated
    public static int getSystemWidth(final Context context) {
        return getScreenWidth(context);
    }

    /**
     * Clips the view's global visible rect to the cached screen bounds and zeroes it when the view
     * is off screen. It needs the cached values from init.
     */
    public static void getVisibleRectOnScreen(final View view, final Rect rect) {
        if (!isOnScreen(view)) {
            rect.top = 0;
            rect.bottom = 0;
            rect.left = 0;
            rect.right = 0;
            return;
        }
        view.getGlobalVisibleRect(rect);
        // Keep the rect within the screen area below the status bar
        rect.top = Math.min(Math.max(rect.top, statusBarHeight.get()), screenHeight.get() + statusBarHeight.get());
        rect.bottom = Math.min(Math.max(rect.bottom, statusBarHeight.get()), screenHeight.get() + statusBarHeight.get());

        rect.left = Math.min(Math.max(rect.left, 0), screenWidth.get());
        rect.right = Math.min(Math.max(rect.right, 0), screenWidth.get());
    }

    @Deprecated
    public static void initNotchAndStatusBarHeight(final @NonNull Activity activity) {
        // Only the first call that finds these unset measures them; later activities reuse the
        // cached size.
        if (screenHeight.get() < 0 || screenWidth.get() < 0) {
            final Size screenSize = getScreenSize(activity, true);
            screenWidth.set(screenSize.getWidth());
            screenHeight.set(screenSize.getHeight());
        }
        if (statusBarHeight.get() < 0 || navigationBarHeight.get() < 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Insets insets = getSystemBarInsets(activity);
                statusBarHeight.set(insets.top);
                navigationBarHeight.set(insets.bottom);
            } else {
                // Before API 30, heights stay -1 until the decor view receives insets and the
                // listener fires.
                ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), ScreenUtils::handleWindowInsets);
            }
        }
        if (notchTopHeight.get() < 0) {
            WindowInsetsCompat rootWindowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
            // Root insets are null until the decor view is attached, leaving the value -1 so a
            // later call can retry.
            if (rootWindowInsetsCompat != null) {
                DisplayCutoutCompat displayCutout = rootWindowInsetsCompat.getDisplayCutout();
                if (displayCutout != null) {
                    notchTopHeight.set(displayCutout.getSafeInsetTop());
                }
            }
        }
    }

    /**
     * Treats a zero-sized view as off screen; otherwise the view counts if it touches the cached
     * screen, with inclusive edges. For example, a 100 px wide view at x = -100 still counts,
     * since -100 + 100 >= 0.
     */
    public static boolean isOnScreen(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return screenWidth.get() >= pos[0]
                && screenHeight.get() >= pos[1]
                && pos[0] + view.getWidth() >= 0
                && pos[1] + view.getHeight() >= 0;
    }
}
