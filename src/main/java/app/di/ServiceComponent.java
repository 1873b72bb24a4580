package app.di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Per-service graph. Each inject method fills one service type's fields and must run before that
 * service reads them.
 */
@dagger.hilt.android.scopes.ServiceScoped
@dagger.Subcomponent
public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent,
        GeneratedComponent, works.jubilee.timetree.application.push.FcmListenerServiceInjector {
    // The services of the build that inject themselves: FcmListenerService. The widget's
    // AppWidgetMonthlyEventViewsService (AppWidgetMonthlyEventViewsInjector) joins when it joins the build.

    /**
     * Dagger needs service(...) before build(), and the built graph belongs to that one service
     * instance.
     */
    @dagger.Subcomponent.Builder
    interface ServiceBuilder extends ServiceComponentBuilder {
        @Override
        @dagger.BindsInstance
        ServiceComponentBuilder service(Service service);

        @Override
        dagger.hilt.android.components.ServiceComponent build();
    }
}
