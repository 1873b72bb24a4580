/*
 * Hosts one fragment inside a toolbar layout, fed by the type string and calendar id that
 * createIntent puts into the launching intent. onCreate inflates the binding, wires the toolbar,
 * and on first creation only adds the fragment to the main container. setTitle writes to that same
 * toolbar, so it needs onCreate to have run first.
 */
package works.jubilee.timetree.ui.todayarticles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import works.jubilee.timetree.ViewIds as IdResources
import works.jubilee.timetree.core.ui.view.setupWithActivity
import toolbarlayout.ContentWithToolbarBinding
import works.jubilee.timetree.ui.common.BaseActivity

class TodayRecentArticleListActivity : BaseActivity() {
    private lateinit var binding: ContentWithToolbarBinding

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        /**
         * Builds the only intent this screen reads; the extras keys must match the ones onCreate
         * looks up.
         */
        fun createIntent(
            context: Context,
            type: String,
            calendarId: Long
        ): Intent {
            return Intent(context, TodayRecentArticleListActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_CALENDAR_ID, calendarId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContentWithToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbar.setupWithActivity(this)

        // On recreation the fragment manager restores the fragment it already holds, so it is
        // added only when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // A missing type extra makes requireNotNull throw, while a missing calendar id
                // arrives as -1.
                add(
                    IdResources.main_container,
                    TodayRecentArticleListFragment.newInstance(
                        requireNotNull(intent.getStringExtra(EXTRA_TYPE)),
                        intent.getLongExtra(EXTRA_CALENDAR_ID, -1)
                    )
                )
                commit()
            }
        }
    }

    /**
     * Calling this before onCreate touches the uninitialized binding and throws.
     */
    fun setTitle(title: String) {
        binding.toolbar.toolbar.title = title
    }
}
