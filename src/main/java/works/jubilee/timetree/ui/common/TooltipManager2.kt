/*
 * Decides whether a tooltip popup may appear, storing per-key completion timestamps and a global
 * enable flag in SharedPreferences while tracking on-screen tooltips in an in-memory state flow.
 * showOnceIfNeeded runs a chain of checks, then registers the key as showing, marks it completed,
 * builds the popup and shows it. Dismissing the popup removes the key again, which lets the next
 * tooltip through. Callers can watch one key's visibility through isShowingFlow.
 */
package works.jubilee.timetree.ui.common

import android.content.SharedPreferences
import android.view.View
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.ui.view.isCompletelyVisible
import xo.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import xo.distinctUntilChanged
import works.jubilee.timetree.core.coroutines.map

class TooltipManager2 @Inject constructor(private val sharedPreferences: SharedPreferences) :
    TooltipManager {

    /**
     * Keys of tooltips currently on screen; addShowing keeps it free of duplicates, and it lives
     * only in memory, unlike completion state.
     */
    private val showingTooltipTypes = MutableStateFlow<List<TooltipKey>>(emptyList())

    /**
     * Global switch kept in preferences; it reads as true until something stores false.
     */
    override var isEnabled: Boolean
        get() =
            sharedPreferences.getBoolean(
                    "can_show_tooltip_popup_view",
                    true
            )
        set(value) =
            sharedPreferences.edit().putBoolean("can_show_tooltip_popup_view", value).apply()

    /**
     * A key counts as completed once complete has stored a nonzero timestamp; a missing entry
     * reads as 0 and therefore as not completed.
     */
    override fun isCompleted(tooltipType: TooltipKey): Boolean {
        return sharedPreferences.getLong(tooltipType.shownPreferenceKey, 0) != 0L
    }

    /**
     * Only showOnce keys are persisted, so other tooltips never become completed and can be shown
     * again later.
     */
    override fun complete(tooltipType: TooltipKey) {
        if (tooltipType.showOnce) {
            Timber.d("Tooltip info: completed. %s", tooltipType)
            sharedPreferences.edit()
                    .putLong(tooltipType.shownPreferenceKey, System.currentTimeMillis())
                    .apply()
        }
    }

    override fun clearCompleted(tooltipType: TooltipKey) {
        sharedPreferences.edit().remove(tooltipType.shownPreferenceKey).apply()
    }

    override fun isShowing(tooltipType: TooltipKey): Boolean {
        return tooltipType in showingTooltipTypes.value
    }

    override fun isShowing(): Boolean {
        val ret = showingTooltipTypes.value.isNotEmpty()
        Timber.tag(TAG).d("isShowing: $ret")
        return ret
    }

    /**
     * Maps each new list to whether this key is in it, with repeated equal values filtered out by
     * distinctUntilChanged.
     */
    override fun isShowingFlow(tooltipType: TooltipKey): Flow<Boolean> {
        return showingTooltipTypes.map { tooltipType in it }.distinctUntilChanged()
    }

    /**
     * Keys already present are ignored, so a single removeShowing call is enough to clear a key.
     */
    override fun addShowing(tooltipType: TooltipKey) {
        if (isShowing(tooltipType)) return
        Timber.tag(TAG).d("add tooltip: $tooltipType")
        showingTooltipTypes.value = showingTooltipTypes.value + tooltipType
    }

    override fun removeShowing(tooltipType: TooltipKey) {
        Timber.tag(TAG).d("remove tooltip: $tooltipType")
        showingTooltipTypes.value = showingTooltipTypes.value - tooltipType
    }

    /**
     * Checks run in this order: already completed, manager disabled, any tooltip showing, anchor
     * detached, anchor not fully visible, anchor of zero width or height. The first one that fails
     * logs and returns without showing anything.
     */
    override fun showOnceIfNeeded(
            anchorView: View,
            tooltipType: TooltipKey,
            tooltipBuilder: TooltipPopup.TooltipBuilder
    ) {
        if (isCompleted(tooltipType)) {
            Timber.tag(TAG).d("skip: $tooltipType: tooltip is completed.")
            return
        }
        if (!isEnabled) {
            Timber.tag(TAG).d("skip: $tooltipType: TooltipManager is disabled")
            return
        }
        if (isShowing()) {
            Timber.tag(TAG).d("skip: $tooltipType: some tooltip is showing")
            return
        }
        if (!anchorView.isAttachedToWindow) {
            Timber.tag(TAG).d("skip: $tooltipType: anchor view is detached from window")
            return
        }
        if (!anchorView.isCompletelyVisible()) {
            Timber.tag(TAG).d("skip: $tooltipType: anchor view is invisible")
            return
        }
        if (anchorView.height == 0 || anchorView.width == 0) {
            Timber.tag(TAG).d("skip: $tooltipType: anchor view width or height is 0")
            return
        }
        Timber.tag(TAG).d("show: $tooltipType")
        // The key is registered and completed before the popup is built, so completion is recorded
        // at show time rather than on dismissal.
        addShowing(tooltipType)
        complete(tooltipType)
        val tooltip = tooltipBuilder.build()
        // Until this listener fires, isShowing() stays true and blocks every other tooltip.
        tooltip.setOnDismissListener { removeShowing(tooltipType) }
        tooltip.show(anchorView)
    }

    companion object {
        const val TAG = "TooltipManager"
    }
}
