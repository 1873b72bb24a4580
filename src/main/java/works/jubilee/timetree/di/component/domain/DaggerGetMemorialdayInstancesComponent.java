/*
 * Builds the object graph that fills a GetMemorialdayInstances with its app manager and its
 * MemorialdayRepository. The Builder collects or defaults the two modules, and the constructor
 * hands them to initialize, which wraps the repository factory in a DoubleCheck provider. Each
 * inject call then writes both fields through the members injector, asking the AppModule afresh
 * for the app manager every time.
 */
package works.jubilee.timetree.di.component.domain;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.di.AppModule;
import works.jubilee.timetree.di.AppModule_ProvideAppManagerFactory;
import works.jubilee.timetree.domain.GetMemorialdayInstances;
import works.jubilee.timetree.domain.GetMemorialdayInstances_MembersInjector;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository_ProvideMemorialdayRepositoryFactory;

public final class DaggerGetMemorialdayInstancesComponent implements GetMemorialdayInstancesComponent {
  /**
   * Kept so that inject can ask it for an app manager on every call; this component caches nothing
   * from it.
   */
  private AppModule appModule;

  /**
   * Memoizing provider. The first get() runs the repository module's provide method and later
   * calls return that same object, so every GetMemorialdayInstances injected by one component
   * shares one repository.
   */
  private Provider<MemorialdayRepository> provideMemorialdayRepositoryProvider;

  private DaggerGetMemorialdayInstancesComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), so both modules fall back to freshly constructed defaults.
   */
  public static GetMemorialdayInstancesComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appModule = builder.appModule;

    // DoubleCheck wraps the factory so its provide method runs at most once per component, even
    // when get() is called from several threads at once.
    this.provideMemorialdayRepositoryProvider =
        DoubleCheck.provider(
            MemorialdayRepository_ProvideMemorialdayRepositoryFactory.create(
                builder.memorialdayRepository));
  }

  @Override
  public void inject(GetMemorialdayInstances getMemorialdayInstances) {
    injectMembers(getMemorialdayInstances);
  }

  /**
   * Sets the app manager first, then the repository. The returned instance is the same object that
   * was passed in.
   */
  private GetMemorialdayInstances injectMembers(GetMemorialdayInstances instance) {
    GetMemorialdayInstances_MembersInjector.injectAppManager(
        instance, AppModule_ProvideAppManagerFactory.proxyProvideAppManager(appModule));
    GetMemorialdayInstances_MembersInjector.injectMemorialdayRepository(
        instance, provideMemorialdayRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private MemorialdayRepository memorialdayRepository;

    private Builder() {}

    public GetMemorialdayInstancesComponent build() {
      // Missing modules are replaced by no-argument instances, so build() never fails for lack of
      // a setter call.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (memorialdayRepository == null) {
        this.memorialdayRepository = new MemorialdayRepository();
      }
      return new DaggerGetMemorialdayInstancesComponent(this);
    }

    /**
     * A null argument is rejected here with a NullPointerException from checkNotNull, rather than
     * being silently defaulted at build time.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder memorialdayRepository(MemorialdayRepository memorialdayRepository) {
      this.memorialdayRepository = Preconditions.checkNotNull(memorialdayRepository);
      return this;
    }
  }
}
