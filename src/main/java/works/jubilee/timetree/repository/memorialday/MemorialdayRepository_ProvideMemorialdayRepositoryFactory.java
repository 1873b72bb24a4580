/*
 * Supplies MemorialdayRepository objects by calling createRepository on a module instance fixed at
 * construction. get and provideInstance both pass through proxyProvideMemorialdayRepository.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemorialdayRepository_ProvideMemorialdayRepositoryFactory implements Factory<MemorialdayRepository> {
  private final MemorialdayRepository module;

  public MemorialdayRepository_ProvideMemorialdayRepositoryFactory(MemorialdayRepository module) {
    this.module = module;
  }

  @Override
  public MemorialdayRepository get() {
    return provideInstance(module);
  }

  public static MemorialdayRepository provideInstance(MemorialdayRepository module) {
    return proxyProvideMemorialdayRepository(module);
  }

  public static MemorialdayRepository_ProvideMemorialdayRepositoryFactory create(MemorialdayRepository module) {
    return new MemorialdayRepository_ProvideMemorialdayRepositoryFactory(module);
  }

  public static MemorialdayRepository proxyProvideMemorialdayRepository(MemorialdayRepository instance) {
    // createRepository builds a new repository through the no-argument constructor on every call.
    // A null result raises a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(instance.createRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
