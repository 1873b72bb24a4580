/*
 * Adds nothing to BaseInterceptor beyond a constructor that passes its MockMap up.
 */
package interceptors;

public class ProxyCallHandler extends proxy.intercept.BaseInterceptor {

    public ProxyCallHandler(MockMap map) {
        super(map);
    }
}
