/*
 * Gives a DialogFragment the same presenter hosting. initPresenters creates a PresenterDispatcher
 * during onCreate, and each later callback runs super before forwarding to it. takeView happens in
 * onViewCreated and dropView in onDestroyView, so presenters hold a context only while the
 * fragment's view exists.
 */
package presenter

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A [DialogFragment] that uses [Presenter]s to handle their life cycle events.
 */
abstract class PresenterSupportFragment : DialogFragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Uninitialized until onCreate runs initPresenters, so earlier access throws
     * UninitializedPropertyAccessException; the private setter keeps every assignment inside this
     * class.
     */
    lateinit var viewPresenterDispatcher: PresenterDispatcher
        private set

    /**
     * Should be used by sub-classes to initialize their presenters.
     *
     * @param presenters The holder that should be filled with the view presenter.
     */
    protected open fun initPresenters(presenters: MutableList<Presenter>) {
        // Overrides may fill the list before or after calling this, because the dispatcher keeps a
        // reference to the same list. An override that skips this call leaves the property unset
        // when onCreate reads it.
        viewPresenterDispatcher = PresenterDispatcher(presenters)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenters(mutableListOf())
        this.viewPresenterDispatcher.onCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.viewPresenterDispatcher.onDestroyed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.viewPresenterDispatcher.dropView()
    }

    override fun onPause() {
        super.onPause()
        this.viewPresenterDispatcher.onPaused()
    }

    override fun onResume() {
        super.onResume()
        this.viewPresenterDispatcher.onResumed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.viewPresenterDispatcher.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        this.viewPresenterDispatcher.onStarted()
    }

    override fun onStop() {
        super.onStop()
        this.viewPresenterDispatcher.onStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewPresenterDispatcher.takeView(view, savedInstanceState)
    }
}
