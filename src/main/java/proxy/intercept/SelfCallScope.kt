package proxy.intercept

import java.lang.reflect.Method
import java.util.concurrent.Callable

// Marks self and method as the current self call while the wrapped call runs, then restores the previous state
internal class SelfCallScope(private val callable: Callable<Any?>, private val self: Any, private val method: Method) : Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any? {
        // The prior values are saved so nested self calls restore the outer markers rather than
        // clearing them.
        val priorSelf = CalendarItemType.selfCall.get()
        val priorMethod = CalendarItemType.selfCallMethod.get() as Method?
        CalendarItemType.selfCall.set(self)
        CalendarItemType.selfCallMethod.set(method)
        try {
            return callable.call()
        } finally {
            // Restoring in finally means an exception from the call never leaves stale markers
            // behind.
            CalendarItemType.selfCall.set(priorSelf)
            CalendarItemType.selfCallMethod.set(priorMethod)
        }
    }
}
