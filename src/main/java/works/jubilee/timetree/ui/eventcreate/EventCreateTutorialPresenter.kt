/*
 * Runs a one-time tutorial for creating events. tryToShowTutorial counts scheduled events across
 * all calendars and opens a start dialog only when that count is zero. The dialog's answer reaches
 * the result listeners that takeView registers on the child fragment manager, so takeView must run
 * before either dialog delivers a result. Starting leads to a spotlight walkthrough: each step
 * highlights some views and shows a tooltip, and dismissing the tooltip clicks the spotlight.
 * SpotlightClickListener then picks the next targets from the clicked view's id and finishes with
 * a completion dialog.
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
import designsystem.obtainThemeColor
import ui.presenter.Presenter
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import app.calendar4.TooltipType
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.spotlightview.SpotlightView
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.eventedit.EventEditViewModel
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class EventCreateTutorialPresenter(
    val fragment: CreateEventFragment,
    private val eventRepository: EventRepository2,
    private val calendarRepository: CalendarRepositoryImpl,
    private val userFlagsState: UserFlagsState,
) : Presenter() {

    /**
     * Rebuilt for every step, both here and in SpotlightClickListener, which reassigns it through
     * the presenter. Because it is lateinit, reading it before showSpotlightTutorial throws.
     */
    private lateinit var tooltipView: TooltipPopup

    /**
     * Created once and shared by every step, so setMessage and setAbove change this one builder
     * and the values carry over. For example, setAbove(true) from the attendee step stays in place
     * for the label and optional steps.
     */
    private val tooltipBuilder by lazy {
        TooltipPopup.Builder(fragment.requireContext())
            .setAbove(false)
            .setTooltipColor(fragment.viewModel.baseColor())
            .setMessageColor(requireContext().obtainThemeColor(ColorResources.textColorLight))
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        // The start button sends EXTRA_START_BUTTON_CLICKED = true. Cancel sends an empty bundle,
        // so getBoolean falls back to false and the else branch runs.
        fragment.setFragmentResultListenerToChild(REQUEST_KEY_TUTORIAL_START) { _, data ->
            if (data.getBoolean(TutorialStartDialogFragment.EXTRA_START_BUTTON_CLICKED)) {
                // Hides the keyboard so it does not cover the spotlight overlay that follows.
                fragment.hideKeyboard()
                showSpotlightTutorial()
            } else {
                // On cancel, forces the soft keyboard visible and focuses the title so the user
                // can type straight away.
                fragment.requireActivity().window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                fragment.requireView().requireViewById<EditText>(ViewIds.event_title).requestFocus()
                fragment.setUpEventTitle()
            }
        }
        // The completion dialog's payload is ignored, and the user gets the same title focus as on
        // cancel.
        fragment.setFragmentResultListenerToChild(REQUEST_KEY_TUTORIAL_COMPLETE) { _, _ ->
            fragment.requireActivity().window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            fragment.requireView().requireViewById<EditText>(ViewIds.event_title).requestFocus()
            fragment.setUpEventTitle()
        }
    }

    /**
     * Returns false only when the flag is already set. Returning true means the check has started,
     * not that the tutorial will appear, because the count arrives later.
     */
    fun tryToShowTutorial(viewModel: EventEditViewModel): Boolean {
        if (userFlagsState.isShowEventCreateTutorial()) return false
        calendarRepository
            .loadAll()
            .flatMap {
                // Counts scheduled events across the ids of every loaded calendar, not just one
                // calendar.
                val ids = it.map(OvenCalendar::getId)
                eventRepository.countScheduleEvents(ids)
            }
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({
                // Set after any successful count, zero or not, so the query that decides whether
                // to offer the tutorial succeeds only once.
                userFlagsState.setShowEventCreateTutorial(true)
                // Only offer the tutorial when no scheduled events exist yet
                if (it == 0L) {
                    // Tells the view model that the tutorial was offered.
                    viewModel.setCreateTutorialShowed(true)
                    showTutorialStartDialog()
                }
            }, {
                // On failure the flag stays unset, so the tutorial can be offered on a later attempt.
            }).disposeOnDestroy(fragment)

        return true
    }

    private fun showTutorialStartDialog() {
        // Not cancelable, so the dialog closes only through its own buttons, and each button sends
        // a result to the listener registered in takeView. The base color is passed as the
        // dialog's text color.
        TutorialStartDialogFragment
            .newInstance(REQUEST_KEY_TUTORIAL_START, fragment.viewModel.baseColor())
            .apply { isCancelable = false }
            .show(fragment.childFragmentManager, TutorialStartDialogFragment::class.java.simpleName)
    }

    private fun showSpotlightTutorial() {
        // First step covers the title, all-day and date containers. listOfNotNull drops any view
        // that is missing from the layout.
        val spotlightView = SpotlightView(fragment.requireContext()) {
            targetViews = listOfNotNull(
                fragment.requireView().findViewById<View>(ViewIds.event_title),
                fragment.requireView().findViewById<View>(ViewIds.event_all_day_container),
                fragment.requireView().findViewById<View>(ViewIds.event_at_container)
            )
            onClickListener = SpotlightClickListener(this@EventCreateTutorialPresenter)
        }
        // The overlay must be showing on the activity window before the next layout is inflated
        // into it.
        spotlightView.show((fragment.activity as Activity).window)
        // With attachToRoot set to true, the inflated layout is added as a child of spotlightView.
        fragment.layoutInflater.inflate(LayoutIds.view_event_tutorial_next, spotlightView, true)
        tooltipBuilder.setMessage(TooltipType.EVENT_CREATE_TUTORIAL_TITLE.messageId)
        tooltipView = tooltipBuilder.build()

        // Dismissing the tooltip clicks the spotlight to advance the step. This is skipped once
        // the fragment state is saved, so no step, including the final dialog, runs after that
        // point.
        tooltipView.setOnDismissListener {
            if (!fragment.isStateSaved) {
                spotlightView.click()
            }
        }
        // Anchors the tooltip to the last target, which is the date container when all three views
        // exist.
        tooltipView.show(spotlightView.targetViews.last())
        // Fills in an example title without adding it to the title's history. The final step
        // clears it back to "".
        fragment.setEventTitleWithoutHistory(fragment.getString(StringResources.event_create_tutorial_example_title))
        // Clears focus so the title field is not left in editing mode under the overlay.
        fragment.requireView().requireViewById<EditText>(ViewIds.event_title).clearFocus()
    }

    /**
     * Moves the spotlight to the next tutorial step depending on the clicked target.
     */
    class SpotlightClickListener(
        private val presenter: EventCreateTutorialPresenter,
    ) : SpotlightView.OnSpotlightClickListener {
        /**
         * Steps run in this order: title, all-day or date, then reminder or rrule, then attendee,
         * then label, then optional, then the completion dialog.
         */
        override fun onClick(spotlightView: SpotlightView, view: View) {
            presenter.fragment.hideKeyboard()
            // A 100 ms AutoTransition on the decor view animates the layout changes made below.
            val decorView = presenter.fragment.requireActivity().window.decorView as ViewGroup
            val transaction = AutoTransition().apply { duration = 100 }
            TransitionManager.beginDelayedTransition(decorView, transaction)

            when (view.id) {
                ViewIds.event_title,
                ViewIds.event_all_day_container,
                ViewIds.event_at_container -> {
                    spotlightView.targetViews = listOfNotNull(
                        presenter.fragment.requireView().findViewById<View>(ViewIds.event_reminder_container),
                        presenter.fragment.requireView().findViewById<View>(ViewIds.event_rrule_container)
                    )
                    presenter.tooltipBuilder.setMessage(TooltipType.EVENT_CREATE_TUTORIAL_OPTION_1.messageId)
                }

                ViewIds.event_reminder_container,
                ViewIds.event_rrule_container -> {
                    spotlightView.targetViews = listOfNotNull(
                        presenter.fragment.requireView().findViewById<View>(ViewIds.event_attendee_container)
                    )
                    presenter.tooltipBuilder.setMessage(TooltipType.EVENT_CREATE_TUTORIAL_ATTENDEE.messageId)
                    // Places the tooltip above its target from this step on.
                    presenter.tooltipBuilder.setAbove(true)
                }

                ViewIds.event_attendee_container -> {
                    spotlightView.targetViews = listOfNotNull(
                        presenter.fragment.requireView().findViewById<View>(ViewIds.event_label_container)
                    )
                    presenter.tooltipBuilder.setMessage(TooltipType.EVENT_CREATE_TUTORIAL_LABEL.messageId)
                    presenter.tooltipBuilder.setAbove(true)
                }
                ViewIds.event_label_container -> {
                    spotlightView.targetViews = listOfNotNull(
                        presenter.fragment.requireView().findViewById<View>(ViewIds.optional_container)
                    )
                    presenter.tooltipBuilder.setMessage(TooltipType.EVENT_CREATE_TUTORIAL_OPTION_2.messageId)
                    presenter.tooltipBuilder.setAbove(true)
                }
                ViewIds.optional_container -> {
                    // Not cancelable, so the dialog closes only through its own buttons, which
                    // feed the completion listener in takeView.
                    val dialog = TutorialCompleteDialog.newInstance(
                        REQUEST_KEY_TUTORIAL_COMPLETE,
                        presenter.fragment.viewModel.baseColor()
                    ).apply { isCancelable = false }
                    dialog.show(presenter.fragment.childFragmentManager, TutorialCompleteDialog::class.java.simpleName)
                    // The overlay is removed 300 ms after the dialog is shown. The return then
                    // skips building another tooltip.
                    spotlightView.postDelayed(Runnable { spotlightView.dismiss((presenter.fragment.activity as Activity).window) }, 300)
                    presenter.fragment.setEventTitleWithoutHistory("")
                    return
                }
            }
            // Builds the tooltip from the shared builder, using the message chosen in the branch
            // above.
            presenter.tooltipView = presenter.tooltipBuilder.build()
            presenter.tooltipView.setOnDismissListener {
                if (!presenter.fragment.isStateSaved) {
                    spotlightView.click()
                }
            }
            // Show the tooltip once the new targets have been laid out
            spotlightView.targetViews.last().addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removes itself first, so each step's tooltip is shown only once, on the
                        // first layout pass.
                        view.removeOnLayoutChangeListener(this)
                        presenter.tooltipView.show(spotlightView.targetViews.last())
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Keeps the two dialogs' results apart, since both register on the same child fragment
         * manager.
         */
        private const val REQUEST_KEY_TUTORIAL_START = "tutorial_start"

        private const val REQUEST_KEY_TUTORIAL_COMPLETE = "tutorial_complete"
    }
}
