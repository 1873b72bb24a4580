/*
 * Only forwards its MockMap, annotated @NotNull, to the BaseInterceptor constructor.
 */
package interceptors;

import org.jetbrains.annotations.NotNull;

public class ProxyInterceptor extends proxy.intercept.BaseInterceptor {
    public ProxyInterceptor(@NotNull MockMap mockMap) {
        super(mockMap);
    }
}
