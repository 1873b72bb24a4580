/*
 * Calls a stored method reflectively on a stored receiver with stored arguments.
 */
package proxy.intercept

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Callable

internal class ReflectiveCall(private val self: Any, private val method: Method,
                              private val args: Array<out Any>) : Callable<Any?> {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun call(): Any? {
        // Accessibility is forced so that private methods can be called. Exceptions thrown by the
        // method itself arrive wrapped in InvocationTargetException.
        method.isAccessible = true
        return method.invoke(self, *args)
    }
}
