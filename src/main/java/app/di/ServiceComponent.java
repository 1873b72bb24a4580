package app.di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyEventViewsInjector;
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyEventViewsService;
import works.jubilee.timetree.application.push.FcmListenerService;
import works.jubilee.timetree.application.push.FcmListenerServiceInjector;

/**
 * Per-service graph. Each inject method fills one service type's fields and must run before that
 * service reads them.
 */
@dagger.hilt.android.scopes.ServiceScoped
@dagger.Subcomponent
public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent,
        GeneratedComponent,
        AppWidgetMonthlyEventViewsInjector,
        FcmListenerServiceInjector {

    @Override
    public abstract void injectAppWidgetMonthlyEventViewsService(AppWidgetMonthlyEventViewsService service);

    @Override
    public abstract void injectFcmListenerService(FcmListenerService service);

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
