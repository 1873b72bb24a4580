/*
 * Decides whether a tooltip may be shown over an anchor view and tracks which tooltip types are on
 * screen. The on-screen types live in a state flow. addShowing and removeShowing replace its list,
 * and the flow is exposed both as a whole and as per-type boolean flows. Completion is a timestamp
 * stored in shared preferences under the key from tooltipKey, and any non-zero value means
 * completed. showOnceIfNeeded checks completion, the enabled flag, any showing tooltip and the
 * anchor's state. It then marks the type showing and completed before showing the popup, whose
 * dismiss listener clears the showing entry.
 */
package works.jubilee.timetree.ui.common

import android.content.SharedPreferences
import android.view.View
import app.calendar4.TooltipType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber
import works.jubilee.timetree.core.ui.display.isCompletelyVisible

class TooltipManager @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : TooltipController {
    /**
     * Each change assigns a new list rather than mutating this one, so the state flow sees a new
     * value and notifies collectors.
     */
    private val showingTooltipTypes = MutableStateFlow<List<TooltipType>>(emptyList())
    private val showingFlow = showingTooltipTypes.asStateFlow()

    private fun onDismissed(manager: TooltipManager, tooltipType: TooltipType) {
        manager.removeShowing(tooltipType)
    }

    override fun addShowing(tooltipType: TooltipType) {
        // Keeps duplicates out, since the minus in removeShowing drops only the first occurrence
        // and a duplicate would leave the type marked showing.
        if (isShowing(tooltipType)) {
            return
        }
        Timber.tag(TAG)
            .d("add tooltip: $tooltipType")
        showingTooltipTypes.value = showingTooltipTypes.value + tooltipType
    }

    override fun clearCompleted(tooltipType: TooltipType) {
        val editor = sharedPreferences.edit()
        editor.remove(tooltipKey(tooltipType))
        editor.apply()
    }

    /**
     * Writes the timestamp only for showOnce types unless force is true, so other types stay
     * uncompleted and can show again.
     */
    override fun complete(tooltipType: TooltipType, force: Boolean) {
        if (tooltipType.showOnce || force) {
            Timber.d("Tooltip info: completed. %s", tooltipType)
            val editor = sharedPreferences.edit()
            editor.putLong(tooltipKey(tooltipType), System.currentTimeMillis())
            editor.apply()
        }
    }

    override fun isCompleted(tooltipType: TooltipType): Boolean {
        // A missing key reads as 0, so only a stored time counts as completed; clearCompleted
        // removes the key to reset this.
        val time = sharedPreferences.getLong(tooltipKey(tooltipType), 0L)
        return time != 0L
    }

    override fun isEnabled(): Boolean {
        // Defaults to true when the flag has never been written.
        return sharedPreferences.getBoolean("can_show_tooltip_popup_view", true)
    }

    override fun isShowing(): Boolean {
        val isShowing = !showingTooltipTypes.value.isEmpty()
        Timber.tag(TAG)
            .d("isShowing: $isShowing")
        return isShowing
    }

    override val isShowingFlow: Flow<List<TooltipType>>
        get() = showingFlow

    override fun isShowing(tooltipType: TooltipType): Boolean {
        return showingTooltipTypes.value.contains(tooltipType)
    }

    /**
     * Each list is mapped to a contains check, and distinctUntilChanged drops repeats. For
     * example, if the list changes from [] to [other], this type's flow emits false only once.
     */
    override fun isShowingFlow(tooltipType: TooltipType): Flow<Boolean> {
        return ContainsFlow(showingTooltipTypes, tooltipType)
            .distinctUntilChanged()
    }

    override fun removeShowing(tooltipType: TooltipType) {
        Timber.tag(TAG)
            .d("remove tooltip: $tooltipType")
        showingTooltipTypes.value = showingTooltipTypes.value - tooltipType
    }

    override fun setEnabled(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("can_show_tooltip_popup_view", value)
        editor.apply()
    }

    override fun showOnceIfNeeded(
        anchorView: View,
        tooltipType: TooltipType,
        tooltipBuilder: TooltipPopup.Builder
    ) {
        // Each failed check logs its reason and returns without showing anything.
        if (isCompleted(tooltipType)) {
            Timber.tag(TAG)
                .d("skip: $tooltipType: tooltip is completed.")
            return
        }

        if (!isEnabled()) {
            Timber.tag(TAG)
                .d("skip: $tooltipType: TooltipManager is disabled")
            return
        }

        if (isShowing()) {
            Timber.tag(TAG)
                .d("skip: $tooltipType: some tooltip is showing")
            return
        }

        if (!anchorView.isAttachedToWindow) {
            Timber.tag(TAG)
                .d("skip: $tooltipType: anchor view is detached from window")
            return
        }

        if (!anchorView.isCompletelyVisible) {
            Timber.tag(TAG)
                .d("skip: $tooltipType: anchor view is invisible")
            return
        }

        // A zero width or height leaves no area to anchor the popup to, even when the view is
        // attached and visible.
        if (anchorView.height == 0 || anchorView.width == 0) {
            Timber.tag(TAG)
                .d("skip: $tooltipType: anchor view width or height is 0")
            return
        }

        Timber.tag(TAG)
            .d("show: $tooltipType")
        // Marking the type before the popup appears makes any later call skip at the isShowing
        // check while this tooltip is up.
        addShowing(tooltipType)
        complete(tooltipType)

        val tooltipPopup = tooltipBuilder.build()
        // This listener is the only path here that clears the showing entry, so a popup that is
        // never dismissed blocks every later tooltip.
        tooltipPopup.setOnDismissListener {
            onDismissed(this@TooltipManager, tooltipType)
        }
        tooltipPopup.show(anchorView)
    }

    // Emits, for each list from the source, whether it contains the given tooltip type.
    private class ContainsFlow(
        private val source: Flow<List<TooltipType>>,
        private val tooltipType: TooltipType
    ) : Flow<Boolean> {
        /**
         * A fresh wrapper is made per collection, so each collector of this flow gets its own
         * mapping of the source.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val c = ContainsCollector(collector, tooltipType)
            source.collect(c)
        }
    }

    private class ContainsCollector(
        private val collector: FlowCollector<Boolean>,
        private val tooltipType: TooltipType
    ) : FlowCollector<List<TooltipType>> {
        override suspend fun emit(value: List<TooltipType>) =
            collector.emit(value.contains(tooltipType))
    }

    companion object {
        const val TAG = "TooltipManager"
    }
}
