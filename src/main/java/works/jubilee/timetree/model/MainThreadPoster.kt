/*
 * Works as a plain function: each call queues a post of the event to the default EventBus on the
 * main looper, whatever thread makes the call.
 */
package works.jubilee.timetree.model

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MainThreadPoster @Inject constructor() : (Any) -> Unit {
    override fun invoke(event: Any) {
        // メインスレッドでイベントバスに投稿する
        mainHandler.post { EventBus.getDefault().post(event) }
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

}
