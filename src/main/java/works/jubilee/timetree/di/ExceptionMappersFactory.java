package works.jubilee.timetree.di;

import java.util.Set;

import works.jubilee.timetree.core.error.ExceptionMapper;

/**
 * Supplies the ExceptionMapper set from ExceptionMappersModule. Each get() asks the module again,
 * because this class keeps no result.
 */
public final class ExceptionMappersFactory implements dagger.internal.Factory<Set<ExceptionMapper>> {
  private final ExceptionMappersModule module;

  public ExceptionMappersFactory(ExceptionMappersModule module) {
    this.module = module;
  }

  public static ExceptionMappersFactory create(ExceptionMappersModule module) {
    return new ExceptionMappersFactory(module);
  }

  public static Set<ExceptionMapper> providesExceptionMappers(ExceptionMappersModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesExceptionMappers());
  }

  @Override
  public Set<ExceptionMapper> get() {
    return providesExceptionMappers(module);
  }
}
