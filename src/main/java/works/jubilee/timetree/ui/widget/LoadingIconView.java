/*
 * Draws a loading icon: a base image with five leaf images stacked over it in a centered
 * container. Each leaf runs the same fade-and-scale animation, started one offset later than the
 * leaf before it. When a leaf's animation ends it restarts with a fixed delay, so the leaves keep
 * cycling. The animations start at construction and again whenever the window regains focus. show
 * and hide switch visibility, and hide adds a short fade-out.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class LoadingIconView extends RelativeLayout {
    /**
     * Kept in LEAF_RESOURCES order; that order decides each leaf's start delay.
     */
    private List<View> mLeafViews;

    private static final int[] LEAF_RESOURCES = {
            R.drawable.loading_leaf1,
            R.drawable.loading_leaf2,
            R.drawable.loading_leaf3,
            R.drawable.loading_leaf4,
            R.drawable.loading_leaf5
    };

    /**
     * Milliseconds between the starts of consecutive leaves. On the first pass the leaves start at
     * 0, 200, 400, 600 and 800 ms.
     */
    private static final int LEAF_ANIM_OFFSET = 200;

    private static final int BASE_RESOURCE = R.drawable.loading_base;

    public LoadingIconView(Context context) {
        super(context);
        initViews();
    }

    public LoadingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All three constructors call this, so every instance builds the same view tree. The leaves
     * are added after the base, which draws them on top of it.
     */
    private void initViews() {
        // center container
        RelativeLayout centerContainer = new RelativeLayout(getContext());
        centerContainer.setGravity(Gravity.CENTER);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(centerContainer, containerParams);

        // base
        ImageView baseView = new ImageView(getContext());
        baseView.setImageResource(BASE_RESOURCE);
        baseView.setBackgroundResource(R.drawable.loading_bg);
        LayoutParams baseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerContainer.addView(baseView, baseParams);

        // leaves
        mLeafViews = new ArrayList<>();
        for (int leafRes : LEAF_RESOURCES) {
            ImageView leafView = new ImageView(getContext());
            leafView.setImageResource(leafRes);
            mLeafViews.add(leafView);
            centerContainer.addView(leafView);
        }

        startLeafAnimation();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }

        // Returning early when the view is already GONE keeps a hidden view from fading out again.
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        outAnim.setDuration(300);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(outAnim);
        // Visibility is set right after the fade starts, so isShown-style checks see the view as
        // gone at once.
        setVisibility(GONE);
    }

    public void startLeafAnimation() {
        int i = 0;
        for (final View leaf : mLeafViews) {
            final Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_and_scale);
            fadeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the first pass each leaf waits 200 × (5 − 2) = 600 ms before
                    // restarting. The same Animation object is reset and started again, so the
                    // loop runs until it is replaced.
                    fadeAnim.setStartOffset(LEAF_ANIM_OFFSET * (LEAF_RESOURCES.length - 2));
                    fadeAnim.reset();
                    fadeAnim.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The post-increment gives the first leaf a delay of 0.
            fadeAnim.setStartOffset(LEAF_ANIM_OFFSET * i++);
            leaf.startAnimation(fadeAnim);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // restart animation
        if (hasWindowFocus) {
            startLeafAnimation();
        }
    }

    /**
     * When disabled, the background is cleared entirely rather than set back to any earlier
     * drawable.
     */
    public void setShadowEnabled(boolean enabled) {
        if (enabled) {
            setBackgroundResource(R.color.loading_shadow);
        } else {
            AndroidCompatUtils.setBackground(LoadingIconView.this, (Drawable) null);
        }
    }
}
