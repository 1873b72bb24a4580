/*
 * Supplies MemorialdayLocalDataSource objects by calling createSource on a module instance fixed
 * at construction. get, provideInstance and proxyProvideMemorialdayLocalDataSource form one chain
 * that ends in a null check.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemorialdayLocalDataSource_ProvideMemorialdayLocalDataSourceFactory implements Factory<MemorialdayLocalDataSource> {
  private final MemorialdayLocalDataSource module;

  public MemorialdayLocalDataSource_ProvideMemorialdayLocalDataSourceFactory(MemorialdayLocalDataSource module) {
    this.module = module;
  }

  @Override
  public MemorialdayLocalDataSource get() {
    return provideInstance(module);
  }

  public static MemorialdayLocalDataSource provideInstance(MemorialdayLocalDataSource module) {
    return proxyProvideMemorialdayLocalDataSource(module);
  }

  public static MemorialdayLocalDataSource_ProvideMemorialdayLocalDataSourceFactory create(MemorialdayLocalDataSource module) {
    return new MemorialdayLocalDataSource_ProvideMemorialdayLocalDataSourceFactory(module);
  }

  /**
   * createSource builds a new object on every call, and that object's constructor runs its own
   * component injection. A null result raises a NullPointerException carrying the fixed message.
   */
  public static MemorialdayLocalDataSource proxyProvideMemorialdayLocalDataSource(MemorialdayLocalDataSource instance) {
    return Preconditions.checkNotNull(instance.createSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
