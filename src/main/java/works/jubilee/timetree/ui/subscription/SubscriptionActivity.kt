/*
 * Hosts a single SubscriptionFragment under a toolbar drawn beneath the status bar, and passes on
 * which promotion trigger opened the screen. Callers build the launch intent with createIntent,
 * which stores the trigger's value string. onCreate turns that string back into a PromotionTrigger
 * and gives it to a newly created fragment.
 */
package works.jubilee.timetree.ui.subscription

import analytics.event.AnalyticsEvent.PromotionTrigger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import works.jubilee.timetree.R
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.core.xt.insetStatusBar
import works.jubilee.timetree.core.xt.setBackNavigation
import works.jubilee.timetree.databinding.ActivitySubscriptionBinding
import works.jubilee.timetree.ui.common.BaseActivity

class SubscriptionActivity : BaseActivity() {

  companion object {
    fun createIntent(context: Context, referer: PromotionTrigger) = Intent(context, SubscriptionActivity::class.java).apply {
      putExtra(EXTRA_REFERER, referer.value)
    }

    private const val EXTRA_REFERER = "referer"
  }

  private lateinit var binding: ActivitySubscriptionBinding
  private lateinit var fragment: SubscriptionFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The window draws under the status bar, so the toolbar insets itself below to keep its
    // content visible.
    window.drawOverStatusBar()
    binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription)
    binding.toolbar.run {
      insetStatusBar()
      setBackNavigation(this@SubscriptionActivity)
    }
    // The fragment manager restores the fragment after recreation, so adding it again would stack
    // a second copy; the else branch only rebinds the field.
    if (savedInstanceState == null) {
      // Falls back to Unknown when the extra is absent or the lookup yields null.
      val referer = intent.getStringExtra(EXTRA_REFERER)?.let { PromotionTrigger[it] } ?: PromotionTrigger.Unknown
      fragment = SubscriptionFragment.newInstance(referer)
      supportFragmentManager.beginTransaction()
          .add(R.id.main_container, fragment)
          .commit()
    } else {
      fragment = supportFragmentManager.findFragmentById(R.id.main_container) as SubscriptionFragment
    }
  }
}
