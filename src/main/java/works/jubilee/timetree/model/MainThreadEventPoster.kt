/*
 * Queues each event on a main-looper Handler, which then posts it to the default EventBus on the
 * main thread; callers invoke it like a function.
 */
package works.jubilee.timetree.model

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MainThreadEventPoster @Inject constructor() : Function1<Any, Unit> {

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun invoke(event: Any) {
        // Handler.post always enqueues, so even a main-thread caller gets delivery later, after
        // its current work returns.
        mainHandler.post { EventBus.getDefault().post(event) }
    }
}
