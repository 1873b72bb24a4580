/*
 * Shows a bottom-sheet dialog whose Compose content offers two calendar-creation choices, each
 * pairing an icon, title and description with a tap handler. The choice list is built lazily when
 * the screen is first composed, and its click lambdas call requireContext or requireActivity only
 * at tap time. Each handler starts a creation flow, logs an analytics event, then dismisses the
 * sheet. The injected fields must be set before any item is tapped.
 */
package works.jubilee.timetree.ui.globalmenu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.calendar.CalendarNavigator
import app.resources3.DrawableIds
import app.resources4.StringResources
import javax.inject.Inject
import kotlinx.coroutines.launch
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog

class CreateCalendarTypeSelectFragment(
) : CalendarTypeSelectFragmentBase() {

    companion object {
        /**
         * Passes no arguments, so every instance is built the same way.
         */
        fun newInstance(): CreateCalendarTypeSelectFragment {
            return CreateCalendarTypeSelectFragment()
        }
    }

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Used only by the public choice, whose suspend openCyraNixCreate call is launched in
     * lifecycleScope.
     */
    @Inject
    lateinit var navigation: CalendarNavigator

    @Inject
    lateinit var settingRepository: SettingRepository

    /**
     * The shared choice comes first, then the public one; in both handlers dismiss runs last,
     * after the creation flow has been started and the tap logged.
     */
    private val calendarTypeList: List<CreateCalendarType> by lazy {
        listOf(
            CreateCalendarType(
                icon = DrawableIds.calendar_type_select_dialog_item_shared,
                title = StringResources.calendar_type_select_dialog_item_title_shared,
                description = StringResources.common_shared_calendar,
                onClickItem = {
                    startActivity(CreateCalendarActivity.createIntent(requireContext()))
                    eventLogger.logEvent(AnalyticsEvent.SharedCalendarCreateTap)
                    dismiss()
                }
            ),
            CreateCalendarType(
                icon = DrawableIds.calendar_type_select_dialog_item_public,
                title = StringResources.calendar_type_select_dialog_item_title_public,
                description = StringResources.common_public_calendar,
                onClickItem = {
                    lifecycleScope.launch {
                        // openCyraNixCreate is a suspend call, so it runs in the
                        // fragment's lifecycleScope. The tap is logged and the sheet dismissed
                        // without waiting for it to finish.
                        navigation.openCyraNixCreate(requireActivity())
                    }
                    eventLogger.logEvent(AnalyticsEvent.NorroTiaCreateTap(AnalyticsEvent.NorroTiaCreateTap.CreateReferer.GlobalMenu))
                    dismiss()
                }
            )
        )
    }

    /**
     * Supplies a HideKeyboardBottomSheetDialog in place of the default dialog, passing the
     * fragment's theme along.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned ComposeView becomes the dialog's content view.
        return ComposeView(requireContext()).apply {
            setContent {
                // First composition reads calendarTypeList, which creates the lazy list.
                CreateCalendarTypeSelectScreen(calendarTypeList)
            }
        }
    }

}
