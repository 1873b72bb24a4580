/*
 * Hosts the all-calendars settings screen as a Compose-backed home tab view, backed by a Mavericks
 * view model looked up through the enclosing fragment and activity. Once the view is attached,
 * each time its lifecycle owner reaches started it reads the current calendar permission status
 * and pushes it into the view model. The screen receives the view model plus a delegate built from
 * the fragment, the injected handler and an adapter wrapping the view model. A random view id is
 * written into saved state and read back on restore, so it survives recreation.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import javax.inject.Inject
import java.util.UUID
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import com.airbnb.mvrx.FragmentViewModelContext
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarsViewModel
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions
import works.jubilee.timetree.features.calendarsettings.presentation.single.AllCalendarSettingsCallbackAdapter
import works.jubilee.timetree.features.calendarsettings.presentation.single.AllCalendarSettingsDelegate
import works.jubilee.timetree.features.calendarsettings.ui.all.AllCalendarSettingsScreen
import works.jubilee.timetree.features.home.presentation.HomeTabActions
import works.jubilee.timetree.mavericks.MavericksViewModelDelegate

class AllCalendarsSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractAllCalendarsSettingsView(
    context,
    attrs,
    defStyleAttr
), HomeTabActions {
    internal var isBusy: ((Boolean) -> Unit)? = null

    /**
     * Must be injected before the screen first builds its view callback, because that lazy
     * initializer reads this field.
     */
    @Inject
    internal lateinit var allCalendarSettingsHandler: CalendarPermissions.AllCalendarSettingsHandler

    /**
     * Both callbacks are lazy, so they are built at first use rather than during construction; the
     * view callback depends on this handler callback.
     */
    private val allCalendarSettingsHandlerCallback by lazy { createAllCalendarSettingsHandlerCallback() }
    private val allCalendarSettingsViewCallback by lazy { createAllCalendarSettingsViewCallback() }

    // View model scoped to the fragment hosting this view
    private val allCalendarSettingsViewModel: AllCalendarsViewModel by MavericksViewModelDelegate(this) {
        // The library's provider uses the class name as key, so lookups through the same fragment
        // resolve to one instance, and the false flag lets a new instance be created when none
        // exists yet.
        MavericksViewModelProvider.get(
            AllCalendarsViewModel::class.java,
            AllCalendarsViewModel.State::class.java,
            FragmentViewModelContext(requireActivityContext() as ComponentActivity, null, findFragment<Fragment>()),
            AllCalendarsViewModel::class.java.name,
            false,
            RealMavericksStateFactory()
        )
    }

    init {
        // When the view is built while detached, registration is deferred to the first attach.
        if (isAttachedToWindow) {
            getLifecycleOwner().repeatOnStarted {
                // Only the first emitted status is taken on each start, so the coroutine finishes
                // after one update instead of collecting indefinitely.
                val permission = with(CalendarPermissions) {
                    (requireActivityContext() as FragmentActivity).calendarPermissionRequest()
                }.checkStatus().first()
                allCalendarSettingsViewModel.onCalendarPermissionUpdated(permission)
            }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first keeps this a one-time setup; otherwise every
                    // reattach would register another repeating block.
                    removeOnAttachStateChangeListener(this)
                    getLifecycleOwner().repeatOnStarted {
                        val permission = with(CalendarPermissions) {
                            (requireActivityContext() as FragmentActivity).calendarPermissionRequest()
                        }.checkStatus().first()
                        allCalendarSettingsViewModel.onCalendarPermissionUpdated(permission)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

    }

    /**
     * Replaced by the saved id in onRestoreInstanceState.
     */
    override var mvrxViewId: String = UUID.randomUUID().toString()

    private fun createAllCalendarSettingsHandlerCallback() = AllCalendarSettingsCallbackAdapter(
        allCalendarSettingsViewModel
    )

    private fun createAllCalendarSettingsViewCallback(): AllCalendarSettingsDelegate {
        return AllCalendarSettingsDelegate(
            this.findFragment(),
            allCalendarSettingsHandler,
            allCalendarSettingsHandlerCallback
        )
    }

    @Composable
    override fun Content() = AllCalendarSettingsScreen(
        allCalendarSettingsViewModel,
        allCalendarSettingsViewCallback
    )

    /**
     * This tab has nothing to reload, so the home tab action is a no-op.
     */
    override fun reload() {
    }

    override fun scrollTop() {
        allCalendarSettingsViewModel.scrollTop()
    }

    /**
     * If the parcel is not a MavericksViewIdSaveState, the id keeps its freshly generated random
     * value.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val saveState = state as? MavericksViewIdSaveState?
        super.onRestoreInstanceState(saveState?.superState)
        saveState?.let { mvrxViewId = it.id }
    }

    /**
     * Wraps the superclass state together with the id so onRestoreInstanceState can unwrap both.
     */
    override fun onSaveInstanceState(): Parcelable {
        return MavericksViewIdSaveState(
            super.onSaveInstanceState(),
            mvrxViewId
        )
    }

}
