/*
 * Shows an event passed in an intent inside an EventDetailFragment. createIntent stores the event
 * as a Parcelable together with an optional alias code, and onCreate reads both back. It wraps the
 * event in an OvenInstance spanning its start and end times. The fragment is added only on first
 * creation, because after recreation the fragment manager restores the existing one.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.databinding.PluginEventDetailBinding2 as ActivityPluginEventDetailBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance

class PluginEventDetailActivity : InjectableAppCompatActivity(LayoutIds.activity_plugin_event_detail) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val activity = this
    val binding = ActivityPluginEventDetailBinding.bind(ContentViewFinder(this))

    binding.actionBack.setOnClickListener {
      activity.finish()
    }

    // requireNotNull throws IllegalArgumentException when the event extra is missing, while the
    // alias code may be null.
    val event = requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_EVENT, OvenEvent::class.java))
    val aliasCode = intent.getStringExtra(EXTRA_ALIAS_CODE)

    if (savedInstanceState == null) {
      val oven = OvenInstance(
        0L,
        event.startAt,
        event.endAt,
        event,
      )
      val fragment = EventDetailFragment.newInstance(oven, aliasCode)
      supportFragmentManager.beginTransaction()
        .replace(ViewIds.contents, fragment)
        .commit()
    }
  }

  companion object {
    private const val EXTRA_EVENT = "event"
    private const val EXTRA_ALIAS_CODE = "aliasCode"

    fun createIntent(context: Context, event: OvenEvent, aliasCode: String?): Intent =
      Intent(context, PluginEventDetailActivity::class.java).apply {
        putExtra(EXTRA_EVENT, event as Parcelable)
        putExtra(EXTRA_ALIAS_CODE, aliasCode)
      }
  }
}
