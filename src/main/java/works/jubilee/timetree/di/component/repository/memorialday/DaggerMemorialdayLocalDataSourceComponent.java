/*
 * Supplies a MemorialdayLocalDataSource with its MemorialdayDao. The builder takes or defaults a
 * DaoModule, and initialize turns that module's dao factory into a memoized provider. Each inject
 * call then writes that provider's value into the data source.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.MemorialdayDao;
import works.jubilee.timetree.di.DaoModule;
import works.jubilee.timetree.di.DaoModule_ProvideMemorialdayDaoFactory;
import works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource;
import works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource_MembersInjector;

public final class DaggerMemorialdayLocalDataSourceComponent
    implements MemorialdayLocalDataSourceComponent {
  /**
   * Holds the dao provider for the component's lifetime. Because it is memoized, injecting two
   * data sources through the same component gives both the same MemorialdayDao object, while a
   * separately built component asks its own DaoModule afresh.
   */
  private Provider<MemorialdayDao> provideMemorialdayDaoProvider;

  private DaggerMemorialdayLocalDataSourceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MemorialdayLocalDataSourceComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The DaoModule is read here, at construction, so changing the builder after build() has no
    // effect on this component.
    this.provideMemorialdayDaoProvider =
        DoubleCheck.provider(DaoModule_ProvideMemorialdayDaoFactory.create(builder.daoModule));
  }

  @Override
  public void inject(MemorialdayLocalDataSource memorialdayLocalDataSource) {
    injectMembers(memorialdayLocalDataSource);
  }

  private MemorialdayLocalDataSource injectMembers(MemorialdayLocalDataSource instance) {
    // The first inject triggers the module's provide method; later injects reuse the result.
    MemorialdayLocalDataSource_MembersInjector.injectDao(instance, provideMemorialdayDaoProvider.get());
    return instance;
  }

  public static final class Builder {
    private DaoModule daoModule;

    private Builder() {}

    public MemorialdayLocalDataSourceComponent build() {
      // Defaults to a new DaoModule when the setter was never called.
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      return new DaggerMemorialdayLocalDataSourceComponent(this);
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }
  }
}
