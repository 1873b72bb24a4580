/*
 * Hosts the event edit screen. On first creation it builds an EventEditFragment from the
 * OvenInstance and the referer found in the intent; after recreation it finds the restored
 * fragment by its tag instead. getBaseColor is read from that fragment's view model. newIntent
 * builds the intent that this activity reads.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.IntentCompat
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance

class EditEventActivity : EditEventActivityBase() {

    /**
     * Assigned in both branches of onCreate, so getBaseColor throws if it is called before
     * onCreate.
     */
    private lateinit var fragment: EventEditFragment

    /**
     * Throws if the intent lacks EXTRA_INSTANCE.
     */
    private val instance by lazy { requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_INSTANCE, OvenInstance::class.java)) }

    private lateinit var event: OvenEvent

    override fun getBaseColor(): Int {
        return fragment.viewModel.baseColor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so event is already set while the base class creates.
        event = instance.ovenEvent
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A missing referer, or one of the wrong type, falls back to Detail.
            val referer = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.extras!!.getSerializable(EXTRA_EVENT_EDIT_REFERER_VALUE, AnalyticsEvent.EventEditOk.EventEditReferer::class.java)
            } else {
                intent.extras!!.getSerializable(EXTRA_EVENT_EDIT_REFERER_VALUE) as? AnalyticsEvent.EventEditOk.EventEditReferer
            } ?: AnalyticsEvent.EventEditOk.EventEditReferer.Detail
            fragment = EventEditFragment.newInstance(
                calendarId,
                event,
                referer
            )
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, EDIT_EVENT_FRAGMENT_TAG)
                .commit()
        } else {
            // The fragment manager has restored the fragment, so adding a new one here would
            // duplicate it.
            fragment = supportFragmentManager.findFragmentByTag(EDIT_EVENT_FRAGMENT_TAG) as EventEditFragment
        }
    }

    companion object {

        private val EDIT_EVENT_FRAGMENT_TAG = EventEditFragment::class.java.simpleName

        private const val EXTRA_INSTANCE = "instance"
        private const val EXTRA_EVENT_EDIT_REFERER_VALUE = "event_edit_referer_value"

        @JvmStatic
        fun newIntent(context: Context, instance: OvenInstance, refererValue: AnalyticsEvent.EventEditOk.EventEditReferer): Intent {
            return Intent(context, EditEventActivity::class.java)
                .putExtra(EXTRA_INSTANCE, instance)
                .putExtra("calendar_id", instance.calendarId)
                .also { it.putEnumExtra(EXTRA_EVENT_EDIT_REFERER_VALUE, refererValue) }
        }
    }
}
