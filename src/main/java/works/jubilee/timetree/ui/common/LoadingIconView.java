/*
 * A RelativeLayout holding one centred indeterminate ProgressBar, which each of the three
 * constructors adds. The spinner takes the base colour of a BaseEventActivity only when the view's
 * context is that activity itself. hideWithAnimation fades the view out and sets it GONE once the
 * fade ends. show makes it visible again at once, and setShadowEnabled switches a colour
 * background behind the spinner on or off.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.res.ColorResources;
public class LoadingIconView extends RelativeLayout {

    public LoadingIconView(Context context) {
        super(context);
        setupProgressBar();
    }

    public LoadingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupProgressBar();
    }

    public LoadingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupProgressBar();
    }

    private void setupProgressBar(){
        ProgressBar bar = new ProgressBar(getContext());
        bar.setIndeterminate(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(bar,params);

        // A context that merely wraps the activity fails this check, leaving the default spinner
        // colour.
        if(getContext() instanceof BaseEventActivity){
            BaseEventActivity activity = (BaseEventActivity) getContext();
            // MULTIPLY multiplies the drawable's pixels by the base colour, so the spinner takes
            // that hue.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(activity.getBaseColor(),PorterDuff.Mode.MULTIPLY);
            bar.getIndeterminateDrawable().setColorFilter(filter);
        }
    }

    public void hideWithAnimation() {
        // Returning early when already GONE avoids replaying the fade on a view that is not shown.
        if (getVisibility() == View.GONE) return;

        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished animation is cleared before hiding, so the 300 ms fade is not left
                // attached to the view.
                setAnimation(null);
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public void setShadowEnabled(boolean enabled){
        if (enabled) {
            setBackgroundResource(ColorResources.color_on_surface_a60);
        } else {
            setBackground(null);
        }
    }

    public void show(){
        setVisibility(VISIBLE);
    }
}
