package app.di;

import android.app.Application;

import timetree.application.TimeTreeApplication;

/**
 * Base class for the {@link TimeTreeApplication}.
 */
public abstract class BaseTimeTreeApplication extends Application implements yd.c_2 {

    // Supplies the application-level component to the component manager.
    private final vd.d_2 componentManagerHolder =
            new vd.d_2(new vd.f_2() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .applicationContextModule(new wd.a_2(BaseTimeTreeApplication.this))
                            .build();
                }
            });

    private boolean injected = false;

    // Injects the application members only once.
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a nested inject() call during injection returns at once,
            // and a failed injection is not retried.
            injected = true;
            ((TimeTreeApplicationComponent) generatedComponent()).injectTimeTreeApplication(
                    (TimeTreeApplication) yd.e_2.<Object>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so fields are already injected when a subclass that calls
        // super.onCreate() first continues.
        inject();
        super.onCreate();
    }

    @Override
    public final vd.d_2 componentManager() {
        return componentManagerHolder;
    }
}
