/*
 * Base class for lifecycle listeners driven by a host screen. Every callback does nothing by
 * default, and the only state it keeps is the context of the view it was last given.
 */
package ui.presenter

import android.content.Context
import android.os.Bundle
import android.view.View

abstract class Presenter{

    /**
     * Set by takeView and cleared by dropView, so it is null outside that span.
     */
    private var _context:Context?=null

    protected fun getContext(): Context? {
        return _context
    }

    /**
     * Throws IllegalArgumentException if called before takeView or after dropView.
     */
    protected fun requireContext(): Context {
        val context = _context
        require(context!=null){ "Context should not be null" }
        return context
    }

    open fun onCreated(savedInstanceState: Bundle?) {}

    open fun onStarted() {}

    open fun onResumed() {}

    open fun onPostResume() {}

    open fun onPaused() {}

    open fun onStopped() {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onDestroyed() {}

    open fun takeView(view: View, savedInstanceState: Bundle?) {
        _context = view.context
    }

    open fun dropView() {
        _context = null
    }

}
