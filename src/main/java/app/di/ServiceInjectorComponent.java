/*
 * An abstract service-level injection graph with one inject method, for FcmListenerService, and a
 * nested builder that takes the Service and then builds a ServiceComponent.
 */
package app.di;

import android.app.Service;

import org.scribe.builder.ServiceBuilder;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import works.jubilee.timetree.application.push.FcmListenerService;

public abstract class ServiceInjectorComponent
    implements ServiceComponent, GeneratedComponent, works.jubilee.timetree.application.push.FcmListenerServiceInjector {
  @Override
  public abstract void injectFcmListenerService(FcmListenerService fcmListenerService);

  abstract interface ServiceComponentBuilder extends ServiceBuilder {
    /**
     * Returns ServiceBuilder, which declares build(), so the call chains straight into it.
     */
    @Override
    ServiceBuilder
        service(Service service);

    @Override
    ServiceComponent build();
  }
}
