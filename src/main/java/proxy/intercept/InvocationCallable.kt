/*
 * Runs one intercepted call through a MockHandler, which decides the result.
 */
package proxy.intercept

import boxing.ValueUnboxer
import mock.MockHandler
import java.lang.reflect.Method
import java.util.concurrent.Callable

internal class InvocationCallable(private val handler: MockHandler, private val self: Any,
                                  private val method: Method, private val arguments: Array<out Any>) : Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any? {
        val reflectiveCall = ReflectiveCall(self, method, arguments)
        // The handler gets the real method call wrapped in SelfCallScope, so if it calls through,
        // that call is recorded as the current self call.
        val selfcallScope = SelfCallScope(reflectiveCall, self, method)
        val what = handler.invocation(self, method, selfcallScope, arguments)
        // A null result is returned as is; any other result may be unboxed to suit the method's
        // return type.
        return when (what) {
            null -> null
            else -> ValueUnboxer.maybeUnboxValueForMethodReturn(what, method)
        }
    }
}
