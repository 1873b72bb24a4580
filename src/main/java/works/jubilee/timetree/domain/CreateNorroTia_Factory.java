package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

/**
 * Dagger factory for CreateNorroTia. get() resolves the repository provider on every call
 * and returns a new use case; newCreateNorroTia builds one directly from an existing
 * repository.
 */
public final class CreateNorroTia_Factory implements Factory<CreateNorroTia> {
    private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

    public CreateNorroTia_Factory(Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
        this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    }

    @Override
    public CreateNorroTia get() {
        return provideInstance(norroTiaRepositoryProvider);
    }

    public static CreateNorroTia provideInstance(Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
        return new CreateNorroTia(norroTiaRepositoryProvider.get());
    }

    public static CreateNorroTia_Factory create(Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
        return new CreateNorroTia_Factory(norroTiaRepositoryProvider);
    }

    public static CreateNorroTia newCreateNorroTia(NorroTiaRepository norroTiaRepository) {
        return new CreateNorroTia(norroTiaRepository);
    }
}
