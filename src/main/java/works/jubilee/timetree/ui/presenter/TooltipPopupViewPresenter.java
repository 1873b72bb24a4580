/*
 * Shows a one-time tooltip of one type next to an anchor view, and records when it was completed
 * in shared preferences under a key built from the type's name. Callers use the static showTooltip
 * to post a show event on EventBus. Every registered presenter receives that event, but only the
 * one whose type matches and is not yet completed builds and shows the popup. The popup on screen
 * and its type live in static fields shared by all presenters, so this class shows one tooltip at
 * a time. Registration happens in onCreate, and onDestroy unregisters and removes a showing
 * tooltip of its own type.
 */
package works.jubilee.timetree.ui.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCompleteTooltip;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.ui.BaseFragment;
import works.jubilee.timetree.ui.IColorContext;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.ViewUtils;

public class TooltipPopupViewPresenter extends ViewPresenter {

    private final TooltipPopupView.Builder mTooltipBuilder;

    private final TooltipType mTooltipType;

    private final IColorContext mColorContext;

    /**
     * When true, the theme color goes to the message text instead of the bubble.
     */
    private final boolean mReverseColor;

    /**
     * Process-wide slot for the tooltip on screen from any presenter; while it is non-null, every
     * other presenter's show request is dropped.
     */
    @SuppressLint("StaticFieldLeak")
    private static TooltipPopupView mShowingTooltip;

    /**
     * Type of mShowingTooltip, so onDestroy can tell whether the showing tooltip belongs to this
     * presenter's type.
     */
    private static TooltipType mShowingTooltipType;

    private View.OnTouchListener mOnTouchListener;

    /**
     * Posts now if the anchor is attached; otherwise waits for attachment, so a view that never
     * attaches never produces the event.
     */
    public static void showTooltip(TooltipType type, View anchorView) {
        if (AndroidCompatUtils.isAttachedToWindow(anchorView)) {
            EventBus.getDefault().post(new EBShowTooltip(type, anchorView));
        } else {
            // Post the event once the anchor view gets attached
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing the listener before posting makes the deferred post happen once,
                    // even if the view is later detached and attached again.
                    anchorView.removeOnAttachStateChangeListener(this);
                    EventBus.getDefault().post(new EBShowTooltip(type, anchorView));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }

    /**
     * Any stored timestamp means completed, and the -1 default stands for no entry, so a type
     * stays pending until markTooltipCompleted writes the current time under its key.
     */
    public static boolean isTooltipCompleted(TooltipType type) {
        long timestamp =
                AppServices.getSharedPreferencesHelper().getLong(String.format(PreferencesKeySet.commonTooltipShownAt, type.tooltipName), -1);
        return timestamp != -1;
    }

    public TooltipPopupViewPresenter(TooltipType type, BaseFragment fragment) {
        this(type, new TooltipPopupView.Builder(fragment.getContext()), fragment);
    }

    public TooltipPopupViewPresenter(TooltipType type, TooltipPopupView.Builder builder, IColorContext colorContext) {
        this(type, builder, colorContext, false);
    }

    public TooltipPopupViewPresenter(TooltipType type, TooltipPopupView.Builder builder, IColorContext colorContext, boolean reverseColor) {
        mTooltipType = type;
        mTooltipBuilder = builder;
        mColorContext = colorContext;
        mReverseColor = reverseColor;
    }

    private boolean isCurrentTooltipCompleted() {
        return isTooltipCompleted(mTooltipType);
    }

    /**
     * Writes under the same formatted key that isTooltipCompleted reads, so both must keep using
     * the same pattern and tooltipName.
     */
    private void markTooltipCompleted() {
        Logger.debug("Tooltip info: completed. %s", mTooltipType);
        AppServices.getSharedPreferencesHelper().putLong(String.format(PreferencesKeySet.commonTooltipShownAt, mTooltipType.tooltipName), System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Tears down the shared tooltip only when it is of this presenter's type, so destroying
        // one screen leaves another type's tooltip showing.
        if (mTooltipType == mShowingTooltipType) {
            if (mShowingTooltip != null) {
                // The listener is dropped first so closing the screen neither marks the tooltip
                // completed nor clears a later tooltip's slot.
                mShowingTooltip.setOnDismissListener(null);
                mShowingTooltip.dismiss();
            }
            mShowingTooltip = null;
            mShowingTooltipType = null;
        }
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An already-completed type never registers, so it gets no show, complete or dismiss
        // events for the life of this presenter.
        if (isCurrentTooltipCompleted()) {
            Logger.debug("Tooltip info: tooltip has been completed. %s", mTooltipType);
        } else {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBCompleteTooltip event) {
        // Marks the type completed without dismissing a tooltip on screen; the check keeps an
        // earlier completion time from being overwritten.
        if (mTooltipType == event.getTooltipType() && !isCurrentTooltipCompleted()) {
            markTooltipCompleted();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        // Dismisses whichever tooltip is showing, whoever created it; that tooltip's dismiss
        // listener then marks its own type completed.
        if (key == EBKey.DISMISS_TOOLTIP) {
            if (mShowingTooltip != null) {
                mShowingTooltip.dismiss();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBShowTooltip event) {
        // The checks below run in order: wrong type, already completed, another tooltip showing,
        // then anchor null, detached or off screen. Each just logs and returns, so the request is
        // dropped rather than retried.
        if (mTooltipType != event.getTooltipType()) {
            return;
        }

        if (isCurrentTooltipCompleted()) {
            Logger.debug("Tooltip info: tooltip has been completed. %s", mTooltipType);
            return;
        }

        if (mShowingTooltip != null) {
            Logger.debug("Tooltip info: showing tooltip found. %s", mTooltipType);
            return;
        }

        if (event.getAnchorView() == null) {
            Logger.debug("Tooltip info: AnchorView is null. %s", mTooltipType);
            return;
        }

        if (!ViewCompat.isAttachedToWindow(event.getAnchorView())) {
            Logger.debug("Tooltip info: AnchorView was not attached. %s", mTooltipType);
            return;
        }

        if (!ViewUtils.isVisibleInDisplayFrame(event.getAnchorView())) {
            Logger.debug("Tooltip info: DisplayFrame is not contains AnchorView Rect. %s", mTooltipType);
            return;
        }

        Logger.debug("Tooltip info: show tooltip. %s", mTooltipType);

        int tooltipColor;
        int messageColor;
        // As an ARGB int, -1 is opaque white, so the default is a theme-colored bubble with white
        // text, and the reversed form is a white bubble with theme-colored text.
        if (mReverseColor) {
            tooltipColor = -1;
            messageColor = mColorContext.getThemeColor();
        } else {
            tooltipColor = mColorContext.getThemeColor();
            messageColor = -1;
        }

        // Recorded alongside mShowingTooltip so onDestroy can match the showing tooltip to its
        // type.
        mShowingTooltipType = mTooltipType;

        mShowingTooltip = mTooltipBuilder
                .setTooltipColor(tooltipColor)
                .setMessageColor(messageColor)
                .setMessageFromResource(mTooltipType.messageId)
                .build();
        // Any dismissal, by the user or through DISMISS_TOOLTIP, counts as completion and frees
        // the shared slot for the next tooltip.
        mShowingTooltip.setOnDismissListener(() -> {
            markTooltipCompleted();
            mShowingTooltip = null;
            mShowingTooltipType = null;
        });
        // Passes whatever setOnTouchListener stored, which is null if it was never called.
        mShowingTooltip.setTouchInterceptor(mOnTouchListener);
        mShowingTooltip.show(event.getAnchorView());
    }
}
