/*
 * Shows a warning screen backed by a data-bound view model that receives the setting repository
 * and a confirm callback. onCreate builds the view model, binds the layout's root container,
 * routes link taps in the message text to IntentUtils, pads the top for the status bar and logs a
 * page view. Confirming logs a close event and finishes the activity.
 */
package works.jubilee.timetree.ui.norrotia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ActivityNorroTiaSearchWarningBinding
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.ui.common.UrlClickMovementMethod
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.TrackingAction
import works.jubilee.timetree.util.TrackingBuilder as TrackingEvent
import works.jubilee.timetree.util.TrackingPage

class NorroTiaSearchWarningActivity : BaseActivity() {
    @Inject
    internal lateinit var settingRepository: SettingRepository

    /**
     * Created in onCreate, so it is unset until then.
     */
    internal lateinit var viewModel: NorroTiaSearchWarningViewModel

    /**
     * Assigned only after setContentView, so any use of it, such as applyStatusBarPadding, must
     * come after that step.
     */
    internal lateinit var binding: ActivityNorroTiaSearchWarningBinding

    private val callback = object : NorroTiaSearchWarningViewModel.Callback {
        // Logs the close with value "ok" before finishing, so the event is sent even though the
        // screen is leaving.
        override fun onConfirm() {
            TrackingEvent(TrackingPage.MENU_PUBLIC_CALENDAR_NOTICE, TrackingAction.CLOSE)
                    .addParam("value", "ok")
                    .log()
            finish()
        }
    }

    private fun applyStatusBarPadding() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight()
        // Only the top padding is set, which clears any other padding the root container had.
        binding.rootContainer.setPadding(0, statusBarHeight, 0, 0)
    }

    // Its own injector fills its fields (and BaseActivity's), as NorroTiaRecommendListActivity's does.
    override fun injectMembers() {
        (generatedComponent() as NorroTiaSearchWarningActivityInjector).injectNorroTiaSearchWarningActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // settingRepository is lateinit, so it must already be injected here or this line throws.
        viewModel = NorroTiaSearchWarningViewModel(this, settingRepository, callback)
        setContentView(R.layout.activity_public_calendar_search_warning)
        // Binds to the view that setContentView already inflated instead of inflating a second
        // copy.
        binding = ActivityNorroTiaSearchWarningBinding.bind(requireViewById<View>(R.id.root_container))
        binding.viewModel = viewModel
        // Taps on URLs in the message text go to IntentUtils with the URL as a string.
        val customLinkMovementMethod = UrlClickMovementMethod()
        customLinkMovementMethod.setOnUrlClickListener(object : UrlClickMovementMethod.OnUrlClickListener {
            override fun onUrlClick(view: TextView, url: Uri) {
                IntentUtils.launchChromeCustomTabs(this@NorroTiaSearchWarningActivity, url.toString())
            }
        })
        binding.message.movementMethod = customLinkMovementMethod
        applyStatusBarPadding()
        // Logged on every onCreate, so a recreated activity logs the page view again.
        TrackingEvent(TrackingPage.MENU_PUBLIC_CALENDAR_NOTICE).log()
    }

    /**
     * Returns the callback of the activity passed in, not necessarily this one.
     */
    internal fun provideCallback(activity: NorroTiaSearchWarningActivity): NorroTiaSearchWarningViewModel.Callback {
        return activity.callback
    }

    companion object {

        @JvmStatic
        fun intent(context: Context): Intent = Intent(context, NorroTiaSearchWarningActivity::class.java)

    }
}
