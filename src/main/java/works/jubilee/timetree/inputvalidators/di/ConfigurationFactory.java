package works.jubilee.timetree.inputvalidators.di;

import javax.inject.Provider;

/**
 * Each get() calls the module again; nothing here caches the configuration.
 */
public final class ConfigurationFactory implements ln.c_2<PasswordConfigurationModule.Configuration> {
  private final PasswordConfigurationModule module;

  private final Provider<up.i_2> dictionaryBuilderProvider;

  private final Provider<up.f_2> defaultConfigurationProvider;

  public ConfigurationFactory(PasswordConfigurationModule module,
      Provider<up.i_2> dictionaryBuilderProvider,
      Provider<up.f_2> defaultConfigurationProvider) {
    this.module = module;
    this.dictionaryBuilderProvider = dictionaryBuilderProvider;
    this.defaultConfigurationProvider = defaultConfigurationProvider;
  }

  @Override
  public PasswordConfigurationModule.Configuration get() {
    return providesConfiguration(module, dictionaryBuilderProvider, defaultConfigurationProvider);
  }

  public static ConfigurationFactory create(PasswordConfigurationModule module,
      Provider<up.i_2> dictionaryBuilderProvider,
      Provider<up.f_2> defaultConfigurationProvider) {
    return new ConfigurationFactory(module, dictionaryBuilderProvider, defaultConfigurationProvider);
  }

  public static PasswordConfigurationModule.Configuration providesConfiguration(
      PasswordConfigurationModule module, Provider<up.i_2> dictionaryBuilderProvider,
      Provider<up.f_2> defaultConfigurationProvider) {
    // Both providers reach the module unresolved, so the module decides whether and when the
    // dictionary builder and the default configuration are obtained.
    return ln.f_2.checkNotNullFromProvides(module.providesConfiguration(dictionaryBuilderProvider, defaultConfigurationProvider));
  }
}
