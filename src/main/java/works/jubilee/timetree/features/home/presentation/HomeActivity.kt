/*
 * Hosts the home screen as a single fragment and passes share-dialog requests to a presenter. On a
 * fresh start it adds the home fragment under a fixed tag, with arguments built from the launch
 * intent. Later intents are turned into the same argument type and pushed to the existing
 * fragment, which is found by that tag. The share presenter is built from an injected factory once
 * the lifecycle reaches CREATED, and showShareDialog depends on that having happened.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ui2.CalendarSignatureProvider
import javax.inject.Inject
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.share.ShareDialogLauncher
import works.jubilee.timetree.share.ShareDialogPresenter

class HomeActivity : InjectableHomeActivityBase(), ShareDialogLauncher {
    private lateinit var shareDialogActivityResultObserver: ShareDialogPresenter
    @Inject
    internal lateinit var homeBehaviorLegacyFactory: CalendarSignatureProvider.Factory
    @Inject
    internal lateinit var shareDialogActivityResultObserverFactory: ShareDialogPresenter.ShareDialogPresenterFactory

    /**
     * If the lifecycle is already at least CREATED, the presenter is built at once. Otherwise a
     * one-shot observer builds it when onCreate is dispatched.
     */
    init {
        val lifecycle1 = lifecycle
        val currentState = lifecycle1.currentState
        if (currentState.isAtLeast(Lifecycle.State.CREATED)) {
            shareDialogActivityResultObserver =
                shareDialogActivityResultObserverFactory.create(this)
        } else {
            lifecycle1.addObserver(CreateObserver(lifecycle1, this))
        }
    }

    class CreateObserver(
        private val lifecycle: Lifecycle,
        private val activity: HomeActivity
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // The observer unregisters itself before building the presenter, so it runs only once
            // and the lifecycle does not keep a reference to it.
            lifecycle.removeObserver(this)
            activity.shareDialogActivityResultObserver =
                activity.shareDialogActivityResultObserverFactory.create(activity)
        }
    }

    /**
     * Returns null when no fragment has the tag or when the fragment with the tag is not a
     * HomeFragment, so callers skip the update.
     */
    private fun findHomeFragment(): HomeFragment? {
        return supportFragmentManager.findFragmentByTag(TAG_HOME_FRAGMENT) as? HomeFragment
    }

    private fun updateHomeFragment(intent: Intent) {
        findHomeFragment()?.apply {
            updateArgs(toHomeScreenArgs(intent))
        }
    }

    /**
     * Returns null when the intent carries no home arguments. Otherwise it copies the five fields
     * into the view model's Args.
     */
    private fun toHomeScreenArgs(intent: Intent): HomeScreenViewModel.Args? {
        return with(HomeStarter) { intent.getHomeArgs() }
            ?.run {
                HomeScreenViewModel.Args(
                    openDailyAt,
                    openTab,
                    activityFeedReferer,
                    norroTiaMonthlyOpenReferer,
                    norroTiaDetailShowReferer
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeBehaviorLegacyFactory.create(this)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // tagged fragment, and adding it again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(toHomeScreenArgs(intent)), TAG_HOME_FRAGMENT)
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this one. The daily dialog is closed before
        // the new arguments are pushed.
        setIntent(intent)
        findHomeFragment()?.closeDailyDialog()
        updateHomeFragment(intent)
    }

    /**
     * Throws UninitializedPropertyAccessException if it is called before the presenter has been
     * created.
     */
    override fun showShareDialog(referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer) {
        shareDialogActivityResultObserver.showDialog(referer)
    }

    companion object {
        private const val TAG_HOME_FRAGMENT = "home"
    }
}
