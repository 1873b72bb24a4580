package testing;

import org.apiguardian.api.API;

import ws.s1_2;

@API(since = "5.4", status = API.Status.INTERNAL)
public class ThrowableCollectorFactory {

	/**
	 * Each call constructs a new instance; nothing is cached here.
	 */
	public static s1_2 createThrowableCollector() {
		return new hs.e_2();
	}
}
