/*
 * Opens the screen for adding, editing or copying a public event, reading the mode and its inputs
 * from the launching intent and showing the matching fragment as the whole screen content. The
 * companion's three intent builders set the extras that onCreate reads. An event id picks edit or
 * copy, and the copy flag decides between them; with no id, a new event is created from the date
 * range and referer. The fragment is added only on the first creation, not when the activity is
 * recreated from saved state.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.eventlogger.events.publicevent.EventLogReferer

/**
 * 公開イベントの新規追加 Activity
 */
class PublicEventCreateActivity : PublicEventCreateBaseActivity() {
    /**
     * Set on every onCreate for the chosen mode, even when it is not added to the screen.
     */
    private lateinit var fragment: PublicEventCreateFragment

    /* ktlint-disable */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.drawOverStatusBar()

        intent.run {
            // A missing calendar id reads as 0, and missing start or end times read as -1L.
            val norroTiaId = getLongExtra(EXTRA_PUBLIC_CALENDAR_ID, 0)
            // A missing event id becomes empty, which selects new-event mode below.
            val publicEventId = getStringExtra(EXTRA_PUBLIC_EVENT_ID).orEmpty()
            val dateStartAt = getLongExtra(EXTRA_DATE_START_AT, -1L)
            val dateEndAt = getLongExtra(EXTRA_DATE_END_AT, -1L)
            // Gives null when the extra is absent or of another type; only new-event mode uses it.
            val referer = getSerializableExtra(EXTRA_REFERER) as? EventLogReferer

            // For example, newCopyIntent sets an id and the copy flag, so the copy path runs;
            // newIntent sets no id, so the date-based path runs.
            fragment = if (publicEventId.isNotEmpty()) {

                val isCopy = getBooleanExtra(EXTRA_FLAG_COPY, false)
                if (isCopy) {
                    PublicEventCreateFragment.newCopyInstance(norroTiaId, publicEventId)
                } else {
                    PublicEventCreateFragment.newEditInstance(norroTiaId, publicEventId)
                }
            } else {
                PublicEventCreateFragment.newInstance(norroTiaId, dateStartAt, dateEndAt, referer)
            }
            supportFragmentManager.beginTransaction()
                .apply {
                    // After recreation the fragment manager already holds the earlier fragment, so
                    // adding again would stack a second copy; commit still runs on an empty
                    // transaction.
                    if (savedInstanceState == null) {
                        add(android.R.id.content, fragment)
                    }
                    commit()
                }
        }
    }

    companion object {
        private const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
        private const val EXTRA_PUBLIC_EVENT_ID = "public_event_id"
        private const val EXTRA_DATE_START_AT = "date_start_at"
        private const val EXTRA_DATE_END_AT = "date_end_at"
        private const val EXTRA_FLAG_COPY = "flag_copy"
        private const val EXTRA_REFERER = "referer"

        /**
         * The only builder that passes the date range and referer, and the only one with no event
         * id.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            norroTiaId: Long,
            startAt: Long,
            endAt: Long,
            referer: EventLogReferer,
        ): Intent {
            return Intent(context, PublicEventCreateActivity::class.java).apply {
                putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
                putExtra(EXTRA_DATE_START_AT, startAt)
                putExtra(EXTRA_DATE_END_AT, endAt)
                putExtra(EXTRA_REFERER, referer)
            }
        }

        @JvmStatic
        fun newEditIntent(context: Context, norroTiaId: Long, eventId: String): Intent {
            return Intent(context, PublicEventCreateActivity::class.java).apply {
                putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
                putExtra(EXTRA_PUBLIC_EVENT_ID, eventId)
            }
        }

        /**
         * Same extras as newEditIntent plus the copy flag, which sends onCreate to the copy path.
         */
        @JvmStatic
        fun newCopyIntent(context: Context, norroTiaId: Long, eventId: String): Intent {
            return Intent(context, PublicEventCreateActivity::class.java).apply {
                putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
                putExtra(EXTRA_PUBLIC_EVENT_ID, eventId)
                putExtra(EXTRA_FLAG_COPY, true)
            }
        }
    }
}
