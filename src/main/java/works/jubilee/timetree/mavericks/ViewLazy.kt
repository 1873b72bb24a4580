package works.jubilee.timetree.mavericks

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MavericksView
import java.io.Serializable

/**
 * Marker for a value that has not been initialized yet.
 */
private object UninitializedValue

/**
 * An implementation of [Lazy] that initializes when the view is attached. [owner] _must_ implement
 * [MavericksView] so we can ensure that it is only ever initialized when accessed within the `view`
 * lifecycle.
 *
 * Once the `view` is attached, the value is initialized right away, or on the next `onCreate` callback while the
 * lifecycle is still [Lifecycle.State.INITIALIZED]. Nothing is initialized while the lifecycle is
 * [Lifecycle.State.DESTROYED].
 */
public class ViewLazy<V, T: Any>(owner: V, initializer: () -> T) : Lazy<T>, Serializable
    where V : View, V : MavericksView {
    // Set to null after the first successful run so the lambda and anything it captures can be
    // freed.
    private var initializer: (() -> T)? = initializer

    // Volatile so the lock-free read in the getter sees a value written by another thread inside
    // the lock.
    @Volatile private var _value: Any? = UninitializedValue
    private val lock = this

    init {
        // Must come after the fields above, because initWhenAttached may read value right away
        // when the view is already attached.
        initWhenAttached(owner)
    }

    /**
     * Waits for the view to be attached, after which it initializes the value immediately, or on the next
     * `onCreate` callback if the lifecycle is still [Lifecycle.State.INITIALIZED].
     */
    private fun initWhenAttached(view: V) {
        if (view.isAttachedToWindow) {
            val currentState = view.lifecycle.currentState
            when {
                // A destroyed lifecycle never initializes and registers no observer.
                currentState == Lifecycle.State.DESTROYED -> { /* nothing to do */ }
                isInitialized() -> { /* also nothing to do */ }
                // Initialization waits for onCreate. The observer removes itself after its first
                // call.
                currentState == Lifecycle.State.INITIALIZED -> {
                    view.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onCreate(owner: LifecycleOwner) {
                            // The value may already have been read directly before onCreate
                            // arrived.
                            if (!isInitialized()) value
                            owner.lifecycle.removeObserver(this)
                        }
                    })
                }
                else -> {
                    if (!isInitialized()) value
                }
            }
        } else {
            // Start listening for attach events.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removed first so that a later detach and reattach never runs this again.
                    view.removeOnAttachStateChangeListener(this)
                    val currentState = view.lifecycle.currentState
                    when {
                        currentState == Lifecycle.State.DESTROYED -> { /* nothing to do */ }
                        isInitialized() -> { /* also nothing to do */ }
                        currentState == Lifecycle.State.INITIALIZED -> {
                            view.lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onCreate(owner: LifecycleOwner) {
                                    if (!isInitialized()) value
                                    owner.lifecycle.removeObserver(this)
                                }
                            })
                        }
                        else -> {
                            if (!isInitialized()) value
                        }
                    }
                }

                // A detach before any attach does nothing, so the listener stays registered.
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    override val value: T
        get() {
            // Fast path without the lock once a value is stored.
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock, since another thread may have initialized the
                // value after the first check.
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    val typedValue = initializer!!()
                    // The value is stored before initializer is cleared. If the initializer
                    // throws, both stay unchanged and the next access retries.
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    // Does not force initialization.
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
