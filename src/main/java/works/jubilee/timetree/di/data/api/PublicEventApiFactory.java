/*
 * Builds the TortaNorService binding through PublicEventApiModule.providePublicEventApi. The
 * schedulers are resolved on each get call, but the DateTimeZone provider itself is forwarded, so
 * this factory never looks up a zone.
 */
package works.jubilee.timetree.di.data.api;

import app.api.TortaNorService;
import app.rx.AppRxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

/**
 * Supplies TortaNorService from PublicEventApiModule, using a DateTimeZone provider and
 * AppRxSchedulers.
 */
public final class PublicEventApiFactory implements Factory<TortaNorService> {
    private final PublicEventApiModule module;
    private final Provider<DateTimeZone> dateTimeZoneProvider;
    private final Provider<AppRxSchedulers> rxSchedulersProvider;

    public PublicEventApiFactory(PublicEventApiModule module,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<AppRxSchedulers> rxSchedulersProvider) {
        this.module = module;
        this.dateTimeZoneProvider = dateTimeZoneProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }

    @Override
    public TortaNorService get() {
        // dateTimeZoneProvider is passed as-is rather than calling get on it. When and how often a
        // zone is read is left to the module.
        return providePublicEventApi(module, dateTimeZoneProvider, rxSchedulersProvider.get());
    }

    public static PublicEventApiFactory create(PublicEventApiModule module,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<AppRxSchedulers> rxSchedulersProvider) {
        return new PublicEventApiFactory(module, dateTimeZoneProvider, rxSchedulersProvider);
    }

    /**
     * The static form also takes the zone as a Provider, so callers must supply a provider rather
     * than a DateTimeZone value.
     */
    public static TortaNorService providePublicEventApi(PublicEventApiModule module,
      Provider<DateTimeZone> dateTimeZoneProvider,
      AppRxSchedulers rxSchedulers) {
        // A null service from the module is turned into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePublicEventApi(dateTimeZoneProvider, rxSchedulers));
    }
}
