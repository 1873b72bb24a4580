/*
 * Error card whose reload button sends the user to a Play Store listing. The listener is attached
 * in onBind. The store package name is derived from the running package by dropping a deploy-phase
 * suffix.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.constant.BuildConfig
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.ViewTodayUnsupportedErrorItemBinding
import works.jubilee.timetree.util.CustomTabsLauncher
import java.util.Locale

class TodayUnsupportedErrorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TodayAdapterItemView(context, attrs, defStyleAttr) {
  private val binding: ViewTodayUnsupportedErrorItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_today_unsupported_error_item, this, true)

  init {
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
  }

  override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
    binding.reload.setOnClickListener(::onReloadClicked)
  }

  private fun onReloadClicked(view: View) {
    val packageName = AppInfo.packageName
    // Lowercasing with Locale.ROOT keeps the suffix match independent of the device locale. For
    // example, phase DEV and package "a.b.dev" give "a.b", and a package without that ending is
    // returned unchanged.
    val deployPhase = BuildConfig.DEPLOY_PHASE.name.toLowerCase(Locale.ROOT)
    val removedSuffixPackageName = packageName.removeSuffix(".$deployPhase")
    val intent = CustomTabsLauncher.getPlayStoreIntent(context, removedSuffixPackageName)
    context.startActivity(intent)
  }
}
