/*
 * Decides when to show the event label tutorial and then runs it. First a dialog is shown, then a
 * spotlight with a tooltip. tryToShowLabelTutorial checks the view model, the user flags and the
 * calendar's events, then shows a MultiEventCreateDialog under REQUEST_KEY_LABEL_TUTORIAL. The
 * result for that key arrives through the listener registered in takeView, so takeView must run
 * before the dialog returns, or the result is not handled. Handling the result spotlights the
 * label container and shows a tooltip above it. Dismissing the tooltip enables the toolbar's save
 * item and removes the spotlight.
 */
package works.jubilee.timetree.ui.eventcreate

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import ui.presenter.Presenter
import works.jubilee.timetree.ViewIds
import app.resources4.StringResources
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.spotlightview.SpotlightView
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.eventedit.EventEditViewModel
import works.jubilee.timetree.util.setFragmentResultListenerToChild

internal class EventLabelTutorial(
    private val fragment: Fragment,
) : Presenter() {

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        fragment.setFragmentResultListenerToChild(REQUEST_KEY_LABEL_TUTORIAL) { key, result ->
            onTutorialResult(key, result)
        }
    }

    suspend fun tryToShowLabelTutorial(
        viewModel: EventEditViewModel,
        userFlagsState: UserFlagsState,
        eventRepository: EventRepository2,
        localUserRepository: LocalUserRepositoryImpl,
        calendarId: Long,
    ): Boolean {
        // Each branch that matches returns false, and nothing is shown. The result is true only
        // when the dialog was actually shown.
        return when {
            viewModel.createTutorialShowed -> false
            viewModel.tutorialMode != EventEditViewModel.TutorialMode.LabelTutorial -> false
            userFlagsState.isShowEventLabelTutorial() -> false
            viewModel.labelPickerShowed -> false
            else -> {
                // With no local user there is no id to compare authors against, so nothing is
                // shown.
                val userId = localUserRepository.user?.id ?: return false
                // Only when the user has no events of their own in this calendar but others do.
                when {
                    eventRepository.existAuthorEvents(calendarId, userId) -> false
                    !eventRepository.existOtherAuthorEvents(calendarId, userId) -> false
                    else -> {
                        // The request key passed here must match the one registered in takeView.
                        // That match is how the dialog's result reaches onTutorialResult.
                        MultiEventCreateDialog.newInstance(REQUEST_KEY_LABEL_TUTORIAL)
                            .show(fragment.childFragmentManager, "label_tutorial_dialog")
                        viewModel.labelTutorialShowed = true
                        userFlagsState.setShowEventLabelTutorial(true)
                        true
                    }
                }
            }
        }
    }

    private fun showLabelTooltip() {
        // requireView and requireViewById throw if the fragment's view or the label container is
        // missing. This must therefore run while the view exists.
        val targetView = fragment.requireView().requireViewById<View>(ViewIds.event_label_container)
        val spotlight = SpotlightView(fragment.requireContext()) {
            configureSpotlight(targetView, this)
        }

        spotlight.show((fragment.activity as Activity).window)

        // The dismiss listener holds the spotlight, so closing the tooltip also removes the
        // overlay shown just above.
        TooltipPopup.Builder(fragment.requireContext())
            .setTooltipColor(requireContext().obtainThemeColor(ColorResources.brandColor))
            .setAbove(true)
            .setMessageColor(requireContext().obtainThemeColor(ColorResources.textColorLight))
            .setMessage(StringResources.event_create_label_learning_tooltip)
            .build()
            .apply { setOnDismissListener { onTooltipDismissed(spotlight) } }
            .show(targetView)
    }

    private fun configureSpotlight(targetView: View, spotlight: SpotlightView) {
        spotlight.targetViews = listOf(targetView)
    }

    private fun onTooltipDismissed(spotlight: SpotlightView) {
        fragment.requireView()
            .requireViewById<Toolbar>(ViewIds.toolbar)
            .menu
            .findItem(ViewIds.save)
            .isEnabled = true
        spotlight.dismiss((fragment.activity as Activity).window)
    }

    /**
     * The key and the bundle contents are not inspected. Any result delivered for the request key
     * shows the tooltip.
     */
    private fun onTutorialResult(key: String, result: Bundle) {
        showLabelTooltip()
    }

    companion object {
        /**
         * This key is shared by the dialog request and the child result listener.
         */
        private const val REQUEST_KEY_LABEL_TUTORIAL = "request_key_label_tutorial"
    }
}
