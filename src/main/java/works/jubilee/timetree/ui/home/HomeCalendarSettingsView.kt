/*
 * Hosts either the single-calendar or the all-calendars settings screen inside Compose and swaps
 * between them whenever the displayed calendar id changes. The chosen child view has its busy
 * callback wired to a lazily created overlay. Once its lifecycle reaches STARTED, it becomes the
 * receiver for activity results. Results that arrive while no receiver is registered are held and
 * replayed to the next child when it starts. Scroll-to-top requests travel as timestamps through a
 * shared flow collected in Content, and the AndroidView update block forwards them to the child.
 */
package works.jubilee.timetree.ui.home

import app.activity.ActivityResultListener
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.ui.lifecycle.lifecycle
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.features.home.presentation.HomeTabActions

class HomeCalendarSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractHomeCalendarSettingsView(context, attrs, defStyleAttr), ActivityResultListener {

    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    @Inject
    internal lateinit var currentTimeProvider: DateTimeProvider

    /**
     * Set only when the current child has started and implements ActivityResultListener; while it
     * is null, incoming results are queued instead of delivered.
     */
    private var onActivityResultCallbackReceiver: ActivityResultListener? = null
    /**
     * Held until a started child consumes it; set and cleared together with pendingResultCode.
     */
    private var pendingActivityResult: Intent? = null
    private var pendingResultCode: Int? = null

    /**
     * Carries one timestamp per scrollTop call, so each request becomes a new value for the
     * collected state and triggers the update block again.
     */
    private val _scrollTopFlow = MutableSharedFlow<Long>()
    private val scrollTopFlow = _scrollTopFlow.asSharedFlow()

    /**
     * Lazy because it needs the activity context; it is first created by the first setBusy call.
     */
    private val loadingOverlay by lazy {
        BusyOverlayCallback(requireActivityContext())
    }

    @Composable
    override fun Content() {
        val currentCalendarIdState = calendarDisplayState.calendarIdFlow
            .collectAsStateWithLifecycle(
                initialValue = calendarDisplayState.calendarId,
                lifecycleOwner = this.lifecycleOwner
            )
        // The initial value of -1 means no request yet, so the update block skips scrolling until
        // scrollTop has emitted a positive timestamp.
        val scrollTopState = scrollTopFlow.collectAsStateWithLifecycle(
            initialValue = -1L,
            lifecycleOwner = this.lifecycleOwner
        )
        // Keying on the calendar id discards the old AndroidView and reruns the factory whenever
        // the id changes, so the matching child type is rebuilt.
        key(currentCalendarIdState.value) {
            AndroidView(
                factory = {
                    val calendarId = currentCalendarIdState.value
                    // The id -20 shows the all-calendars settings view
                    val view = if (calendarId != -20L) {
                        SingleCalendarSettingsView(context).also { settingsView ->
                            settingsView.isBusy = { busy -> setBusy(busy) }
                        }
                    } else {
                        AllCalendarsSettingsView(context).also { settingsView ->
                            settingsView.isBusy = { busy -> setBusy(busy) }
                        }
                    }
                    val viewLifecycle = view.lifecycle
                    if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // The child has already started, so register it at once and replay any
                        // queued result, dropping the result only if the child reports it handled.
                        onActivityResultCallbackReceiver = if (view is ActivityResultListener) {
                            pendingActivityResult?.let { intent ->
                                if (view.onReceiveActivityResult(pendingResultCode!!, intent)) {
                                    pendingActivityResult = null
                                    pendingResultCode = null
                                }
                            }
                            view
                        } else {
                            null
                        }
                    } else {
                        // The child has not started yet, so registration and replay wait for its
                        // first onStart.
                        viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onStart(owner: LifecycleOwner) {
                                // Removing itself makes this a one-time registration, even if the
                                // child stops and starts again.
                                viewLifecycle.removeObserver(this)
                                onActivityResultCallbackReceiver = if (view is ActivityResultListener) {
                                    pendingActivityResult?.let { intent ->
                                        if (view.onReceiveActivityResult(pendingResultCode!!, intent)) {
                                            pendingActivityResult = null
                                            pendingResultCode = null
                                        }
                                    }
                                    view
                                } else {
                                    null
                                }
                            }
                        })
                    }
                    view
                },
                update = { view ->
                    if (scrollTopState.value > 0 && view.isAttachedToWindow) {
                        (view as HomeTabActions).scrollTop()
                    }
                }
            )
        }
    }

    /**
     * Forwards the result to the registered child and returns its answer, clearing the queue when
     * the answer is true. A false answer is returned as is and leaves the queue untouched. With no
     * child registered, it queues this result and returns true, so a result arriving during a
     * calendar switch waits for the next started child.
     */
    override fun onReceiveActivityResult(resultCode: Int, intent: Intent?): Boolean {
        return onActivityResultCallbackReceiver?.onReceiveActivityResult(resultCode, intent)?.also {
            if (it) {
                pendingActivityResult = null
                pendingResultCode = null
            }
        } ?: true.also {
            pendingActivityResult = intent
            pendingResultCode = resultCode
        }
    }

    override fun reload() {
        // do nothing
    }

    override fun scrollTop() {
        // Emit is a suspend function, so it is launched in the view's lifecycle scope; epoch
        // milliseconds are positive and so pass the update block's greater-than-zero check.
        lifecycleScope.launch {
            _scrollTopFlow.emit(currentTimeProvider.get().toEpochMilli())
        }
    }

    private fun setBusy(v: Boolean) {
        loadingOverlay.isBusy = v
    }

}
