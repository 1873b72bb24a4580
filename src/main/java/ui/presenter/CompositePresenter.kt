/*
 * Sends each Presenter callback to a list of presenters in list order, so a host can drive many
 * presenters as one. It keeps a reference to the list it was given, so presenters added to that
 * list later are still reached. View callbacks also update this object's own context through the
 * base class before being passed on.
 */
package ui.presenter

import android.os.Bundle
import android.view.View

/**
 * Forwards every lifecycle callback to all of its delegates.
 */
class CompositePresenter(
    private val delegates: List<Presenter>
) : Presenter() {

    override fun onCreated(savedInstanceState: Bundle?) {
        delegates.forEach { it.onCreated(savedInstanceState) }
    }

    override fun onStarted() {
        delegates.forEach { it.onStarted() }
    }

    override fun onResumed() {
        delegates.forEach { it.onResumed() }
    }

    override fun onPostResume() {
        delegates.forEach { it.onPostResume() }
    }

    override fun onPaused() {
        delegates.forEach { it.onPaused() }
    }

    override fun onStopped() {
        delegates.forEach { it.onStopped() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        delegates.forEach { it.onSaveInstanceState(outState) }
    }

    override fun onDestroyed() {
        delegates.forEach { it.onDestroyed() }
    }

    /**
     * Stores the view's context in this object via the base class first, then hands the same view
     * and state to each delegate.
     */
    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        delegates.forEach { it.takeView(view, savedInstanceState) }
    }

    /**
     * Clears this object's own context first, then each delegate's.
     */
    override fun dropView() {
        super.dropView()
        delegates.forEach { it.dropView() }
    }

}
