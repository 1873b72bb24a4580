/*
 * Makes classes' static methods interceptable for MockK. It asks the inline instrumentation to
 * transform the class, then records the handler in the caller-supplied map keyed by that class.
 * The returned Cancelable removes that entry when cancelled. Without an inliner it throws and asks
 * the user to run with the MockK Java agent.
 */
package staticproxy

import io.mockk.proxy.MockKAgentException
import io.mockk.proxy.Cancelable
import io.mockk.proxy.MockKAgentLogger
import io.mockk.proxy.MockKInvocationHandler
import io.mockk.proxy.MockKStaticProxyMaker
import io.mockk.proxy.common.transformation.InlineInstrumentation
import io.mockk.proxy.common.transformation.TransformationRequest
import io.mockk.proxy.common.transformation.TransformationType

internal class StaticProxyFactory(
    private val log: MockKAgentLogger,
    private val inliner: InlineInstrumentation?,
    private val staticHandlers: MutableMap<Any, MockKInvocationHandler>
) : MockKStaticProxyMaker {

    override fun staticProxy(
        clazz: Class<*>,
        handler: MockKInvocationHandler
    ): Cancelable<Class<*>> {
        if (inliner != null) {
            log.debug("Transforming $clazz for static method interception")

            // Requests a STATIC transformation for just this one class. A repeated call for the
            // same class replaces the handler stored earlier.
            val future = inliner.execute(TransformationRequest(setOf(clazz), TransformationType.STATIC))
            staticHandlers[clazz] = handler

            // Wraps the class and the transformation future in one result. Cancelling it removes
            // this class's handler from the shared map.
            return io.mockk.proxy.common.CancelableResult(clazz, future).alsoOnCancel {
                staticHandlers.remove(clazz)
            }
        } else {
            throw MockKAgentException(
                "Failed to create static proxy for $clazz.\n" +
                        "Try running VM with MockK Java Agent\n" +
                        "i.e. with -javaagent:mockk-agent.jar option."
            )
        }
    }
}
