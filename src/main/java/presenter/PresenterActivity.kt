package presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import works.jubilee.timetree.core.ui.view.contentView

/**
 * An activity that uses [Presenter]s to handle their life cycle events.
 */
abstract class PresenterActivity : AppCompatActivity {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * This should be filled up in [registerPresenters]. Should let the dispatcher know all
     * presenter that are needed by the activity, this will make sure that the dispatcher can handle
     * their life cycles.
     */
    private val presenters: MutableList<Presenter> = mutableListOf()

    /**
     * This dispatcher will handle all [Presenter] life cycle events.
     */
    private val viewPresenterDispatcher = PresenterDispatcher(presenters)

    /**
     * Holds the Bundle from onCreate so that later setContentView calls can pass it to takeView.
     * It stays null until onCreate reaches the assignment below.
     */
    private var savedInstanceState: Bundle? = null

    private var presentersCreated = false

    private var contentViewPending = false

    /**
     * Should be used by sub-classes to initialize their presenters.
     *
     * @param presenters The view presenters.
     */
    @MainThread
    protected open fun registerPresenters(presenters: MutableList<Presenter>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters must be in the list before onCreated is dispatched, because the dispatcher
        // iterates this same list.
        registerPresenters(presenters)
        viewPresenterDispatcher.onCreated(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        presentersCreated = true
        if (contentViewPending) {
            contentViewPending = false
            viewPresenterDispatcher.takeView(window.contentView, savedInstanceState)
        }
    }

    override fun onDestroy() {
        // Presenters are destroyed while they still hold a context. dropView then clears it, and
        // both happen before super.onDestroy.
        viewPresenterDispatcher.onDestroyed()
        viewPresenterDispatcher.dropView()

        super.onDestroy()
    }

    override fun onPause() {
        // Teardown events reach presenters before super, and setup events after super, so
        // presenters always run inside the window the activity is active.
        viewPresenterDispatcher.onPaused()
        super.onPause()
    }

    override fun onPostResume() {
        super.onPostResume()
        viewPresenterDispatcher.onPostResume()
    }

    @SuppressLint("DiscouragedPrivateApi")
    override fun onResume() {
        // Only IllegalArgumentException is caught. Anything else thrown by super.onResume
        // propagates.
        try {
            super.onResume()
        } catch (e: IllegalArgumentException) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) throw e
            // On API 28 a failed super.onResume() leaves mCalled unset; mark it as called.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // Any failure of this reflection is ignored, and the activity carries on as
                // before.
                try {
                    Activity::class.java.getDeclaredField("mCalled").run {
                        isAccessible = true
                        set(this@PresenterActivity, true)
                    }
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalAccessException) {
                } catch (e: NoSuchFieldException) {}
            }
        }

        // Also runs after an IllegalArgumentException caught on API 28.
        viewPresenterDispatcher.onResumed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Presenters write their state into outState before super saves the activity's own state.
        viewPresenterDispatcher.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewPresenterDispatcher.onStarted()
    }

    override fun onStop() {
        viewPresenterDispatcher.onStopped()
        super.onStop()
    }

    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(layoutResId)
        if (!presentersCreated) {
            contentViewPending = true
            return
        }
        // Presenters receive the window's content view, which is the parent of the inflated
        // layout, rather than the layout itself.
        viewPresenterDispatcher.takeView(window.contentView, savedInstanceState)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // A null view is not passed on, so presenters keep whatever context they already had.
        if (view != null) {
            viewPresenterDispatcher.takeView(view, savedInstanceState)
        }
    }
}
