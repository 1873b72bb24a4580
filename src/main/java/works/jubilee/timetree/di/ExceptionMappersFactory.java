package works.jubilee.timetree.di;

import java.util.Set;

import works.jubilee.timetree.core.error.ErrorMapper;

/**
 * Supplies the ErrorMapper set from ExceptionMappersModule. Each get() asks the module again,
 * because this class keeps no result.
 */
public final class ExceptionMappersFactory implements dagger.internal.Factory<Set<ErrorMapper>> {
  private final ExceptionMappersModule module;

  public ExceptionMappersFactory(ExceptionMappersModule module) {
    this.module = module;
  }

  public static ExceptionMappersFactory create(ExceptionMappersModule module) {
    return new ExceptionMappersFactory(module);
  }

  public static Set<ErrorMapper> providesExceptionMappers(ExceptionMappersModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesExceptionMappers());
  }

  @Override
  public Set<ErrorMapper> get() {
    return providesExceptionMappers(module);
  }
}
