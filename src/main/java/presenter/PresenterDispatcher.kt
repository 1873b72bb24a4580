/*
 * Acts as one Presenter that relays each lifecycle call to every delegate in list order. The list
 * is kept by reference, so presenters added to it after construction still get later events.
 */
package presenter

import android.os.Bundle
import android.view.View

/**
 * The class will pass down delegate through presenter life cycle events.
 */
class PresenterDispatcher(
    private val delegates: List<Presenter>
) : Presenter() {

    /**
     * Clears the dispatcher's own context first, then each delegate's.
     */
    override fun dropView() {
        super.dropView()
        delegates.forEach(Presenter::dropView)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        delegates.forEach { presenter -> presenter.onCreated(savedInstanceState) }
    }

    override fun onDestroyed() {
        delegates.forEach(Presenter::onDestroyed)
    }

    override fun onPaused() {
        delegates.forEach(Presenter::onPaused)
    }

    override fun onPostResume() {
        delegates.forEach(Presenter::onPostResume)
    }

    override fun onResumed() {
        delegates.forEach(Presenter::onResumed)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        delegates.forEach { it.onSaveInstanceState(outState) }
    }

    override fun onStarted() {
        delegates.forEach(Presenter::onStarted)
    }

    override fun onStopped() {
        delegates.forEach(Presenter::onStopped)
    }

    /**
     * Stores the view's context on the dispatcher before handing the view to the delegates, which
     * mirrors the order in dropView.
     */
    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        delegates.forEach { presenter -> presenter.takeView(view, savedInstanceState) }
    }
}
