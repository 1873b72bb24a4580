/*
 * Supplies MemorialdayRemoteDataSource objects by calling createSource on a module instance fixed
 * at construction. get, provideInstance and proxyProvideMemorialdayRemoteDataSource form one chain
 * that ends in a null check.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemorialdayRemoteDataSource_ProvideMemorialdayRemoteDataSourceFactory implements Factory<MemorialdayRemoteDataSource> {
  private final MemorialdayRemoteDataSource module;

  public MemorialdayRemoteDataSource_ProvideMemorialdayRemoteDataSourceFactory(MemorialdayRemoteDataSource module) {
    this.module = module;
  }

  @Override
  public MemorialdayRemoteDataSource get() {
    return provideInstance(module);
  }

  public static MemorialdayRemoteDataSource provideInstance(MemorialdayRemoteDataSource module) {
    return proxyProvideMemorialdayRemoteDataSource(module);
  }

  public static MemorialdayRemoteDataSource_ProvideMemorialdayRemoteDataSourceFactory create(MemorialdayRemoteDataSource module) {
    return new MemorialdayRemoteDataSource_ProvideMemorialdayRemoteDataSourceFactory(module);
  }

  /**
   * Each call builds a new object through the no-argument constructor, which needs
   * OvenApplication.getInstance for its component. A null result raises a NullPointerException
   * with the fixed message.
   */
  public static MemorialdayRemoteDataSource proxyProvideMemorialdayRemoteDataSource(MemorialdayRemoteDataSource instance) {
    return Preconditions.checkNotNull(instance.createSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
