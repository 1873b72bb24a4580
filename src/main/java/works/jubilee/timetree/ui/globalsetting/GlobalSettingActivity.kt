/*
 * Shows the global settings as a ViewPager2 with two tabs, linked to a TabLayout. The opening tab
 * comes from the intent extra when it is present, and otherwise from the index saved in shared
 * preferences. Each later page selection is saved under the same key, so the next plain launch
 * reopens the last tab.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import works.jubilee.timetree.R.color as ColorRes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import works.jubilee.timetree.LayoutIds
import app.prefs.SharedPreferencesHelper
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity

@AndroidEntryPoint
class GlobalSettingActivity : InjectableGlobalSettingActivity(LayoutIds.activity_global_settings) {
    companion object {
        /**
         * Without this extra, onCreate falls back to the saved tab index.
         */
        private const val EXTRA_TAB_INDEX = "tab_index"
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, GlobalSettingActivity::class.java)
        }
        fun createIntent(context: Context, tabIndex: Int): Intent {
            val intent = Intent(context, GlobalSettingActivity::class.java)
            intent.putExtra(EXTRA_TAB_INDEX, tabIndex)
            return intent
        }
    }

    @Inject
    internal lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    private val binding by viewBinding(::GlobalSettingBinder)

    private fun getLastUsedTabIndex(): Int {
        // Returns 0, the first tab, when no index has been saved yet.
        return sharedPreferencesHelper.getInt("last_used_settings_tab_index", 0)
    }

    /**
     * Position 0 gets the setting label and every other position gets the support label, so
     * position 1 shows support.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (position) {
                0 -> StringResources.settings_menu_setting
                else -> StringResources.settings_menu_support
            }
        )
    }

    private fun saveLastUsedTab(index: Int) {
        // Writes under the same key that getLastUsedTabIndex reads.
        sharedPreferencesHelper.apply("last_used_settings_tab_index", index)
    }

    private fun applyIndicatorColor() {
        binding.globalSettingTabs.setSelectedTabIndicatorColor(getColor(ColorRes.indicator_tab_layout))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        binding.toolbar.toolbar.setupWithActivity(this, StringResources.settings_title)

        binding.globalSettingPager.adapter = GlobalSettingPagerAdapter(this)
        // The adapter is set first because TabLayoutMediator.attach requires the pager to have one
        // already.
        TabLayoutMediator(binding.globalSettingTabs, binding.globalSettingPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        binding.globalSettingTabs.tabMode = TabLayout.MODE_FIXED
        binding.globalSettingTabs.tabGravity = TabLayout.GRAVITY_FILL
        applyIndicatorColor()

        // For example, createIntent(context, 1) opens the support tab, while createIntent(context)
        // opens the saved tab. Passing false jumps to the tab without a scroll animation.
        binding.globalSettingPager.setCurrentItem(intent.getIntExtra(EXTRA_TAB_INDEX, getLastUsedTabIndex()), false)
        // Remembers the selected tab for the next launch.
        binding.globalSettingPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                saveLastUsedTab(position)
            }
        })
    }
}
