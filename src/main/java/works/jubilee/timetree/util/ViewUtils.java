package works.jubilee.timetree.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import works.jubilee.timetree.R;

/**
 * Paddings that keep a screen's content clear of the system UI and the bottom navigation, and a
 * check that a view lies inside the visible display frame. The sizes come from ScreenUtils.
 */
public class ViewUtils {

    public static int getBottomNavigationHeight(final Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.calendar_tab_height);
    }

    public static boolean isDisplayFrameContains(final View view) {
        final Rect displayFrame = new Rect();
        view.getWindowVisibleDisplayFrame(displayFrame);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return displayFrame.contains(new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight()));
    }

    /**
     * The feed is laid out below the status bar and the action bar.
     */
    public static void setSystemUIHeightForFeed(final View root) {
        setTopPadding(root, ScreenUtils.getSystemUIHeightCompat(root.getContext()));
    }

    /**
     * A calendar view is laid out below the status bar and the action bar.
     */
    public static void setSystemUIHeightForCalendarView(final View root) {
        setTopPadding(root, ScreenUtils.getSystemUIHeightCompat(root.getContext()));
    }

    public static void setSystemUIHeightForBottomNavigation(final View root) {
        setBottomPadding(root, getBottomNavigationHeight(root.getContext()));
    }

    public static void resetSystemUIHeightForBottomNavigation(final View root) {
        setBottomPadding(root, 0);
    }

    /**
     * Shows the view while the animation runs, then leaves it with the given visibility.
     */
    public static void startAnimation(final View view, final int animationResId, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private static void setTopPadding(final View view, final int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static void setBottomPadding(final View view, final int bottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }
}
