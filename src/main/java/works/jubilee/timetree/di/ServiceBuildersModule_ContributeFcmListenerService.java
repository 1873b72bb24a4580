/*
 * Declares the AndroidInjector subcomponent for FcmListenerService. Its abstract Builder extends
 * AndroidInjector.Builder, taking the service instance before building the injector.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.application.push.FcmListenerService;

public abstract class ServiceBuildersModule_ContributeFcmListenerService {
    public interface FcmListenerServiceSubcomponent extends AndroidInjector<FcmListenerService> {
        abstract class Builder extends AndroidInjector.Builder<FcmListenerService> {
        }
    }
}
