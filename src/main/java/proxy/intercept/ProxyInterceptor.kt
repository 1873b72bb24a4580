/*
 * Sends calls on intercepted instances to the MockHandler registered for them in a MockMap. handle
 * prefers the callable from handler and falls back to the original method when handler returns
 * null. That happens when no handler is registered or when CalendarItemType reports the call as
 * the current self call. Finishing a constructor also notifies the handler for the instance's
 * class.
 */
package proxy.intercept

import base.InterceptorBase
import interceptors.MockMap
import java.lang.reflect.Method
import java.util.Random
import java.util.concurrent.Callable

open class ProxyInterceptor(private val handlers: MockMap) : InterceptorBase() {


    /**
     * Each interceptor draws its id from one Random shared by all instances, so ids are random and
     * not guaranteed to be unique.
     */
    private val instanceId: Long = random.nextLong()

    override fun constructorDone(self: Any, arguments: Array<Any?>) {
        // Looked up by the instance's class. If no handler is registered, construction goes on
        // without notification.
        val proxyHandler = handlers[self.javaClass] ?: return

        proxyHandler.invocation(self, null, null, arguments)
    }

    fun getId(): Long = instanceId

    @Throws(Exception::class)
    override fun handle(self: Any, method: Method, arguments: Array<out Any>,
                        originalMethod: Callable<Any>?): Any? {
        // a registered handler takes precedence over the original method
        val handler: Callable<*>? = handler(self, method, arguments) ?: originalMethod
        return handler?.call()
    }

    override fun handler(self: Any, method: Method, arguments: Array<out Any>): Callable<*>? {
        val handler = handlers[self] ?: return null

        // A call already marked as the current self call gets no handler. handle then runs the
        // original method, so the handler's own call through is not intercepted again.
        if (CalendarItemType.isSelf(self, method))
            return null

        return InvocationCallable(handler, self, method, arguments)
    }

    override fun isMock(instance: Any): Boolean {
        return handlers.isMock(instance)
    }

    companion object {

        private val random = Random()
    }
}
