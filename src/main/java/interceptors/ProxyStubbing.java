/*
 * Passes its MockMap straight to BaseInterceptor and declares no other members.
 */
package interceptors;

public class ProxyStubbing extends proxy.intercept.BaseInterceptor {

    public ProxyStubbing(MockMap map) {
        super(map);
    }
}
