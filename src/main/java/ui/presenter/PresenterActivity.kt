/*
 * Activity base that owns a list of presenters, which a subclass fills during onCreate, and
 * forwards its lifecycle through one CompositePresenter over that list. Create, start and resume
 * reach the presenters after the platform's own handling, while pause, stop, save and destroy
 * reach them before it. If a layout resource is set before onCreate has created the presenters,
 * taking the view is put off until onCreate finishes.
 */
package ui.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import works.jubilee.timetree.core.ui.display.contentView

abstract class PresenterActivity : AppCompatActivity {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    private var savedInstanceState: Bundle? = null

    private var presentersCreated = false

    private var contentViewPending = false

    /**
     * Called once from onCreate. Subclasses add their presenters to the list they are given, and
     * the dispatcher already reads that list.
     */
    protected open fun initPresenters(presenters: MutableList<Presenter>) {

    }

    private val presenters: MutableList<Presenter> = mutableListOf()

    /**
     * Wraps the same list instance, so presenters added in initPresenters receive the dispatched
     * calls.
     */
    private val viewPresenterDispatcher: CompositePresenter = CompositePresenter(presenters)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenters(presenters)
        viewPresenterDispatcher.onCreated(savedInstanceState)
        // Stored after onCreated runs. A setContentView(View) made before this line passes a null
        // state to takeView.
        this.savedInstanceState = savedInstanceState
        presentersCreated = true
        // Completes a takeView that setContentView(Int) put off because it ran before the
        // presenters existed.
        if (contentViewPending) {
            contentViewPending = false
            viewPresenterDispatcher.takeView(window.contentView, savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        viewPresenterDispatcher.onStarted()
    }

    @SuppressLint("DiscouragedPrivateApi")
    override fun onResume() {
        super.onResume()
        viewPresenterDispatcher.onResumed()
    }

    override fun onPostResume() {
        super.onPostResume()
        viewPresenterDispatcher.onPostResume()
    }

    override fun onPause() {
        viewPresenterDispatcher.onPaused()
        super.onPause()
    }

    override fun onStop() {
        viewPresenterDispatcher.onStopped()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewPresenterDispatcher.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * dropView comes after onDestroyed, so presenters still have their context while they handle
     * onDestroyed.
     */
    override fun onDestroy() {
        viewPresenterDispatcher.onDestroyed()
        viewPresenterDispatcher.dropView()
        super.onDestroy()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (!presentersCreated) {
            contentViewPending = true
            return
        }
        val window = window
        viewPresenterDispatcher.takeView(window.contentView, savedInstanceState)
    }

    /**
     * Unlike the resource overload, this one is never put off before onCreate, and a null view
     * skips takeView.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (view != null) {
            viewPresenterDispatcher.takeView(view, savedInstanceState)
        }
    }

}
