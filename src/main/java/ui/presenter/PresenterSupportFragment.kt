/*
 * DialogFragment base with the same presenter wiring as the plain fragment base. A
 * CompositePresenter built in onCreate receives each lifecycle callback after the platform's own
 * handling. The view is taken in onViewCreated and released in onDestroyView, so presenters hold a
 * context only while the fragment has a view.
 */
package ui.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

abstract class PresenterSupportFragment : DialogFragment {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    /**
     * Unset until onCreate runs initPresenters, and reading it earlier throws.
     */
    lateinit var viewPresenterDispatcher: CompositePresenter
        private set

    /**
     * Overrides must call super or assign the dispatcher themselves, or onCreate throws when it
     * dispatches onCreated.
     */
    protected open fun initPresenters(presenters: MutableList<Presenter>) {
        viewPresenterDispatcher = CompositePresenter(presenters)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenters(mutableListOf())
        viewPresenterDispatcher.onCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        viewPresenterDispatcher.onStarted()
    }

    override fun onResume() {
        super.onResume()
        viewPresenterDispatcher.onResumed()
    }

    override fun onPause() {
        super.onPause()
        viewPresenterDispatcher.onPaused()
    }

    override fun onStop() {
        super.onStop()
        viewPresenterDispatcher.onStopped()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewPresenterDispatcher.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPresenterDispatcher.takeView(view, savedInstanceState)
    }

    /**
     * Releasing the view here rather than in onDestroy lets the same presenters take a recreated
     * view later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewPresenterDispatcher.dropView()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPresenterDispatcher.onDestroyed()
    }

}
