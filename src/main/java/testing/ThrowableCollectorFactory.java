/*
 * Hands out a new JUnit ThrowableCollector on every call, keeping no cache or shared state.
 */
package testing;

import org.apiguardian.api.API;

import org.junit.platform.engine.support.hierarchical.ThrowableCollector;

@API(since = "5.4", status = API.Status.INTERNAL)
public class ThrowableCollectorFactory {

	public static ThrowableCollector createThrowableCollector() {
		return new hs.e_2();
	}
}
