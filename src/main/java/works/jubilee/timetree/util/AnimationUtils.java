/*
 * Fades and slides views in and out. fadeIn and fadeOut drive the view's property animator (from
 * animate()) to alpha 1 or 0 over ANIMATION_TIME_DEFAULT milliseconds, and a listener switches
 * visibility at the start or end. animate() returns the same animator for a view on every call, so
 * each fade replaces the previous fade's listener and clears its own listener when done. The slide
 * variants instead play XML animation resources through startAnimation, and they leave visibility
 * and alpha unchanged.
 */
package works.jubilee.timetree.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import android.view.View;

import works.jubilee.timetree.R;

/**
 * AnimationUtils
 */
public class AnimationUtils {

    /**
     * Durations in milliseconds; both fades use the 200 ms default.
     */
    public static final int ANIMATION_TIME_LONG = 400;
    public static final int ANIMATION_TIME_DEFAULT = 200;

    /**
     * フェードインアニメーションを実行する
     */
    public static void fadeIn(View targetView){
        final View view = targetView;
        targetView.animate()
                .setDuration(ANIMATION_TIME_DEFAULT)
                .setStartDelay(0)
                .setInterpolator(new FastOutLinearInInterpolator())
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view becomes VISIBLE only when the animation starts, so a GONE view
                        // left at alpha 0 by fadeOut shows up transparent and then fades to
                        // opaque.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the listener matters because later animate() calls on this view
                        // get the same animator, and any animation set up without setListener
                        // would otherwise still run these callbacks.
                        view.animate().setListener(null);
                    }
                });
    }

    /**
     * フェードアウトアニメーションを実行する
     */
    public static void fadeOut(View targetView){
        fadeOut(targetView, 0);
    }
    public static void fadeOut(View targetView, long startDelay){
        final View view = targetView;
        targetView.animate()
                .setDuration(ANIMATION_TIME_DEFAULT)
                .setStartDelay(startDelay)
                .setInterpolator(new FastOutLinearInInterpolator())
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // The view stays in layout while fading and becomes GONE only at the end;
                        // its alpha stays at 0, so a later fadeIn starts from fully transparent.
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public static void fadeInSlideUp(View targetView) {
        targetView.startAnimation(android.view.animation.AnimationUtils.loadAnimation(
                targetView.getContext(), R.anim.fade_in_slide_up));
    }
    public static void fadeOutSlideDown(View targetView) {
        targetView.startAnimation(android.view.animation.AnimationUtils.loadAnimation(
                targetView.getContext(), R.anim.fade_out_slide_down));
    }
}
