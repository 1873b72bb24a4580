/*
 * A shared contract for handler maps, plus a factory that picks the implementation from an
 * instrumentation flag.
 */
package interceptors

import io.mockk.proxy.MockKInvocationHandler

internal interface MockMap : MutableMap<Any, MockKInvocationHandler> {
    fun isMock(instance: Any): Boolean

    companion object {
        fun create(hasInstrumentation: Boolean): MockMap {
            return if (hasInstrumentation) InstrumentedMockMap() else SimpleMockMap()
        }
    }
}
