/*
 * Routes an intercepted call to a CallHandler, found from the handler number and the receiver, by
 * way of two static entry points. The entry points differ in what happens when no handler is found
 * and in which Callable they pass to handle. intercept can fall back on the super call, while
 * interceptNoSuper has none and supplies the DefaultImplementations lookup instead.
 */
package interceptors;

import bind.Arguments;
import bind.InvokedMethod;
import bind.Priority;
import bind.RuntimeBinding;
import bind.Self;
import bind.SuperMethodCall;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import handlers.CallHandler;
import mockk.agent.DefaultImplementations;
import proxy.intercept.ProxyAnnotation;

public class MethodInterceptor extends proxy.intercept.BaseInterceptor {

    public MethodInterceptor(MockMap map) {
        super(map);
    }

    @Priority(2)
    @RuntimeBinding
    public static Object intercept(
            @ProxyAnnotation long handler,
            @Self Object self,
            @InvokedMethod Method method,
            @Arguments Object[] args,
            @SuperMethodCall Callable<Object> superCall
    ) throws Throwable {
        CallHandler callHandler = CallHandler.get(handler, self);
        // With no handler for this handler number and receiver, the original method runs, and its
        // result or exception reaches the caller unchanged.
        if (callHandler == null) return superCall.call();
        return callHandler.handle(self, method, args, superCall);
    }

    @RuntimeBinding
    public static Object interceptNoSuper(
            @ProxyAnnotation long handler,
            @Self Object self,
            @InvokedMethod Method method,
            @Arguments Object[] args
    ) throws Throwable {
        CallHandler callHandler = CallHandler.get(handler, self);
        // Without a super call to fall back on, a missing handler yields null whatever the
        // method's return type.
        if (callHandler == null) return null;
        // The DefaultImplementations lookup takes the place of superCall as the fourth argument.
        // It runs before handle on every call that finds a handler.
        return callHandler.handle(
                self, method, args,
                DefaultImplementations.Companion.getDefaultImplementationOrNull$mockk_agent(
                        self, method, args)
        );
    }
}
