/*
 * Hosts the single-calendar settings screen as a Compose-backed view that talks to a Mavericks
 * view model scoped to the fragment around it. UI actions go through a dispatcher to the injected
 * handler, and the handler's results come back to the view model through a callback adapter. Once
 * the view is attached, it watches the view model's async and leave operations to drive a busy
 * flag and show errors. Activity results become either a custom notification update or a share
 * result. A random view id is saved and restored with the view state so that subscription delivery
 * stays keyed to the same id.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.findFragment
import app.activity.ActivityResultListener
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import app.calendar2.NotificationFormatter
import app.resources4.StringResources
import org.threeten.bp.ZoneId as TimeZoneId
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsCallbackAdapter
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsDispatcher
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel as SingleCalendarViewModel
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State as SingleCalendarState
import works.jubilee.timetree.features.calendarsettings.ui.single.SingleCalendarSettingsScreen
import works.jubilee.timetree.features.calendarsettings.usecase.UnrecognizedTimezone
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeTabActions
import works.jubilee.timetree.mavericks.MavericksViewModelDelegate
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.share.ShareController
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * Acts as a home tab, so the home screen can forward scroll-to-top, reload and activity-result
 * events to it.
 */
internal class SingleCalendarSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SingleCalendarSettingsViewBase(context, attrs, defStyleAttr),
    ActivityResultListener,
    HomeTabActions {

    @Inject
    internal lateinit var singleCalendarSettingsHandler: SingleCalendarSettingsHandler

    @Inject
    internal lateinit var notificationTypeStringFormatter: NotificationFormatter

    @Inject
    internal lateinit var shareDialogResultObserver: ShareController

    @Inject
    internal lateinit var zoneIdProvider: Provider<TimeZoneId>

    @Inject
    internal lateinit var homeScreenHandler: HomeNavigator

    /**
     * It has no initializer, so it is assigned at the end of the init block, and a restored state
     * can replace it later.
     */
    override var mvrxViewId: String

    /**
     * It is set by the owner and left null when nobody listens; it receives true while either
     * watched operation is Loading and false otherwise.
     */
    internal var isBusy: ((Boolean) -> Unit)? = null

    /**
     * It is lazy, so the view model is resolved on first use rather than during construction,
     * before injection and attachment.
     */
    private val singleCalendarSettingsHandlerCallback: SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback by lazy {
        SingleCalendarSettingsCallbackAdapter(singleCalendarSettingsViewModel)
    }

    /**
     * findFragment() only works once the view sits inside a fragment, so this is built lazily the
     * first time Content composes.
     */
    private val singleCalendarSettingsViewCallback: SingleCalendarSettingsActions by lazy {
        SingleCalendarSettingsDispatcher(
            fragment = findFragment(),
            homeScreenHandler = homeScreenHandler,
            singleCalendarSettingsHandler = singleCalendarSettingsHandler,
            singleCalendarSettingsHandlerCallback = singleCalendarSettingsHandlerCallback
        )
    }

    // View model scoped to the fragment hosting this view
    private val singleCalendarSettingsViewModel: SingleCalendarViewModel by MavericksViewModelDelegate(this) {
        // The key is the class name and args are null, so every view in the same fragment that
        // asks for this type gets the same instance.
        MavericksViewModelProvider.get(
            SingleCalendarViewModel::class.java,
            SingleCalendarState::class.java,
            FragmentViewModelContext(
                activity = requireActivityContext() as ComponentActivity,
                args = null,
                fragment = findFragment()
            ),
            SingleCalendarViewModel::class.java.name,
            initialStateFactory = RealMavericksStateFactory()
        )
    }

    @Composable
    override fun Content() {
        SingleCalendarSettingsScreen(
            viewModel = singleCalendarSettingsViewModel,
            viewCallback = singleCalendarSettingsViewCallback,
            notificationTypeStringFormatter = notificationTypeStringFormatter
        )
    }

    init {
        doOnAttach {
            // uniqueOnly combines mvrxViewId with the given label, so a value that was already
            // delivered is not replayed after resubscribing, and an error dialog does not show
            // twice.
            singleCalendarSettingsViewModel.onEach(
                SingleCalendarState::asyncOperation, uniqueOnly("asyncOperation")
            ) { async ->
                isBusy?.invoke(async is Loading)
                if (async is Fail) {
                    // A time zone the server cannot recognize gets a confirm dialog that shows its
                    // zone id and error code, instead of a toast.
                    if (async.error is UnrecognizedTimezone) {
                        val error = async.error as UnrecognizedTimezone
                        context.showConfirmDialog(
                            context.getString(
                                StringResources.calendar_edit_timezone_error_message,
                                error.zoneId,
                                error.errorCode.toString()
                            ), StringResources.error, StringResources.ok
                        )
                    } else {
                        ErrorDialogs.showErrorAsToast(context, async.error)
                    }
                }
            }
            // Leaving the calendar shares the same busy flag, so whichever operation emitted last
            // decides what it shows.
            singleCalendarSettingsViewModel.onEach(
                SingleCalendarState::leaveOperation, uniqueOnly("leaveOperation")
            ) { async ->
                isBusy?.invoke(async is Loading)
                if (async is Fail) {
                    ErrorDialogs.showErrorAsToast(context, async.error)
                }
            }
        }
        mvrxViewId = UUID.randomUUID().toString()
    }

    /**
     * It returns true when the result held a usable notification setting. Otherwise the result
     * goes to the share controller, and the value of post is returned.
     */
    override fun onReceiveActivityResult(resultCode: Int, data: Intent?): Boolean {
        if (data != null) {
            val setting = IntentCompat.getParcelableExtra(
                data,
                "setting",
                CalendarNotificationSettingActivity.Setting::class.java
            )
            if (setting != null) {
                val timeZone = zoneIdProvider.get().id
                // The setting is converted using the device's current zone id. The first argument
                // is null, and a null result falls through to the share path.
                val type = with(CalendarRepositoryImpl) { setting.toNotificationType(null, timeZone) }
                if (type != null) {
                    // The update is posted so that it runs after the activity-result dispatch
                    // finishes and not inside it.
                    post { singleCalendarSettingsHandlerCallback.onCustomNotificationUpdated(type) }
                    return true
                }
            }
        }
        return post { shareDialogResultObserver.shareResult(resultCode, data) }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not the wrapper restores the superclass with null and keeps the id that
        // init generated.
        val maverickSaveState = state as? MavericksViewIdSaveState
        super.onRestoreInstanceState(maverickSaveState?.superState)
        maverickSaveState?.let {
            mvrxViewId = it.id
        }
    }

    /**
     * The superclass state is wrapped together with the view id so that the id survives process
     * death and configuration changes.
     */
    override fun onSaveInstanceState(): Parcelable =
        MavericksViewIdSaveState(
            state = super.onSaveInstanceState(),
            id = mvrxViewId
        )

    override fun scrollTop() {
        singleCalendarSettingsViewModel.scrollTop()
    }

    /**
     * Reloading is deliberately ignored for this tab.
     */
    override fun reload() {
        // No Op
    }
}
