/*
 * Shows the tooltip for one TooltipType when an EBShowTooltip for that type arrives on the default
 * EventBus, and records in shared preferences when the tooltip is done. onCreated registers only
 * if the type is not yet completed. The show handler needs no tooltip on screen and the anchor
 * view attached and inside the display frame before it builds the popup. The showing popup and its
 * type live in static fields, so at most one tooltip is shown across all presenters at a time.
 * Dismissing it marks show-once types completed and frees the slot, while dropView unregisters and
 * closes the popup without marking it.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCompleteTooltip;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.ViewUtils;

public class TooltipPopupViewPresenter extends ViewPresenter {
    private final TooltipType mTooltipType;
    private final TooltipPopupView.Builder mTooltipBuilder;
    /**
     * Static, so every presenter sees the one tooltip on screen; it is cleared on dismissal or
     * when the owning presenter drops its view.
     */
    @SuppressLint("StaticFieldLeak")
    private static TooltipPopupView mShowingTooltip;
    /**
     * Type of that tooltip, which lets dropView tell whether the popup on screen is its own
     * type's.
     */
    private static TooltipType mShowingTooltipType;
    private View.OnTouchListener mOnTouchListener;
    private final IColorContext mColorContext;
    /**
     * When set, the text gets the base colour on a bubble of colour -1; otherwise the bubble gets
     * the base colour and the text -1.
     */
    private final boolean mReverseColor;

    public TooltipPopupViewPresenter(TooltipType type, BaseFragment fragment) {
        // The fragment's base colour is read again each time a tooltip is shown.
        this(type, new TooltipPopupView.Builder(fragment.getContext()), fragment::getBaseColor);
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

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // A completed type never registers, so this presenter ignores show events for its whole
        // life, even if clearTooltipCompleted runs later.
        if (isCompleted()) {
            Logger.d("Tooltip info: tooltip has been completed. %s", mTooltipType);
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void dropView() {
        // Guarded because onCreated may have returned without registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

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

    @Subscribe

    public void onEvent(EBShowTooltip event) {
        // Every registered presenter receives each show event, so events for other types are
        // ignored here.
        if (mTooltipType != event.getTooltipType()) {
            return;
        }
        if (isCompleted()) {
            Logger.d("Tooltip info: tooltip has been completed. %s", mTooltipType);
            return;
        }
        // A tooltip of any type on screen blocks this one, and the event is dropped, not queued.
        if (mShowingTooltip != null) {
            Logger.d("Tooltip info: showing tooltip found. %s", mTooltipType);
            return;
        }
        if (event.getAnchorView() == null) {
            Logger.d("Tooltip info: AnchorView is null. %s", mTooltipType);
            return;
        }
        if (!ViewCompat.isAttachedToWindow(event.getAnchorView())) {
            Logger.d("Tooltip info: AnchorView was not attached. %s", mTooltipType);
            return;
        }
        if (!ViewUtils.isDisplayFrameContains(event.getAnchorView())) {
            Logger.d("Tooltip info: DisplayFrame is not contains AnchorView Rect. %s", mTooltipType);
            return;
        }

        Logger.d("Tooltip info: show tooltip. %s", mTooltipType);
        int tooltipColor, bodyColor;
        if (mReverseColor) {
            tooltipColor = -1;
            bodyColor = mColorContext.getBaseColor();
        } else {
            tooltipColor = mColorContext.getBaseColor();
            bodyColor = -1;
        }
        // The builder is shared across shows, so the colours and message set here overwrite its
        // earlier values.
        mShowingTooltipType = mTooltipType;
        mShowingTooltip = mTooltipBuilder
                .setTooltipColor(tooltipColor)
                .setMessageColor(bodyColor)
                .setMessage(mTooltipType.messageId)
                .build();
        // Any dismissal, by tap, outside touch or the dismiss key event, runs this and frees the
        // slot.
        mShowingTooltip.setOnDismissListener(() -> onTooltipDismissed());
        // The listener must be set through setOnTooltipTouchListener before the tooltip shows to
        // take effect.
        mShowingTooltip.setTouchInterceptor(mOnTouchListener);
        mShowingTooltip.show(event.getAnchorView());
    }

    private void onTooltipDismissed() {
        markCompleted();
        mShowingTooltip = null;
        mShowingTooltipType = null;
    }

    @Subscribe
    public void onEvent(EBCompleteTooltip event) {
        // Lets other code complete a type without showing it; the check avoids rewriting the
        // stored time.
        if (mTooltipType == event.getTooltipType() && !isCompleted()) {
            markCompleted();
        }
    }

    @Subscribe

    public void onEvent(EBKey key) {
        // Closes whichever tooltip is showing, even one of another type; its dismiss listener then
        // marks that type and clears the slot.
        if (key == EBKey.DISMISS_TOOLTIP) {
            if (mShowingTooltip != null) {
                mShowingTooltip.dismiss();
            }
        }
    }

    public void setOnTooltipTouchListener(View.OnTouchListener listener) {
        mOnTouchListener = listener;
    }

    private boolean isCompleted() {
        return isTooltipCompleted(mTooltipType);
    }

    public static void clearTooltipCompleted(TooltipType tooltipType) {
        // Stores -1, the value isTooltipCompleted reads as not done, so presenters created
        // afterwards can show the tooltip again.
        AppServices.getSharedPreferencesHelper().apply(String.format(PreferencesKeySet.commonTooltipShownAt, tooltipType.tooltipName), -1L);
    }

    public static boolean isTooltipCompleted(TooltipType tooltipType) {
        // A missing key reads as -1, so any stored value other than -1, even 0, counts as
        // completed.
        long time = AppServices.getSharedPreferencesHelper().getLong(String.format(PreferencesKeySet.commonTooltipShownAt, tooltipType.tooltipName), -1L);
        return time != -1;
    }

    private void markCompleted() {
        // Types not flagged showOnce are never recorded, so they can show again after each
        // dismissal.
        if (!mTooltipType.showOnce) {
          return;
        }
        Logger.d("Tooltip info: completed. %s", mTooltipType);
        AppServices.getSharedPreferencesHelper().apply(String.format(PreferencesKeySet.commonTooltipShownAt, mTooltipType.tooltipName), System.currentTimeMillis());
    }

    public static void showTooltipOnAttached(TooltipType tooltipType, final View anchorView) {
        // Posts at once when the view is already attached.
        if (AndroidCompatUtils.isAttachToWindow(anchorView)) {
            EventBus.getDefault().post(new EBShowTooltip(tooltipType, anchorView));
            return;
        }

        // Otherwise waits for the first attach; the listener removes itself so the event is posted
        // only once.
        anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                anchorView.removeOnAttachStateChangeListener(this);
                EventBus.getDefault().post(new EBShowTooltip(tooltipType, anchorView));
            }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
    }
}
