/*
 * Supplies MemorialdayCacheDataSource objects by calling createSource on a module instance held
 * from construction. get and provideInstance both lead to proxyProvideMemorialdayLocalDataSource,
 * which turns a null result into a NullPointerException with a fixed message.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemorialdayCacheDataSource_ProvideMemorialdayLocalDataSourceFactory implements Factory<MemorialdayCacheDataSource> {
  private final MemorialdayCacheDataSource module;

  public MemorialdayCacheDataSource_ProvideMemorialdayLocalDataSourceFactory(MemorialdayCacheDataSource module) {
    this.module = module;
  }

  @Override
  public MemorialdayCacheDataSource get() {
    return provideInstance(module);
  }

  public static MemorialdayCacheDataSource provideInstance(MemorialdayCacheDataSource module) {
    return proxyProvideMemorialdayLocalDataSource(module);
  }

  public static MemorialdayCacheDataSource_ProvideMemorialdayLocalDataSourceFactory create(MemorialdayCacheDataSource module) {
    return new MemorialdayCacheDataSource_ProvideMemorialdayLocalDataSourceFactory(module);
  }

  /**
   * createSource constructs a new object on each call, so each call through this chain returns a
   * distinct cache with an empty index.
   */
  public static MemorialdayCacheDataSource proxyProvideMemorialdayLocalDataSource(MemorialdayCacheDataSource instance) {
    return Preconditions.checkNotNull(instance.createSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
