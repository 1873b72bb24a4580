/*
 * A BaseInterceptor subclass whose sole constructor hands the MockMap to its superclass.
 */
package interceptors;

public class ProxyInvocation extends proxy.intercept.BaseInterceptor {

    public ProxyInvocation(MockMap map) {
        super(map);
    }
}
