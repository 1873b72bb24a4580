/*
 * Runs a one-time guided tour of the event-create screen. tryToShowTutorial checks a user flag,
 * then counts the user's scheduled events across all calendars, and offers a start dialog only
 * when that count is zero. takeView registers the listeners that receive the start and completion
 * dialog results, so it must run before either dialog reports back. Choosing start opens a
 * spotlight that walks through groups of form fields, with a tooltip at each step. Every step
 * mutates the shared tooltipBuilder and replaces tooltipView, and the last step opens the
 * completion dialog.
 */
package works.jubilee.timetree.ui.eventcreate

import android.app.Activity
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import app.res.ThemeColorResources
import app.resources4.StringResources
import designsystem.obtainThemeColor
import presenter.Presenter
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.spotlightview.SpotlightView
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.eventedit.EventEditViewModel
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * Works through the fragment's views, viewModel and childFragmentManager, so its methods only work
 * while the fragment is attached and has a view.
 */
class EventCreateTutorial(
    private val fragment: EventCreateFragment,
    private val eventRepository: EventRepository2,
    private val calendarRepository: CalendarRepository,
    private val userFlagsState: UserFlagsState,
) : Presenter() {

    /**
     * First assigned in showSpotlightTutorial before the spotlight can be clicked, then replaced
     * with a new popup at each step; the layout listener reads whichever popup is current.
     */
    private lateinit var tooltipView: TooltipPopup

    /**
     * Built once and reused by every step, so its setters accumulate. After setAbove(true) at the
     * reminder step, every later tooltip stays above, because nothing resets it to false. The
     * tooltip colour is the viewModel's base colour at first use.
     */
    private val tooltipBuilder by lazy {
        TooltipPopup.Builder(fragment.requireContext())
            .setAbove(false)
            .setTooltipColor(fragment.viewModel.baseColor.get())
            .setMessageColor(fragment.requireContext().obtainThemeColor(ThemeColorResources.textColorLight))
    }

    private fun showStartDialog() {
        // The dialog reports its choice under REQUEST_KEY_TUTORIAL_START to the listener
        // registered in takeView.
        val dialog = EventCreateTutorialStartDialog.newInstance(REQUEST_KEY_TUTORIAL_START, fragment.viewModel.baseColor.get())
        // Not cancelable, so the user can leave it only through the dialog's own buttons, which
        // produce a result.
        dialog.isCancelable = false
        dialog.show(fragment.childFragmentManager, EventCreateTutorialStartDialog::class.java.simpleName)
    }

    private fun showSpotlightTutorial() {
        // The first step highlights the title, all-day and date/time rows together.
        val spotlightView = SpotlightView(fragment.requireContext()) {
            targetViews = listOf(
                fragment.requireView().findViewById(ViewIds.event_title),
                fragment.requireView().findViewById(ViewIds.event_all_day_container),
                fragment.requireView().findViewById(ViewIds.event_at_container),
            )
            onClickListener = object : SpotlightView.OnSpotlightClickListener {
                override fun onClick(spotlightView: SpotlightView, view: View) {
                    fragment.hideKeyboard()
                    // Animates the layout changes that follow, over 100 ms, on the whole window.
                    TransitionManager.beginDelayedTransition(
                        fragment.requireActivity().window.decorView as ViewGroup,
                        AutoTransition().apply { duration = 100 }
                    )
                    // Moves to the next step based on the clicked view: title/all-day/time, then
                    // reminder and repeat, then attendees, then label, then the optional section,
                    // then the completion dialog. An unmatched id keeps the current targets and
                    // tooltip settings.
                    when (view.id) {
                        ViewIds.event_title, ViewIds.event_all_day_container, ViewIds.event_at_container -> {
                            spotlightView.targetViews = listOf(
                                fragment.requireView().findViewById(ViewIds.event_reminder_container),
                                fragment.requireView().findViewById(ViewIds.event_rrule_container),
                            )
                            tooltipBuilder.setMessage(TooltipKey.EVENT_CREATE_TUTORIAL_OPTION_1.messageId)
                        }
                        ViewIds.event_reminder_container, ViewIds.event_rrule_container -> {
                            spotlightView.targetViews = listOf(
                                fragment.requireView().findViewById(ViewIds.event_attendee_container),
                            )
                            tooltipBuilder.setMessage(TooltipKey.EVENT_CREATE_TUTORIAL_ATTENDEE.messageId)
                            tooltipBuilder.setAbove(true)
                        }
                        ViewIds.event_attendee_container -> {
                            spotlightView.targetViews = listOf(
                                fragment.requireView().findViewById(ViewIds.event_label_container),
                            )
                            tooltipBuilder.setMessage(TooltipKey.EVENT_CREATE_TUTORIAL_LABEL.messageId)
                            tooltipBuilder.setAbove(true)
                        }
                        ViewIds.event_label_container -> {
                            spotlightView.targetViews = listOf(
                                fragment.requireView().findViewById(ViewIds.optional_container),
                            )
                            tooltipBuilder.setMessage(TooltipKey.EVENT_CREATE_TUTORIAL_OPTION_2.messageId)
                            tooltipBuilder.setAbove(true)
                        }
                        ViewIds.optional_container -> {
                            val dialog = EventCreateTutorialCompleteDialog.newInstance(REQUEST_KEY_TUTORIAL_COMPLETE, fragment.viewModel.baseColor.get())
                            dialog.isCancelable = false
                            dialog.show(fragment.childFragmentManager, EventCreateTutorialCompleteDialog::class.java.simpleName)

                            // The spotlight is removed 300 ms after the completion dialog is
                            // shown.
                            spotlightView.postDelayed(
                                {
                                    spotlightView.dismiss((fragment.activity as Activity).window)
                                },
                                300,
                            )
                            // Clears the sample title that was filled in when the tour began.
                            fragment.setEventTitleWithoutHistory("")

                            // Returns early so no tooltip is built after the final step.
                            return
                        }
                    }
                    // Dismissing this tooltip calls spotlightView.click() through
                    // clickSpotlightIfNotSaved.
                    this@EventCreateTutorial.tooltipView = tooltipBuilder.build().apply {
                        setOnDismissListener {
                            clickSpotlightIfNotSaved(this@EventCreateTutorial, spotlightView)
                        }
                    }

                    // Show the tooltip once the new target has been laid out
                    spotlightView.targetViews.last().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removes itself so the tooltip is shown once, not on every later
                            // layout pass of that view.
                            view.removeOnLayoutChangeListener(this)
                            // Anchors the tooltip to the last target, the same view the listener
                            // was attached to.
                            this@EventCreateTutorial.tooltipView.show(spotlightView.targetViews.last())
                        }
                    })
                }
            }
        }

        // The spotlight must be shown before the next layout is inflated into it.
        spotlightView.show((fragment.activity as Activity).window)
        fragment.layoutInflater.inflate(LayoutIds.view_event_tutorial_next, spotlightView, true)
        // The opening tooltip uses the builder's initial below-the-anchor setting.
        tooltipBuilder.setMessage(TooltipKey.EVENT_CREATE_TUTORIAL_TITLE.messageId)
        tooltipView = tooltipBuilder.build().apply {
            setOnDismissListener {
                clickSpotlightIfNotSaved(this@EventCreateTutorial, spotlightView)
            }
        }
        tooltipView.show(spotlightView.targetViews.last())
        fragment.setEventTitleWithoutHistory(fragment.getString(StringResources.event_create_tutorial_example_title))
        fragment.requireView().requireViewById<EditText>(ViewIds.event_title).clearFocus()
    }

    /**
     * Skips the click once the fragment's state is saved. The final step shows a dialog through a
     * fragment transaction, which the framework rejects after state is saved.
     */
    private fun clickSpotlightIfNotSaved(tutorial: EventCreateTutorial, spotlightView: SpotlightView) {
        if (!tutorial.fragment.isStateSaved) {
            spotlightView.click()
        }
    }

    /**
     * The listeners live on the child fragment manager, where both dialogs are shown, and are
     * keyed by the companion constants.
     */
    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)

        // If "start_button_clicked" is true, the keyboard is hidden and the spotlight begins.
        // Otherwise the tour is skipped: the keyboard is forced visible and the title field gets
        // focus.
        fragment.setFragmentResultListenerToChild(REQUEST_KEY_TUTORIAL_START) { _, result ->
            if (result.getBoolean("start_button_clicked")) {
                fragment.hideKeyboard()
                showSpotlightTutorial()
            } else {
                fragment.requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                fragment.requireView().requireViewById<EditText>(ViewIds.event_title).requestFocus()
                fragment.setUpEventTitle()
            }
        }

        // Ignores the result bundle. Finishing the tour leads to the same title setup as declining
        // it.
        fragment.setFragmentResultListenerToChild(REQUEST_KEY_TUTORIAL_COMPLETE) { _, _ ->
            fragment.requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            fragment.requireView().requireViewById<EditText>(ViewIds.event_title).requestFocus()
            fragment.setUpEventTitle()
        }
    }

    /**
     * Returns false only when the flag is already set. A true result means the check has started,
     * not that the tutorial will appear, since the decision arrives asynchronously.
     */
    fun tryToShowTutorial(viewModel: EventEditViewModel): Boolean {
        if (userFlagsState.isShowEventCreateTutorial()) {
            return false
        }

        // Ties the subscription to the fragment so it is disposed when the fragment is destroyed.
        disposeOnDestroy(
            calendarRepository.loadAll()
                .flatMap { eventRepository.countScheduleEvents(it.map { calendar -> calendar.id }) }
                .compose(RxLifecycleTransformers.applySingleSchedulers())
                .subscribe({
                    // Set on any successful count, so the tutorial is offered at most once. For
                    // example, a count of 3 sets the flag and shows nothing, while a count of 0
                    // sets it and opens the start dialog.
                    userFlagsState.setShowEventCreateTutorial(true)
                    if (it == 0L) {
                        viewModel.createTutorialShowed = true
                        showStartDialog()
                    }
                }, {
                    // The tutorial is skipped when loading or counting fails.
                }),
            fragment
        )
        return true
    }

    companion object {
        /**
         * These keys must match between each dialog's newInstance call and the listener in
         * takeView.
         */
        private const val REQUEST_KEY_TUTORIAL_START = "tutorial_start"
        private const val REQUEST_KEY_TUTORIAL_COMPLETE = "tutorial_complete"
    }
}
