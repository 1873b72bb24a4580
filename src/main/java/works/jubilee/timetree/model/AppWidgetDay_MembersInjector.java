/*
 * Dagger member injector for AppWidgetDay. It holds a Provider and, on injectMembers, takes one
 * MemorialdayRepository from it and writes it into the instance's package-private field. The
 * static create and injectMemorialdayRepository methods let a component build the injector, or set
 * the field directly with a repository it already holds.
 */
package works.jubilee.timetree.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public final class AppWidgetDay_MembersInjector implements MembersInjector<AppWidgetDay> {
    private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

    public AppWidgetDay_MembersInjector(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
        this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    }

    public static MembersInjector<AppWidgetDay> create(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
        return new AppWidgetDay_MembersInjector(memorialdayRepositoryProvider);
    }

    @Override
    public void injectMembers(AppWidgetDay instance) {
        injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    }

    public static void injectMemorialdayRepository(AppWidgetDay instance, MemorialdayRepository memorialdayRepository) {
        instance.memorialdayRepository = memorialdayRepository;
    }
}
