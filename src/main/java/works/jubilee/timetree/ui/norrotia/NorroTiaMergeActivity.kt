/*
 * Shows a detail fragment and closes itself when an EventBus merge event of type 1 arrives.
 * onCreate inflates the layout with data binding and adds the fragment to the main container.
 */
package works.jubilee.timetree.ui.norrotia

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import org.greenrobot.eventbus.Subscribe

import works.jubilee.timetree.R
import works.jubilee.timetree.core.event.MergeEvent
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaDetailFragment

class NorroTiaMergeActivity : BaseActivity() {

    override fun onEmptyHook() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_public_calendar_merge)
        supportFragmentManager.beginTransaction()
            .add(R.id.main_container, NorroTiaDetailFragment.newInstance())
            .commit()
    }

    @Subscribe
    fun onEvent(mergeEvent: MergeEvent) {
        // Events that arrive while the activity is inactive are dropped rather than queued.
        if (!isStateActive) {
            return
        }
        // Every other merge type leaves the screen open.
        if (mergeEvent.type == 1) {
            finish()
        }
    }

    companion object {
        fun newIntent(activity: BaseActivity): Intent {
            // No extras are attached, so the screen takes no input from its caller.
            val intent = Intent(activity, NorroTiaMergeActivity::class.java)
            return intent
        }
    }

}
