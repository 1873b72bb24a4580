/*
 * Stores the invocation handler for each mock, keyed by instance, in a backing TargetMap. Null
 * keys are answered locally as absent and never reach the backing map.
 */
package interceptors

import io.mockk.proxy.MockKInvocationHandler
import maps.TargetMap

internal class InstrumentedMockMap(
  private val innerMap: TargetMap<Any, MockKInvocationHandler> = TargetMap()
) : MockMap, MutableMap<Any, MockKInvocationHandler> by innerMap {

  override fun containsKey(key: Any?): Boolean {
    return if (key == null) {
      false
    } else {
      innerMap.containsKey(key)
    }
  }

  override fun get(key: Any?): MockKInvocationHandler? {
    return if (key == null) {
      null
    } else {
      innerMap[key]
    }
  }

  override fun remove(key: Any?): MockKInvocationHandler? {
    return if (key == null) {
      null
    } else {
      innerMap.remove(key)
    }
  }

  override fun isMock(instance: Any): Boolean {
    // Identity check, so the map's own target is never reported as a mock, even when it is present
    // as a key.
    return instance !== innerMap.target && innerMap.containsKey(instance)
  }
}
