/*
 * Wires a MemorialdayRepository to its three data sources: cache, local and remote. Each data
 * source object given to, or defaulted by, the builder serves as the module whose provide method
 * produces the injected value. Inject sets the cache, local and remote fields in that order
 * through the members injector. The cache binding goes through a memoized provider created in
 * initialize, whereas the local and remote bindings call their modules' provide methods directly
 * on every inject.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.repository.memorialday.MemorialdayCacheDataSource;
import works.jubilee.timetree.repository.memorialday.MemorialdayCacheDataSource_ProvideMemorialdayLocalDataSourceFactory;
import works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource;
import works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource_ProvideMemorialdayLocalDataSourceFactory;
import works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource;
import works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource_ProvideMemorialdayRemoteDataSourceFactory;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository_MembersInjector;

public final class DaggerMemorialdayRepositoryComponent implements MemorialdayRepositoryComponent {
  /**
   * Memoized provider of the cache data source: every repository injected through one component
   * receives the same MemorialdayCacheDataSource value.
   */
  private Provider<MemorialdayCacheDataSource> provideMemorialdayLocalDataSourceProvider;

  /**
   * Module instance taken from the builder. Its provide method is called again on each inject, so
   * the component stores no produced value.
   */
  private MemorialdayLocalDataSource memorialdayLocalDataSource;

  /**
   * Handled like the local source: the module is kept and asked for a value on each inject.
   */
  private MemorialdayRemoteDataSource memorialdayRemoteDataSource;

  private DaggerMemorialdayRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MemorialdayRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Only the cache binding is wrapped in DoubleCheck. For two inject calls, the cache module's
    // provide method runs once, while the local and remote ones each run twice.
    this.provideMemorialdayLocalDataSourceProvider =
        DoubleCheck.provider(
            MemorialdayCacheDataSource_ProvideMemorialdayLocalDataSourceFactory.create(
                builder.memorialdayCacheDataSource));

    this.memorialdayLocalDataSource = builder.memorialdayLocalDataSource;

    this.memorialdayRemoteDataSource = builder.memorialdayRemoteDataSource;
  }

  @Override
  public void inject(MemorialdayRepository memorialdayRepository) {
    injectMembers(memorialdayRepository);
  }

  /**
   * Fields are set in the order cache, local, remote. Each call writes into the given repository,
   * which is also the object returned.
   */
  private MemorialdayRepository injectMembers(MemorialdayRepository instance) {
    MemorialdayRepository_MembersInjector.injectCacheDataSource(
        instance, provideMemorialdayLocalDataSourceProvider.get());
    MemorialdayRepository_MembersInjector.injectLocalDataSource(
        instance,
        MemorialdayLocalDataSource_ProvideMemorialdayLocalDataSourceFactory
            .proxyProvideMemorialdayLocalDataSource(memorialdayLocalDataSource));
    MemorialdayRepository_MembersInjector.injectRemoteDataSource(
        instance,
        MemorialdayRemoteDataSource_ProvideMemorialdayRemoteDataSourceFactory
            .proxyProvideMemorialdayRemoteDataSource(memorialdayRemoteDataSource));
    return instance;
  }

  public static final class Builder {
    private MemorialdayCacheDataSource memorialdayCacheDataSource;

    private MemorialdayLocalDataSource memorialdayLocalDataSource;

    private MemorialdayRemoteDataSource memorialdayRemoteDataSource;

    private Builder() {}

    public MemorialdayRepositoryComponent build() {
      // Each missing data source is replaced by a new instance from its no-argument constructor,
      // so create() works with no setters called.
      if (memorialdayCacheDataSource == null) {
        this.memorialdayCacheDataSource = new MemorialdayCacheDataSource();
      }
      if (memorialdayLocalDataSource == null) {
        this.memorialdayLocalDataSource = new MemorialdayLocalDataSource();
      }
      if (memorialdayRemoteDataSource == null) {
        this.memorialdayRemoteDataSource = new MemorialdayRemoteDataSource();
      }
      return new DaggerMemorialdayRepositoryComponent(this);
    }

    /**
     * Setters reject null through checkNotNull and may be called in any order before build(); the
     * last call for a given source wins.
     */
    public Builder memorialdayCacheDataSource(
        MemorialdayCacheDataSource memorialdayCacheDataSource) {
      this.memorialdayCacheDataSource = Preconditions.checkNotNull(memorialdayCacheDataSource);
      return this;
    }

    public Builder memorialdayLocalDataSource(
        MemorialdayLocalDataSource memorialdayLocalDataSource) {
      this.memorialdayLocalDataSource = Preconditions.checkNotNull(memorialdayLocalDataSource);
      return this;
    }

    public Builder memorialdayRemoteDataSource(
        MemorialdayRemoteDataSource memorialdayRemoteDataSource) {
      this.memorialdayRemoteDataSource = Preconditions.checkNotNull(memorialdayRemoteDataSource);
      return this;
    }
  }
}
