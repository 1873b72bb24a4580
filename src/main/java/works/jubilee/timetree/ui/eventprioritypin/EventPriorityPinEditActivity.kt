/*
 * Hosts the event pin editor, with a toolbar and a today button above a single
 * EventPriorityPinEditFragment. The calendar id, start date and analytics referer arrive as intent
 * extras built by createIntent. On first creation the fragment is made from these extras. On
 * recreation the fragment is looked up again, and the today button forwards to it.
 * setActionbarTitle and showResetButton let other code change the toolbar title and the today
 * button's visibility.
 */
package works.jubilee.timetree.ui.eventprioritypin

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.wada811.viewbindingktx.viewBinding
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.EventPriorityPinEditBinding as ActivityEventPriorityPinEditBinding

class EventPriorityPinEditActivity :
    EventPriorityPinEditActivityBase(LayoutIds.activity_event_priority_pin_edit) {
    private val binding: ActivityEventPriorityPinEditBinding
        by viewBinding(ActivityBindingFactory)

    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    internal lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate, so the window is set up before the
        // layout is attached.
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        // The fragment manager restores the fragment after recreation, so adding it again would
        // stack a second copy in the container.
        val fragment = if (savedInstanceState == null) {
            // A missing calendar id becomes 0.
            val calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, 0)
            // The typed overload is used only above API 33. API 33 itself takes the deprecated
            // cast path.
            val selectedDate = if (Build.VERSION.SDK_INT > 33) {
                intent.getSerializableExtra(EXTRA_SELECTED_DATE, LocalDate::class.java)
            } else {
                @Suppress("deprecation")
                intent.getSerializableExtra(EXTRA_SELECTED_DATE) as? LocalDate
            }
                ?: LocalDate.now(dateTimeZoneProvider.get())
            EventPriorityPinEditFragment.newInstance(calendarId, selectedDate).also { f ->
                supportFragmentManager.beginTransaction().apply {
                    this.add(ViewIds.main_container, f)
                    commit()
                }
            }
        } else {
            supportFragmentManager.findFragmentById(ViewIds.main_container)
                    as EventPriorityPinEditFragment
        }

        binding.toolbar.setupWithActivity(this, onBack = {
            onBackPressed()
        })
        binding.actionToday.setOnClickListener {
            fragment.selectToday()
        }
        // An absent or mismatched referer is logged as DynamicValueIfNotMatched, so the display
        // event is always logged once per onCreate, including on recreation.
        val referer = if (Build.VERSION.SDK_INT > 33) {
            intent.getSerializableExtra(
                EXTRA_REFERER,
                AnalyticsEvent.EventPinEditDisplay.EventPinEditDisplayReferer::class.java,
            )
        } else {
            @Suppress("deprecation")
            intent.getSerializableExtra(EXTRA_REFERER) as?
                    AnalyticsEvent.EventPinEditDisplay.EventPinEditDisplayReferer
        } ?: AnalyticsEvent.EventPinEditDisplay.EventPinEditDisplayReferer.DynamicValueIfNotMatched
        eventLogger.logEvent(AnalyticsEvent.EventPinEditDisplay(referer))
    }

    fun setActionbarTitle(title: String) {
        binding.toolbar.setTitle(title)
    }

    fun showResetButton(value: Boolean) {
        binding.actionToday.isVisible = value
    }

    companion object {
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val EXTRA_SELECTED_DATE = "selected_date"
        private const val EXTRA_REFERER = "referer"

        /**
         * A null selectedDate is still put as an extra, which onCreate reads back as null and
         * replaces with today.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            calendarId: Long,
            selectedDate: LocalDate? = null,
            referer: AnalyticsEvent.EventPinEditDisplay.EventPinEditDisplayReferer,
        ): Intent {
            return Intent(context, EventPriorityPinEditActivity::class.java).apply {
                putExtra(EXTRA_CALENDAR_ID, calendarId)
                putExtra(EXTRA_SELECTED_DATE, selectedDate)
                putEnumExtra(EXTRA_REFERER, referer)
            }
        }
    }
}
