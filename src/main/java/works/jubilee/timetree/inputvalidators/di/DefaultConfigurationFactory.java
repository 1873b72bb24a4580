package works.jubilee.timetree.inputvalidators.di;

/**
 * Depends only on the module; every get() repeats the module call, with no caching here.
 */
public final class DefaultConfigurationFactory implements ln.c_2<up.f_2> {
  private final PasswordConfigurationModule module;

  public DefaultConfigurationFactory(PasswordConfigurationModule module) {
    this.module = module;
  }

  @Override
  public up.f_2 get() {
    return providesDefaultConfiguration(module);
  }

  public static DefaultConfigurationFactory create(PasswordConfigurationModule module) {
    return new DefaultConfigurationFactory(module);
  }

  public static up.f_2 providesDefaultConfiguration(PasswordConfigurationModule module) {
    return ln.f_2.checkNotNullFromProvides(module.providesDefaultConfiguration());
  }
}
