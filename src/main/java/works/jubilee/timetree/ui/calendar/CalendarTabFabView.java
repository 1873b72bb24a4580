/*
 * Draws a plus button that opens a three-item radial menu (event, keep, member) on long press and
 * passes the user's choices to a listener. A long click on the plus view calls showMenu, which
 * fans the item containers out with staggered fade-and-slide animations; hide runs them back and
 * sets each container to GONE when its animation ends. While the menu is open, dispatchTouchEvent
 * tracks the finger over the item icons, highlights the one under it and, on release, reports that
 * item and closes the menu. While the menu is closed, a tap on plus reports onCommonCreateClick.
 * The flags isShow, isLongClickClosed and isItemPressed carry state between touch events and the
 * long-click callback.
 */
package works.jubilee.timetree.ui.calendar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.CalendarTabFabBinding;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class CalendarTabFabView extends RelativeLayout{

    /**
     * Duration in milliseconds of the plus rotation and of each item's fade and slide.
     */
    private static final int PLUS_MENU_ANIMATE_TIME = 200;

    private CalendarTabFabBinding binding;

    private OnFabButtonClickListener onFabButtonClickListener;

    /**
     * True from showMenu until hide; decides which branch dispatchTouchEvent takes.
     */
    private boolean isShow;
    /**
     * Set when a long click closes the menu, so the release that ends that same press does not
     * also fire onCommonCreateClick; cleared on that release.
     */
    private boolean isLongClickClosed;
    /**
     * False right after the menu opens, so releasing the opening long press leaves the menu open;
     * after any release while open it is true, and a later release that hits no item closes the
     * menu.
     */
    private boolean isItemPressed;
    /**
     * Stays 0 until setBaseColor is called; until then the icon filters and the plus text colour
     * use 0 as is.
     */
    private int baseColor;
    private int whiteColor;
    private int grayColor;

    public CalendarTabFabView(Context context) {
        this(context, null);
    }

    public CalendarTabFabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarTabFabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.calendar_tab_fab, this, true);
        initColorsAndListeners();
    }

    private void initColorsAndListeners() {
        whiteColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.white);
        grayColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.d_gray);
        // Toggles the menu: a long click opens it when closed, and when open it closes it and
        // flags the press so its release is ignored; returning true consumes the long click.
        binding.plus.setOnLongClickListener(view -> {
            if (!isShow) {
                showMenu();
            } else {
                isLongClickClosed = true;
                hide();
            }
            return true;
        });
    }

    private void showMenu() {
        isShow = true;
        isItemPressed = false;
        binding.eventText.setVisibility(View.GONE);
        binding.keepText.setVisibility(View.GONE);
        binding.memberText.setVisibility(View.GONE);
        binding.eventIcon.setPressed(false);
        binding.eventIcon.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        binding.keepIcon.setPressed(false);
        binding.keepIcon.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        binding.memberIcon.setPressed(false);
        binding.memberIcon.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        // Keep, event and member start 0, 100 and 200 ms apart; hide reverses these delays.
        animateRotation(binding.plus, 45f);
        animateMenuItem(binding.keepContainer, 35, -71, 0);
        animateMenuItem(binding.eventContainer, 90, -69, 100);
        animateMenuItem(binding.memberContainer, 145, -71, 200);
        binding.plus.setTextColor(grayColor);
        if (null != onFabButtonClickListener) {
            onFabButtonClickListener.onMenuStatusChanged(isShow);
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Calling super first lets the plus view's own click and long-click handling see every
        // event before this method overrides the pressed states.
        super.dispatchTouchEvent(event);
        final Rect rect = new Rect();
        if (isShow) {
            // getHitRect is in this view's coordinates, matching getX and getY; a finger back over
            // plus clears every item highlight.
            binding.plus.getHitRect(rect);
            if (rect.contains((int)event.getX(), (int)event.getY())) {
                binding.eventIcon.setPressed(false);
                binding.eventIcon.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
                binding.eventText.setVisibility(View.GONE);
                binding.keepIcon.setPressed(false);
                binding.keepIcon.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
                binding.keepText.setVisibility(View.GONE);
                binding.memberIcon.setPressed(false);
                binding.memberIcon.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
                binding.memberText.setVisibility(View.GONE);
            } else {
                // The icons sit inside their containers, so they are hit-tested with global
                // visible rectangles against raw coordinates rather than local ones.
                binding.eventIcon.getGlobalVisibleRect(rect);
                binding.eventIcon.setPressed(rect.contains((int)event.getRawX(), (int)event.getRawY()));
                binding.keepIcon.getGlobalVisibleRect(rect);
                binding.keepIcon.setPressed(rect.contains((int)event.getRawX(), (int)event.getRawY()));
                binding.memberIcon.getGlobalVisibleRect(rect);
                binding.memberIcon.setPressed(rect.contains((int)event.getRawX(), (int)event.getRawY()));
                // An icon is highlighted only when it alone is pressed; if overlapping rectangles
                // press two, none is highlighted, yet on release the chain below still picks
                // event, then keep, then member.
                int eventIconIsPressed = binding.eventIcon.isPressed() && !binding.keepIcon.isPressed() && !binding.memberIcon.isPressed() ? 1 : 0;
                int keepIconIsPressed = binding.keepIcon.isPressed() && !binding.eventIcon.isPressed() && !binding.memberIcon.isPressed() ? 1 : 0;
                int memberIconIsPressed = binding.memberIcon.isPressed() && !binding.eventIcon.isPressed() && !binding.keepIcon.isPressed() ? 1 : 0;

                binding.eventIcon.setColorFilter(eventIconIsPressed == 1 ? whiteColor : baseColor, PorterDuff.Mode.SRC_ATOP);
                binding.eventText.setVisibility(eventIconIsPressed == 1 ? View.VISIBLE : View.GONE);
                binding.keepIcon.setColorFilter(keepIconIsPressed == 1 ? whiteColor : baseColor, PorterDuff.Mode.SRC_ATOP);
                binding.keepText.setVisibility(keepIconIsPressed == 1 ? VISIBLE : GONE);
                binding.memberIcon.setColorFilter(memberIconIsPressed == 1 ? whiteColor : baseColor, PorterDuff.Mode.SRC_ATOP);
                binding.memberText.setVisibility(memberIconIsPressed == 1 ? VISIBLE : GONE);
            }
            // Becomes true once an event, keep or member item has been under the finger during this
            // open phase.
            isItemPressed |= binding.eventIcon.isPressed() || binding.keepIcon.isPressed() || binding.memberIcon.isPressed();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (binding.eventIcon.isPressed()) {
                    if (null != onFabButtonClickListener) {
                        onFabButtonClickListener.onEventCreateClick(ScreenUtils.getOnScreen(binding.eventIcon));
                    }
                    hide();
                } else if (binding.keepIcon.isPressed()) {
                    if (null != onFabButtonClickListener) {
                        onFabButtonClickListener.onKeepCreateClick(ScreenUtils.getOnScreen(binding.keepIcon));
                    }
                    hide();
                } else if (binding.memberIcon.isPressed()) {
                    if (null != onFabButtonClickListener) {
                        onFabButtonClickListener.onMemberInviteClick(ScreenUtils.getOnScreen(binding.memberIcon));
                    }
                    hide();
                } else if (isItemPressed) {
                    hide();
                }
                // From here on, any release that misses every item closes the menu.
                isItemPressed = true;
            }
        } else {
            // Plus counts as pressed only while the finger is inside its hit rect, so sliding off
            // cancels the tap.
            binding.plus.getHitRect(rect);
            binding.plus.setPressed(rect.contains((int) event.getX(), (int) event.getY()));
            binding.plus.setTextColor(binding.plus.isPressed() ? grayColor : baseColor);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Skipped for the release that ends a long click which has just closed the menu.
                if (!isLongClickClosed && binding.plus.isPressed()) {
                    if (null != onFabButtonClickListener) {
                        onFabButtonClickListener.onCommonCreateClick(ScreenUtils.getOnScreen(binding.plus));
                    }
                }
                binding.plus.setTextColor(baseColor);
                isLongClickClosed = false;
            }
        }
        // Returning true while the menu is open or plus is pressed keeps the remaining events of
        // the gesture coming to this view.
        return isShow || binding.plus.isPressed();
    }

    private void animateRotation(final View target, float rotate) {
        target.animate()
                .setDuration(PLUS_MENU_ANIMATE_TIME)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .rotation(rotate);
    }

    /**
     * w is an angle in degrees and r a radius in dp; the offset is r·density·cos(w),
     * r·density·sin(w). At density 2, keep (35, -71) ends at about (-116.3, -81.4) px, event (90,
     * -69) at about (0, -138), and member (145, -71) at about (116.3, -81.4).
     */
    private void animateMenuItem(final View target, float w, float r, long startDelay) {
        float dpi = getResources().getDisplayMetrics().density;
        float transX = (float) (r * dpi * Math.cos(Math.toRadians(w)));
        float transY = (float) (r * dpi * Math.sin(Math.toRadians(w)));
        PropertyValuesHolder alphaHolder;
        PropertyValuesHolder transHolderX;
        PropertyValuesHolder transHolderY;
        if (isShow) {
            // Made visible before fading in, because a previous hide leaves it GONE.
            target.setVisibility(View.VISIBLE);
            alphaHolder = PropertyValuesHolder.ofFloat("alpha", .0f, 1f);
            transHolderX = PropertyValuesHolder.ofFloat("translationX", .0f, transX);
            transHolderY = PropertyValuesHolder.ofFloat("translationY", .0f, transY);
        } else {
            alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, .0f);
            transHolderX = PropertyValuesHolder.ofFloat("translationX", transX, .0f);
            transHolderY = PropertyValuesHolder.ofFloat("translationY", transY, .0f);
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(target, transHolderX, transHolderY, alphaHolder);
        alphaAnimator.setDuration(PLUS_MENU_ANIMATE_TIME);
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.start();

        // Only the closing animation hides the view at its end; adding the listener after start
        // still catches onAnimationEnd, which comes later.
        if (!isShow) {
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) { }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (null != target) {
                        target.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });
        }
    }

    /**
     * Public so callers can close the menu; the reversed delays of 200, 100 and 0 ms make member
     * retract first, and the listener is told the menu is closed.
     */
    public void hide() {
        isShow = false;
        binding.eventText.setVisibility(View.GONE);
        binding.keepText.setVisibility(View.GONE);
        binding.memberText.setVisibility(View.GONE);
        animateRotation(binding.plus, 0f);
        animateMenuItem(binding.keepContainer, 35, -71, 200);
        animateMenuItem(binding.eventContainer, 90, -69, 100);
        animateMenuItem(binding.memberContainer, 145, -71, 0);
        binding.plus.setTextColor(baseColor);
        if (null != onFabButtonClickListener) {
            onFabButtonClickListener.onMenuStatusChanged(isShow);
        }
    }

    public void setOnFabButtonClickListener(OnFabButtonClickListener onFabButtonClickListener) {
        this.onFabButtonClickListener = onFabButtonClickListener;
    }

    public View getPlusView() {
        return binding.plus;
    }

    /**
     * Re-tints the three icon backgrounds and text labels with the new colour, and keeps the plus
     * text grey while the menu is open and in the base colour while it is closed.
     */
    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        binding.eventIcon.setBackgroundTintList(ColorUtils.getColorStateList(
                whiteColor,
                this.baseColor,
                whiteColor
        ));
        binding.eventText.setBackgroundColor(this.baseColor);
        binding.keepIcon.setBackgroundTintList(ColorUtils.getColorStateList(
                whiteColor,
                this.baseColor,
                whiteColor
        ));
        binding.keepText.setBackgroundColor(this.baseColor);
        binding.memberIcon.setBackgroundTintList(ColorUtils.getColorStateList(
                whiteColor,
                this.baseColor,
                whiteColor
        ));
        binding.memberText.setBackgroundColor(this.baseColor);
        if (isShow) {
            binding.plus.setTextColor(grayColor);
        } else {
            binding.plus.setTextColor(this.baseColor);
        }
    }

    /**
     * Each click callback receives the on-screen rectangle of the view that was chosen, as
     * returned by ScreenUtils.getOnScreen.
     */
    public interface OnFabButtonClickListener {
        void onCommonCreateClick(Rect rect);
        void onEventCreateClick(Rect rect);
        void onKeepCreateClick(Rect rect);
        void onMemberInviteClick(Rect rect);
        void onMenuStatusChanged(boolean isShow);
    }
}
