/*
 * Hosts presenters in a Fragment. onCreate builds a PresenterDispatcher through initPresenters,
 * and every later lifecycle callback calls super and then forwards to that dispatcher. Presenters
 * receive the view in onViewCreated and lose it in onDestroyView, so their context follows the
 * fragment's view, which can be created and destroyed more than once while the fragment lives.
 */
package presenter

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A [Fragment] that uses [Presenter]s to handle their life cycle events.
 */
abstract class PresenterFragment : Fragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Assigned only in initPresenters, and reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPresenterDispatcher: PresenterDispatcher
        private set

    /**
     * Should be used by sub-classes to initialize their presenters.
     *
     * @param presenters The holder that should be filled with the view presenter.
     */
    protected open fun initPresenters(presenters: MutableList<Presenter>) {
        // An override that adds presenters must still reach this assignment, because onCreate
        // reads the property right after this returns.
        viewPresenterDispatcher = PresenterDispatcher(presenters)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes a fresh empty list on each onCreate, so presenters come only from initPresenters.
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
