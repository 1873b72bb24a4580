/*
 * Builds LocationPickerViewModel from a Context and a LocationPredictionRepository. get delegates
 * to provideInstance, which pulls a value from each provider on every call. Each get therefore
 * constructs a new view model, and only the dependencies can be shared if their providers reuse
 * them. newLocationPickerViewModel skips providers for callers that already hold both
 * dependencies. create is equivalent to calling the constructor.
 */
package works.jubilee.timetree.ui.locationpicker;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.locationprediction.LocationPredictionRepository;

public final class LocationPickerViewModel_Factory implements Factory<LocationPickerViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<LocationPredictionRepository> locationPredictionRepositoryProvider;

    public LocationPickerViewModel_Factory(Provider<Context> contextProvider, Provider<LocationPredictionRepository> locationPredictionRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.locationPredictionRepositoryProvider = locationPredictionRepositoryProvider;
    }

    @Override
    public LocationPickerViewModel get() {
        return provideInstance(contextProvider, locationPredictionRepositoryProvider);
    }

    public static LocationPickerViewModel provideInstance(Provider<Context> contextProvider, Provider<LocationPredictionRepository> locationPredictionRepositoryProvider) {
        return new LocationPickerViewModel(contextProvider.get(), locationPredictionRepositoryProvider.get());
    }

    public static LocationPickerViewModel_Factory create(Provider<Context> contextProvider, Provider<LocationPredictionRepository> locationPredictionRepositoryProvider) {
        return new LocationPickerViewModel_Factory(contextProvider, locationPredictionRepositoryProvider);
    }

    public static LocationPickerViewModel newLocationPickerViewModel(Context context, LocationPredictionRepository locationPredictionRepository) {
        return new LocationPickerViewModel(context, locationPredictionRepository);
    }
}
