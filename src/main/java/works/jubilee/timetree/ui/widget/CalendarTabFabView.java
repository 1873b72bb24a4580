/*
 * A plus button that opens a fan of three smaller action buttons (event, keep, member) on a long
 * press and reports taps to a listener. The view handles its own touches in dispatchTouchEvent.
 * While collapsed, it tracks presses on the plus icon and reports onPlusClick on release. While
 * expanded, it highlights the item under the finger and, on release, fires that item's callback
 * and collapses. expand and collapse set mIsShow before animating, because animateItem and the
 * touch code both read it. Call setBaseColor after construction, since mBaseColor stays 0 until
 * then.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ViewUtils;

public class CalendarTabFabView extends RelativeLayout {
    /**
     * Duration in milliseconds of every rotation and fan animation. It is also the basis for the
     * stagger delays, which come to 0, 100 and 200 ms.
     */
    private static final int PLUS_MENU_ANIMATE_TIME = 200;
    private OnFabButtonClickListener mOnFabButtonClickListener;
    /**
     * True while the menu is open. It chooses the direction in animateItem and the branch in
     * dispatchTouchEvent.
     */
    private boolean mIsShow;
    /**
     * Records whether any item has been pressed since expand. It decides whether a release that
     * misses every item closes the menu. expand clears it, so releasing the long press that opened
     * the menu does not close it again. Each release while open then sets it to true, so a later
     * tap off the items collapses the menu.
     */
    private boolean mIsItemPressed;
    /**
     * Set when a long press closes the menu. Without it, the release of that same gesture would
     * land in the collapsed branch with the plus pressed and be reported as a plus click. It is
     * cleared on that release.
     */
    private boolean mIsLongClickClosed;
    /**
     * Tint for idle items and the closed plus icon, set only by setBaseColor.
     */
    private int mBaseColor;
    private int mWhiteColor;
    private int mGrayColor;

    IconTextView plusIcon;
    LinearLayout eventContainer;
    FloatingActionButton eventIcon;
    TextView eventText;
    LinearLayout keepContainer;
    FloatingActionButton keepIcon;
    TextView keepText;
    LinearLayout memberContainer;
    FloatingActionButton memberIcon;
    TextView memberText;

    public CalendarTabFabView(Context context) {
        this(context, null);
    }

    public CalendarTabFabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, and bind must run before
     * initColors, because initColors puts a listener on plusIcon, which is null until bound.
     */
    public CalendarTabFabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_fab_plus_menu, this);
        ButterKnife.bind(this);
        initColors();
    }

    /**
     * Animates to an absolute rotation, so rotating to 45 and later to 0 returns the icon to its
     * start even if the first animation was interrupted.
     */
    private void rotateView(View view, float rotate) {
        view.animate()
                .setDuration(PLUS_MENU_ANIMATE_TIME)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .rotation(rotate);
    }

    /**
     * Turns a polar offset (angle in degrees, distance in dp) into pixels. With density 2, angle
     * 90 and distance -69 give x ≈ 0 and y = -138, which is straight up. Angle 35 at -71 gives
     * roughly (-116, -81), up and left. Angle 145 gives roughly (116, -81), up and right.
     */
    private void animateItem(final View target, float angle, float distance, long delay) {
        float density = getResources().getDisplayMetrics().density;
        final float x = (float) (distance * density * Math.cos(Math.toRadians(angle)));
        final float y = (float) (distance * density * Math.sin(Math.toRadians(angle)));
        PropertyValuesHolder holderX;
        PropertyValuesHolder holderY;
        PropertyValuesHolder holderAlpha;

        // On show, the item is made visible before it fades in from the plus position out to its
        // offset. On hide, the same path runs in reverse.
        if (mIsShow) {
            target.setVisibility(View.VISIBLE);
            holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0F);
            holderX = PropertyValuesHolder.ofFloat("translationX", 0, x);
            holderY = PropertyValuesHolder.ofFloat("translationY", 0, y);
        } else {
            holderAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0F);
            holderX = PropertyValuesHolder.ofFloat("translationX", x, 0);
            holderY = PropertyValuesHolder.ofFloat("translationY", y, 0);
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, holderX, holderY, holderAlpha);
        objectAnimator.setDuration(PLUS_MENU_ANIMATE_TIME);
        objectAnimator.setStartDelay(delay);
        objectAnimator.start();
        // Only a hide animation ends by setting GONE, so closed items stop taking layout space and
        // touches.
        if (!mIsShow) {
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (target != null) {
                        target.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * Besides resolving the white and gray colors, installs the long press that toggles the menu.
     * Returning true consumes the long press.
     */
    private void initColors() {
        mWhiteColor = AndroidCompatUtils.getColor(getContext(), R.color.white);
        mGrayColor = AndroidCompatUtils.getColor(getContext(), R.color.bg_gray);
        plusIcon.setOnLongClickListener(view -> {
            if (!mIsShow) {
                expand();
            } else {
                mIsLongClickClosed = true;
                collapse();
            }
            return true;
        });
    }

    /**
     * Resets every item to unpressed, base-tinted and unlabeled before animating, so nothing left
     * from the last open shows. Items fan out keep first, then event at 100 ms, then member at 200
     * ms. collapse runs them in the opposite order.
     */
    private void expand() {
        mIsShow = true;
        mIsItemPressed = false;
        eventText.setVisibility(View.GONE);
        keepText.setVisibility(View.GONE);
        memberText.setVisibility(View.GONE);
        eventIcon.setPressed(false);
        eventIcon.setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        keepIcon.setPressed(false);
        keepIcon.setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        memberIcon.setPressed(false);
        memberIcon.setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        rotateView(plusIcon, 45);
        animateItem(keepContainer, 35, -71, 0);
        animateItem(eventContainer, 90, -69, PLUS_MENU_ANIMATE_TIME / 2);
        animateItem(memberContainer, 145, -71, PLUS_MENU_ANIMATE_TIME);
        plusIcon.setTextColor(mGrayColor);
        if (mOnFabButtonClickListener != null) {
            mOnFabButtonClickListener.onMenuToggled(mIsShow);
        }
    }

    public void collapse() {
        mIsShow = false;
        eventText.setVisibility(View.GONE);
        keepText.setVisibility(View.GONE);
        memberText.setVisibility(View.GONE);
        rotateView(plusIcon, 0);
        animateItem(keepContainer, 35, -71, PLUS_MENU_ANIMATE_TIME);
        animateItem(eventContainer, 90, -69, PLUS_MENU_ANIMATE_TIME / 2);
        animateItem(memberContainer, 145, -71, 0);
        plusIcon.setTextColor(mBaseColor);
        if (mOnFabButtonClickListener != null) {
            mOnFabButtonClickListener.onMenuToggled(mIsShow);
        }
    }

    /**
     * super runs first so child views still receive the event; the method then does its own hit
     * testing on top. The plus icon's hit rect, given in parent coordinates, is compared with the
     * event's local x and y. The items, which sit inside translated containers, are compared by
     * global visible rect against raw screen coordinates.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        Rect rect = new Rect();
        if (mIsShow) {
            plusIcon.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                eventIcon.getGlobalVisibleRect(rect);
                eventIcon.setPressed(rect.contains((int) event.getRawX(), (int) event.getRawY()));
                keepIcon.getGlobalVisibleRect(rect);
                keepIcon.setPressed(rect.contains((int) event.getRawX(), (int) event.getRawY()));
                memberIcon.getGlobalVisibleRect(rect);
                memberIcon.setPressed(rect.contains((int) event.getRawX(), (int) event.getRawY()));

                // An item is highlighted and labeled only when it alone is pressed. If two item
                // rects both contain the finger, none is highlighted, though the release below
                // still picks the first pressed in the order event, keep, member.
                boolean isEventButtonPressed = eventIcon.isPressed() && !keepIcon.isPressed() && !memberIcon.isPressed();
                boolean isKeepButtonPressed = keepIcon.isPressed() && !eventIcon.isPressed() && !memberIcon.isPressed();
                boolean isMemberButtonPressed = memberIcon.isPressed() && !eventIcon.isPressed() && !keepIcon.isPressed();

                eventIcon.setColorFilter(isEventButtonPressed ? mWhiteColor : mBaseColor, PorterDuff.Mode.SRC_ATOP);
                eventText.setVisibility(isEventButtonPressed ? View.VISIBLE : View.GONE);
                keepIcon.setColorFilter(isKeepButtonPressed ? mWhiteColor : mBaseColor, PorterDuff.Mode.SRC_ATOP);
                keepText.setVisibility(isKeepButtonPressed ? View.VISIBLE : View.GONE);
                memberIcon.setColorFilter(isMemberButtonPressed ? mWhiteColor : mBaseColor, PorterDuff.Mode.SRC_ATOP);
                memberText.setVisibility(isMemberButtonPressed ? View.VISIBLE : View.GONE);
            } else {
                eventIcon.setPressed(false);
                eventIcon.setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
                eventText.setVisibility(View.GONE);
                keepIcon.setPressed(false);
                keepIcon.setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
                keepText.setVisibility(View.GONE);
                memberIcon.setPressed(false);
                memberIcon.setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
                memberText.setVisibility(View.GONE);
            }

            // Accumulates with |= so that sliding over an item and off again still counts for the
            // rest of the gesture.
            mIsItemPressed |= eventIcon.isPressed() || keepIcon.isPressed() || memberIcon.isPressed();

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (eventIcon.isPressed()) {
                    if (mOnFabButtonClickListener != null) {
                        mOnFabButtonClickListener.onEventCreateClick(ViewUtils.getViewRect(eventIcon));
                    }
                    collapse();
                } else if (keepIcon.isPressed()) {
                    if (mOnFabButtonClickListener != null) {
                        mOnFabButtonClickListener.onKeepClick(ViewUtils.getViewRect(keepIcon));
                    }
                    collapse();
                } else if (memberIcon.isPressed()) {
                    if (mOnFabButtonClickListener != null) {
                        mOnFabButtonClickListener.onMemberClick(ViewUtils.getViewRect(memberIcon));
                    }
                    collapse();
                } else if (mIsItemPressed) {
                    // The release touched no item at the moment of lifting, but an item was
                    // pressed earlier (or a previous release already happened), so the menu closes
                    // without a callback.
                    collapse();
                }
                mIsItemPressed = true;
            }
        } else {
            // While closed, the plus icon tracks its own pressed state and turns gray while the
            // finger is over it.
            plusIcon.getHitRect(rect);
            plusIcon.setPressed(rect.contains((int) event.getX(), (int) event.getY()));
            plusIcon.setTextColor(plusIcon.isPressed() ? mGrayColor : mBaseColor);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!mIsLongClickClosed && plusIcon.isPressed()) {
                    if (mOnFabButtonClickListener != null) {
                        mOnFabButtonClickListener.onPlusClick(ViewUtils.getViewRect(plusIcon));
                    }
                }
                plusIcon.setTextColor(mBaseColor);
                mIsLongClickClosed = false;
            }
        }

        // While open, every touch is claimed. While closed, only touches on the plus icon are
        // claimed. Returning false on a down event lets the gesture go to views beneath, and this
        // view then stops receiving the rest of it.
        return mIsShow || plusIcon.isPressed();
    }

    public View getPlusView() {
        return plusIcon;
    }

    /**
     * Tints each item's background from a color state list built from white and the base color,
     * and paints the labels in the base color. The plus icon's text color is then set to match the
     * current open or closed state, the same way expand and collapse set it.
     */
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        eventIcon.setBackgroundTintList(ColorUtils.createColorStateList(mWhiteColor, baseColor, mWhiteColor));
        eventText.setBackgroundColor(baseColor);
        keepIcon.setBackgroundTintList(ColorUtils.createColorStateList(mWhiteColor, baseColor, mWhiteColor));
        keepText.setBackgroundColor(baseColor);
        memberIcon.setBackgroundTintList(ColorUtils.createColorStateList(mWhiteColor, baseColor, mWhiteColor));
        memberText.setBackgroundColor(baseColor);
        if (mIsShow) {
            plusIcon.setTextColor(mGrayColor);
        } else {
            plusIcon.setTextColor(mBaseColor);
        }
    }

    /**
     * May be null; every callback site checks for null before calling.
     */
    public void setOnFabButtonClickListener(OnFabButtonClickListener listener) {
        mOnFabButtonClickListener = listener;
    }

    /**
     * The Rect arguments come from ViewUtils.getViewRect on the tapped view. onMenuToggled
     * receives the new value of mIsShow after expand or collapse.
     */
    public interface OnFabButtonClickListener {
        void onPlusClick(Rect rect);
        void onMenuToggled(boolean isShow);
        void onEventCreateClick(Rect rect);
        void onKeepClick(Rect rect);
        void onMemberClick(Rect rect);
    }
}
