/*
 * Runs an initializer only after its owner view is attached and the view's lifecycle has passed
 * INITIALIZED. If the view is unattached, an attach listener repeats the check once. On an
 * INITIALIZED lifecycle, an InitializeWhenCreatedObserver waits for creation. Reading value
 * directly still initializes at once.
 */
package works.jubilee.timetree.mavericks

import a8.l0_2
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import java.io.Serializable

// Lazy value that is initialized once the owner view is attached and its lifecycle has been created.
class InitOnAttach<V : View, T>(owner: V, initializer: () -> T) : Lazy<T>, Serializable where V : l0_2 {
    /**
     * Cleared after the first successful run so the lambda and whatever it captures can be
     * collected.
     */
    private var initializer: (() -> T)? = initializer

    /**
     * Holds UninitializedValue until the initializer returns. It is volatile so the unlocked first
     * read sees a value written inside the lock.
     */
    @Volatile
    private var _value: Any? = UninitializedValue

    private val lock = this

    init {
        initializeWhenAttached(owner)
    }

    private fun initializeWhenAttached(view: V) {
        if (ViewCompat.isAttachedToWindow(view)) {
            val currentState = view.lifecycle.currentState
            if (currentState != Lifecycle.State.DESTROYED && !isInitialized()) {
                // A lifecycle still in INITIALIZED defers the work to ON_CREATE. A DESTROYED one
                // never initializes.
                if (currentState == Lifecycle.State.INITIALIZED) {
                    view.lifecycle.addObserver(InitializeWhenCreatedObserver(this))
                } else if (!isInitialized()) {
                    value
                }
            }
        } else {
            view.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removing the listener on the first attach means later detach and
                        // reattach cycles never repeat this check.
                        view.removeOnAttachStateChangeListener(this)
                        val currentState = view.lifecycle.currentState
                        if (currentState != Lifecycle.State.DESTROYED && !isInitialized()) {
                            if (currentState == Lifecycle.State.INITIALIZED) {
                                view.lifecycle.addObserver(InitializeWhenCreatedObserver(this@InitOnAttach))
                            } else if (!isInitialized()) {
                                value
                            }
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                },
            )
        }
    }

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // If the initializer throws, _value stays unset and initializer is kept, so
                    // the next read retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
