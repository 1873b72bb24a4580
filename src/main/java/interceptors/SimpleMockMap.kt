/*
 * Keeps each mock's invocation handler in a synchronized LinkedHashMap, so every call is wrapped
 * by the synchronized wrapper and keys iterate in insertion order. Null keys are answered as
 * absent before reaching the map.
 */
package interceptors

import io.mockk.proxy.MockKInvocationHandler
import java.util.Collections
import java.util.LinkedHashMap

internal class SimpleMockMap(
  private val innerMap: MutableMap<Any, MockKInvocationHandler> =
  Collections.synchronizedMap(LinkedHashMap())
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
    // Identity check against the backing map itself, so that map object is never reported as a
    // mock.
    return instance !== innerMap && innerMap.containsKey(instance)
  }
}
