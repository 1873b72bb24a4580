package presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper

/**
 * A presenter or view presenter is used to bridge view objects (like Activity or Fragment).
 */
abstract class Presenter {

    /**
     * Non-null only between takeView and dropView.
     */
    private var _context: Context? = null
        get() = field
        private set(value) { field = value }

    /**
     * Null before the first takeView and after dropView. Use requireContext where a context is
     * mandatory.
     */
    protected val context
        get() = _context

    /**
     * Throws IllegalArgumentException when called outside the takeView and dropView window.
     */
    protected val requireContext: Context
        get() = _context ?: throw IllegalArgumentException("Context should not be null")

    // region Activity / Fragment life cycle methods

    /**
     * This is called when the activity or fragment is created.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [onSaveInstanceState].  *Note: Otherwise it is null.*
     */
    @CallSuper
    open fun onCreated(savedInstanceState: Bundle?) {}

    /**
     * Takes the view on which the presenters work. The view argument needs to be the
     * parent View. Its context is saved so that presenters may access it later.
     *
     * @param view The [View] the presenter will work on
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [onSaveInstanceState].  *Note: Otherwise it is null.*
     */
    @CallSuper
    open fun takeView(view: View, savedInstanceState: Bundle?) {
        // Overrides must call super, or context stays null and requireContext throws.
        _context = view.context
    }

    /**
     * Clears the saved context when the view is dropped.
     */
    @CallSuper
    open fun dropView() {
        // Overrides must call super so the context is released together with the view.
        _context = null
    }

    /** @see Activity.onDestroy */
    open fun onDestroyed() {}
    /** @see Activity.onSaveInstanceState */
    open fun onSaveInstanceState(outState: Bundle) {}
    /** @see Activity.onPause */
    open fun onPaused() {}
    /** @see Activity.onResume */
    open fun onResumed() {}
    /** @see Activity.onPostResume */
    open fun onPostResume() {}
    /** @see Activity.onStart */
    open fun onStarted() {}
    /** @see Activity.onStop */
    open fun onStopped() {}

    // endregion
}
