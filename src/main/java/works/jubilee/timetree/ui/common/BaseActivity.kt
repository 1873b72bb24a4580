/*
 * Base activity for the app's screens, holding injected account, event, app and restart services.
 * It registers with the default EventBus in onCreate, unregisters in onDestroy, and handles
 * account events only while it is the application's current activity. isStateActive is set in
 * onCreate and onResume and cleared in onPause. The dialog helpers check it, and a permission
 * message requested while inactive is kept in showPermissionResourceId, saved across recreation
 * and shown on the next onResume. Subclasses may override the action bar color, the action bar
 * setup and the tracking page.
 */
package works.jubilee.timetree.ui.common

import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import account.auth.AuthRepository
import dagger.hilt.android.AndroidEntryPoint
import app.account.events.AccountEvent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.presenter.Presenter
import app.res.ColorResources
import app.resources4.StringResources
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.application.DeviceStatus
import app.lifecycle.ApplicationRestarter
import works.jubilee.timetree.application.OvenApplication
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.domain.LogoutUseCase
import kotlinx.coroutines.rx2.rxCompletable
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.TrackingPage
import permission.dialog.PermissionDialog

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity, ColorProvider {

    @Inject
    lateinit var accountRepository: AuthRepository

    // The injected fields are public: Dagger's generated injector reaches no Kotlin protected field.
    @Inject
    lateinit var eventRepository: EventRepository2

    @Inject
    lateinit var appManager: AppManager

    @Inject
    internal lateinit var deviceStatus: DeviceStatus

    @Inject
    lateinit var processRestarter: ApplicationRestarter

    @Inject
    internal lateinit var clearAllLocalData: LogoutUseCase

    /**
     * True from onCreate until the first onPause, and again after each onResume; other classes can
     * read it, but only this class sets it.
     */
    var isStateActive = false
        private set
    /**
     * String resource id of a permission message waiting to be shown; 0 means nothing is pending.
     */
    private var showPermissionResourceId = 0

    constructor() : super() {}

    constructor(@LayoutRes layoutResID: Int) : super(layoutResID) {}

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    override fun registerPresenters(presenters: MutableList<Presenter>) {
        super.registerPresenters(presenters)
        // Every screen built on this class gets a CreateEventPopupHandler, added after the
        // presenters from the superclass.
        presenters.add(CreateEventPopupHandler(this, deviceStatus))
    }

    /**
     * Defaults to the green base color; setupActionBar applies it through setActionBarBackground.
     */
    protected open fun getActionBarColor(): Int = getBaseColor()

    @ColorInt
    override fun getBaseColor(): Int = ContextCompat.getColor(applicationContext, ColorResources.green)

    protected open fun setupActionBar(actionBar: ActionBar) {
        with(actionBar) {
            setDisplayShowCustomEnabled(true)
            setDisplayShowHomeEnabled(false)
            setDisplayUseLogoEnabled(false)

            setActionBarBackground(getActionBarColor())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenUtils.initNotchAndStatusBarHeight(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a pending permission message saved by onSaveInstanceState; a fresh start has no
        // bundle and uses 0.
        showPermissionResourceId = savedInstanceState?.getInt(EXTRA_RESOURCE_ID) ?: 0
        registerEventBus()
        supportActionBar?.also { actionBar ->
            setupActionBar(actionBar)
            actionBar.elevation = 0F
            actionBar.customView?.also { customView ->
                val toolbar = customView.parent as Toolbar
                toolbar.setContentInsetsAbsolute(0, 0)
                toolbar.setPadding(0, 0, 0, 0)
            }
        }
        isStateActive = true
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; otherwise the default EventBus would keep a
        // reference to this activity.
        unregisterEventBus()
        super.onDestroy()
    }

    @Subscribe
    open fun onEvent(e: AccountEvent) {
        // Every registered activity receives the event, so only the one the application reports as
        // current, and only if it is not finishing, handles it. This gives one dialog or one
        // restart per event.
        if (OvenApplication.instance.currentActivity !is BaseActivity ||
            OvenApplication.instance.currentActivity != this || (
                OvenApplication.instance.currentActivity as BaseActivity?)?.isFinishing == true
        ) return

        when (e) {
            // When the refresh token changes while the user is signed in by any of the three login
            // types, local data is cleared behind a loading dialog. 2000 ms after the clear
            // completes, the dialog is dismissed and the application restarted.
            AccountEvent.ACCOUNT_REFRESH_TOKEN_CHANGED -> if (accountRepository.isLogin() ||
                accountRepository.isFacebookLogin() ||
                accountRepository.isAppleLogin()
            ) {
                val loadingDialogFragment: LoadingDialogFragment = LoadingDialogFragment.newInstance(false)
                loadingDialogFragment.show(supportFragmentManager, "loading")
                // rxCompletable runs the suspend use case as a Completable; delay shifts its
                // completion, so the restart happens 2 seconds after clearing ends.
                rxCompletable { clearAllLocalData() }
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.applyCompletableSchedulers())
                    .doOnComplete {
                        LoadingDialogFragment.dismiss(loadingDialogFragment)
                        processRestarter.restartApplication(true)
                    }
                    .subscribe()
            }

            // This case and the two after it show a one-button confirmation for a completed
            // account change; any other event is ignored.
            AccountEvent.ACCOUNT_CREATED -> run {
                ConfirmDialogFragment.Builder()
                    .setIcon(R.string.ic_check_circle)
                    .setSubMessage(StringResources.account_registration_complete)
                    .setPositiveButton(StringResources.common_close)
                    .setShowNegativeButton(false)
                    .build()
                    .show(supportFragmentManager, "confirm_account_created")
            }

            AccountEvent.ACCOUNT_EMAIL_CHANGED -> run {
                ConfirmDialogFragment.Builder()
                    .setIcon(R.string.ic_check_circle)
                    .setSubMessage(StringResources.account_management_change_email_done)
                    .setPositiveButton(StringResources.common_close)
                    .setShowNegativeButton(false)
                    .build()
                    .show(supportFragmentManager, "confirm_email_changed")
            }

            AccountEvent.ACCOUNT_PASSWORD_CHANGED -> run {
                ConfirmDialogFragment.Builder()
                    .setIcon(R.string.ic_check_circle)
                    .setSubMessage(StringResources.account_management_change_password_done)
                    .setPositiveButton(StringResources.common_close)
                    .setShowNegativeButton(false)
                    .build()
                    .show(supportFragmentManager, "confirm_email_changed")
            }

            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        isStateActive = false
    }

    override fun onResume() {
        super.onResume()
        isStateActive = true

        // Shows a permission message deferred while the activity was inactive, then clears it so
        // it appears once.
        if (showPermissionResourceId != 0) {
            showPermissionDialog(showPermissionResourceId)
            showPermissionResourceId = 0
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the pending message so that it survives recreation of the activity while it is
        // in the background.
        outState.putInt(EXTRA_RESOURCE_ID, showPermissionResourceId)
    }

    protected open fun setActionBarBackground(@ColorInt color: Int) {
        supportActionBar?.also { actionBar ->
            actionBar.customView?.also { customView ->
                customView.setBackgroundColor(color)
            }
        }
    }

    /**
     * Shows the dialog only while the activity is active and not finishing, and returns whether it
     * was shown. Nothing is queued, so callers must handle false themselves.
     */
    fun showDialogFragment(dialogFragment: DialogFragment, tag: String?): Boolean {
        if (isStateActive && !isFinishing) {
            dialogFragment.show(supportFragmentManager, tag)
            return true
        }
        return false
    }

    open fun showPermissionDialog(textId: Int) {
        // Zero means no message and is ignored. While the activity is inactive, only the latest id
        // is kept, replacing any earlier pending one.
        if (textId == 0 || isFinishing) {
            return
        }
        if (!isStateActive) {
            showPermissionResourceId = textId
            return
        }

        PermissionDialog.showPermissionDialog(this, messageResId = textId)
    }

    /**
     * The analytics page of this screen; screens that are tracked override it.
     */
    open fun getCurrentTrackingPage(): TrackingPage = TrackingPage.UNDEFINED

    /**
     * The analytics page of the screen that started this one, from the starting intent.
     */
    fun getRefererTrackingPage(): TrackingPage =
        intent?.getSerializableExtra(EXTRA_REFERER) as? TrackingPage ?: TrackingPage.UNDEFINED

    companion object {
        /**
         * Bundle key for the pending permission message id; EXTRA_REFERER is the intent extra read
         * by getRefererTrackingPage.
         */
        const val EXTRA_RESOURCE_ID: String = "resource_id"
        const val EXTRA_REFERER: String = "referer"
    }
}
