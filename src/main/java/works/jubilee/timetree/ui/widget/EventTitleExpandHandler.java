/*
 * Drives a two-state title header where one progress value, from 0 (collapsed) to 1 (expanded),
 * positions the action-bar title, arrow icon and detail label, and slides a separate
 * expanded-title view down into place. Taps toggle the state, vertical drags move the progress
 * directly, and flings and finger releases snap it to an end through a ValueAnimator; every step
 * goes through applyProgress. Touch handling turns on only after the first layout pass finds the
 * action-bar title truncated on its last line. Both bind methods must be called before any
 * gesture, because applyProgress uses views from both, and all handlers share mIsExpanded,
 * mIsAnimating and mProgress.
 */
package works.jubilee.timetree.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.Layout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * タイトルのクリックで展開できるようにするためのクラスです。
 */
public class EventTitleExpandHandler {

    /**
     * Duration in milliseconds for tap, release and expand animations; flings use their own
     * shorter duration.
     */
    private static final long ANIMATION_DURATION = 256L;

    private TextView mActionTitle;
    private View mActionDetailLabel;
    private View mActionArrowIcon;
    private View mExpandTitle;
    private View mExpandArrowIcon;

    /**
     * Current position between 0 (collapsed) and 1 (expanded); only applyProgress writes it, and
     * animations start from it and release snapping reads it.
     */
    private float mProgress;
    /**
     * Last drag offset in pixels, kept between 0 and the expanded title's height.
     */
    private float mCurrentActionBarDistanceY;
    /**
     * Target state, set before or right after an animation starts so onAnimationEnd can choose the
     * expanded title's final visibility.
     */
    private boolean mIsExpanded;
    /**
     * True while a ValueAnimator runs; drags, taps and new animations are ignored until it ends.
     */
    private boolean mIsAnimating;
    /**
     * Set once after the first layout of the action title; gates both touch listeners.
     */
    private boolean mIsEnabled;

    /**
     * Starts from the current progress rather than 0, so a release in mid-drag continues from
     * where the finger left it; the tracking event is logged on every call.
     */
    private void animateExpand() {
        animateProgress(mProgress, 1.0f, ANIMATION_DURATION);

        new TrackingBuilder(TrackingPage.EVENT_DETAIL, TrackingAction.LONG_TITLE).log();
    }

    /**
     * Turns a drag into progress. GestureDetector reports distanceY as previous minus current Y,
     * so dragging down gives a negative value and raises the offset: with height 100, progress 0.3
     * and distanceY -20 the offset is 30 + 20 = 50, giving progress 0.5.
     */
    private void scrollTitle(float distanceY) {
        if (mIsAnimating) {
            return;
        }

        final float maxDistance = mExpandTitle.getHeight();
        mCurrentActionBarDistanceY = Math.max(Math.min(maxDistance,
                mProgress * maxDistance - distanceY), 0.0f);

        applyProgress(mCurrentActionBarDistanceY / maxDistance);
    }

    /**
     * Returns without effect while another animation runs, so the running one always finishes
     * first; each frame passes the interpolated value to applyProgress.
     */
    private void animateProgress(float from, float to, long duration) {
        if (mIsAnimating) {
            return;
        }
        mIsAnimating = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                applyProgress(value);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // At the end the expanded title stays visible only if the target was expansion; on
            // collapse its held translation is cleared and it is hidden.
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimating = false;
                if (mIsExpanded) {
                    mExpandTitle.setVisibility(View.VISIBLE);
                } else {
                    mExpandTitle.clearAnimation();
                    mExpandTitle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }


    private void animateCollapse() {
        animateProgress(mProgress, 0.0f, ANIMATION_DURATION);

    }


    /**
     * Each view gets an animation whose start and end values match, with fill-after, which pins it
     * at one offset or alpha; restarting these on every progress step moves the views without
     * touching their layout. With height 120 and progress 0.5: detail label alpha 0.5, arrow 60 px
     * down, action title 30 px down at alpha 0.5, expanded title 60 px above its place.
     */
    private void applyProgress(float progress) {
        mProgress = progress;
        final float height = mExpandTitle.getHeight();

        // animate detail text's alpha
        final AlphaAnimation detailAlphaAnimation = new AlphaAnimation(progress, progress);
        detailAlphaAnimation.setFillEnabled(true);
        detailAlphaAnimation.setFillAfter(true);
        // Made visible here because binding hides it; from now on its alpha comes from progress.
        mActionDetailLabel.setVisibility(View.VISIBLE);
        mActionDetailLabel.startAnimation(detailAlphaAnimation);

        // animate action expand icon on action bar
        final float actionBarIconY = progress * height;
        final TranslateAnimation smallTitleIconAnimator =
                new TranslateAnimation(1, 1, actionBarIconY, actionBarIconY);
        // animate alpha (inverted)
        final AlphaAnimation alphaActionBarIconAnimator =
                new AlphaAnimation(1.0f - progress, 1.0f - progress);
        alphaActionBarIconAnimator.setFillAfter(true);

        smallTitleIconAnimator.setFillEnabled(true);
        smallTitleIconAnimator.setFillAfter(true);


        smallTitleIconAnimator.setFillEnabled(true);
        mActionArrowIcon.startAnimation(smallTitleIconAnimator);

        // animate title of Actionbar
        final float yTranslate = progress * height / 2.0f;
        final float yFrom = yTranslate;
        final float yTo = yTranslate;
        // The action title moves half as far as the arrow and fades out as the expanded title
        // comes in.
        TranslateAnimation titleAnimator = new TranslateAnimation(1, 1, yFrom, yTo);
        final float alphaTitle = 1.0f - progress;
        final AlphaAnimation alphaTitleAnimator =
                new AlphaAnimation(alphaTitle, alphaTitle);


        final AnimationSet titleAnimatorSet = new AnimationSet(true);
        titleAnimatorSet.setFillAfter(true);
        titleAnimatorSet.setFillEnabled(true);
        titleAnimatorSet.addAnimation(titleAnimator);
        titleAnimatorSet.addAnimation(alphaTitleAnimator);
        mActionTitle.startAnimation(titleAnimatorSet);


        // animate expand title
        final float expandTitlePlacementY = (progress - 1.0f) * height;
        // At progress 0 the expanded title sits one full height above its layout position; at 1 it
        // is exactly in place.
        final TranslateAnimation expandTitleAnimation = new TranslateAnimation(
                1, 1, expandTitlePlacementY, expandTitlePlacementY);
        expandTitleAnimation.setFillEnabled(true);
        expandTitleAnimation.setFillAfter(true);
        expandTitleAnimation.setFillBefore(true);
        // Shown on any progress change, collapsing included; onAnimationEnd hides it again after a
        // collapse.
        mExpandTitle.setVisibility(View.VISIBLE);
        mExpandTitle.startAnimation(expandTitleAnimation);

    }


    /**
     * The flag flips after the animation starts but before it ends, so onAnimationEnd sees the new
     * state.
     */
    private void toggleExpanded() {
        if (mIsAnimating) {
            return;
        }
        // expand, collapse
        if (mIsExpanded) {
            animateCollapse();
        } else {
            animateExpand();
        }
        mIsExpanded = !mIsExpanded;
    }


    /**
     * mIsEnabled stays false until the action title's layout check has run, so the expanded title
     * starts hidden unless that check already passed; applyProgress shows it later.
     */
    public void bindExpandTitle(View expandTitle, View expandArrowIcon) {
        mExpandTitle = expandTitle;
        mExpandArrowIcon = expandArrowIcon;
        mExpandTitle.setClickable(true);

        // if title cannot expand hidden this.
        if (!mIsEnabled) {
            mExpandTitle.setVisibility(View.INVISIBLE);
        }

        final GestureDetector gestureDetector = new GestureDetector(expandTitle.getContext(),
                new ExpandGestureListener());
        mExpandTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed only while expanded, so touches on a collapsed title pass
                // through; the detector sees each event first.
                if (mIsEnabled) {
                    if (mIsExpanded) {
                        if (!gestureDetector.onTouchEvent(event)) {
                            // An up event the detector does not claim ends a plain drag: above
                            // half it snaps open, otherwise it closes.
                            if (!mIsAnimating
                                    && event.getActionMasked() == MotionEvent.ACTION_UP) {
                                // if over half, animate expand
                                if (mProgress > 0.5f) {
                                    animateExpand();
                                } else {
                                    // The target is set before animating so the end listener hides
                                    // the view.
                                    mIsExpanded = false;
                                    animateCollapse();
                                }
                            }
                        }

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Truncation is unknown until layout, so this listener runs once after the first layout and
     * then removes itself; the arrow and detail label fields it uses are assigned below, before it
     * can fire.
     */
    public void bindActionTitle(View actionBar, final TextView actionBarEventTitle,
                                View actionDetailLabel, final View actionArrowIcon) {
        mActionTitle = actionBarEventTitle;

        // check event title isn't over flow.
        mActionTitle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        AndroidCompatUtils.removeOnGlobalLayoutListener(
                                mActionTitle, this);

                        Layout layout = mActionTitle.getLayout();
                        // Enabled only when the last line has ellipsized characters; a null layout
                        // or zero lines leaves the title fixed.
                        mIsEnabled = layout != null
                                && layout.getLineCount() > 0
                                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;

                        if (!mIsEnabled) {
                            // title is fixed.
                            mActionArrowIcon.setVisibility(View.INVISIBLE);
                            mActionDetailLabel.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        mActionArrowIcon = actionArrowIcon;
        mActionDetailLabel = actionDetailLabel;
        // Hidden until a progress change makes it visible.
        mActionDetailLabel.setVisibility(View.INVISIBLE);
        actionBar.setClickable(true);

        final GestureDetector gestureDetector = new GestureDetector(actionBar.getContext(),
                new ExpandGestureListener());
        actionBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mIsEnabled) {
                    return false;
                }
                // Unlike the expanded title, the action bar consumes every touch while enabled,
                // and a released drag sets the target explicitly because the bar can be dragged
                // either way.
                if (!gestureDetector.onTouchEvent(event)) {
                    if (!mIsAnimating) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            // if over half, animate expand
                            if (mProgress > 0.5f) {
                                mIsExpanded = true;
                                animateExpand();
                            } else {
                                mIsExpanded = false;
                                animateCollapse();
                            }
                        }
                    }

                }

                return true;
            }
        });
    }

    /**
     * Used by both touch listeners. A tap or a fling makes the detector claim the up event, so the
     * listeners snap only when a drag ends without a fling.
     */
    private class ExpandGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleExpanded();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollTitle(distanceY);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            long duration = 200;
            // A negative difference means the finger ended lower than it started, which opens the
            // title; any other direction closes it.
            if (e1.getY() - e2.getY() < 0) {
                mIsExpanded = true;
                animateProgress(mProgress, 1.0f, duration);
            } else {
                mIsExpanded = false;
                animateProgress(mProgress, 0.0f, duration);
            }
            return true;
        }
    }
}
