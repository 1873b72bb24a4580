/*
 * Forwards each Activity lifecycle callback to a dispatcher built over the presenter list, which
 * subclasses fill through registerPresenters during onCreate. onCreate, onStart, onResume and
 * onPostResume call the dispatcher after super. onPause, onStop, onSaveInstanceState and onDestroy
 * call it before super. The content view goes to the dispatcher through takeView whenever it is
 * set, and is dropped in onDestroy.
 */
package works.jubilee.timetree.viewpresenter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ui.presenter.Presenter
import ui.presenter.CompositePresenter as PresenterDispatcher

/**
 * Activity class which dispatches lifecycle calls to registered [Presenter]s.
 * @see BindPresenterActivity.registerPresenters
 */
abstract class BindPresenterActivity : AppCompatActivity {
    private val presenters = mutableListOf<Presenter>()
    /**
     * The dispatcher gets this list while it is still empty, because presenters are only added in
     * onCreate.
     */
    private val viewPresenterDispatcher: PresenterDispatcher = PresenterDispatcher(presenters)
    /**
     * This stays null until the end of onCreate, so any takeView call made earlier receives no
     * saved state.
     */
    private var savedInstanceState: Bundle? = null
    private var contentView: View? = null

    protected open fun registerPresenters(presenters: MutableList<Presenter>) {}

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPresenters(presenters)
        viewPresenterDispatcher.onCreated(savedInstanceState)
        // A view set during super.onCreate, as the contentLayoutId constructor does, reached
        // takeView before presenters were registered, so it is passed again here.
        contentView?.let { viewPresenterDispatcher.takeView(it, savedInstanceState) }
        this.savedInstanceState = savedInstanceState
    }

    override fun onDestroy() {
        viewPresenterDispatcher.onDestroyed()
        viewPresenterDispatcher.dropView()
        super.onDestroy()
    }

    override fun onPause() {
        viewPresenterDispatcher.onPaused()
        super.onPause()
    }

    override fun onPostResume() {
        super.onPostResume()
        viewPresenterDispatcher.onPostResume()
    }

    // On API 23-28 an IllegalArgumentException from super.onResume() is worked around
    // by marking the Activity as called through reflection
    @SuppressLint("DiscouragedPrivateApi")
    override fun onResume() {
        try {
            super.onResume()
        } catch (e: IllegalArgumentException) {
            // On any other API level, the exception is rethrown unchanged.
            if (Build.VERSION.SDK_INT !in Build.VERSION_CODES.M..Build.VERSION_CODES.P) throw e
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.P) {
                try {
                    // Setting this private flag lets the framework treat super.onResume as called.
                    // Any reflection failure is ignored, and resuming continues.
                    Activity::class.java.getDeclaredField("mCalled")
                        .also { it.isAccessible = true }
                        .set(this, true)
                } catch (ignored: IllegalArgumentException) {
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: NoSuchFieldException) {
                }
            }
        }
        // This line also runs when the exception above was swallowed.
        viewPresenterDispatcher.onResumed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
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

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Presenters receive the decor view, not the root of the inflated layout.
        contentView = window.decorView
        viewPresenterDispatcher.takeView(window.decorView, savedInstanceState)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        contentView = view
        // A null view gets through super.setContentView but then fails at this line.
        viewPresenterDispatcher.takeView(view!!, savedInstanceState)
    }
}
