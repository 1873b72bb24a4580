/*
 * Supplies PasswordConfigurationModule.Configuration to Dagger by calling the module's
 * providesConfiguration with the dictionary-builder and default-configuration providers, then
 * rejecting a null result. get forwards to the static providesConfiguration, and create only wraps
 * the constructor.
 */
package works.jubilee.timetree.inputvalidators.di;

import javax.inject.Provider;

public final class ConfigurationFactory implements dagger.internal.Factory<PasswordConfigurationModule.Configuration> {
  private final PasswordConfigurationModule module;

  private final Provider<me.gosimple.nbvcxz.resources.DictionaryBuilder> dictionaryBuilderProvider;

  private final Provider<me.gosimple.nbvcxz.resources.Configuration> defaultConfigurationProvider;

  public ConfigurationFactory(PasswordConfigurationModule module,
      Provider<me.gosimple.nbvcxz.resources.DictionaryBuilder> dictionaryBuilderProvider,
      Provider<me.gosimple.nbvcxz.resources.Configuration> defaultConfigurationProvider) {
    this.module = module;
    this.dictionaryBuilderProvider = dictionaryBuilderProvider;
    this.defaultConfigurationProvider = defaultConfigurationProvider;
  }

  @Override
  public PasswordConfigurationModule.Configuration get() {
    // Both providers are handed over without calling get, so the module decides whether and when a
    // DictionaryBuilder or default Configuration is built. Nothing is cached here, so each call
    // reaches the module again.
    return providesConfiguration(module, dictionaryBuilderProvider, defaultConfigurationProvider);
  }

  public static ConfigurationFactory create(PasswordConfigurationModule module,
      Provider<me.gosimple.nbvcxz.resources.DictionaryBuilder> dictionaryBuilderProvider,
      Provider<me.gosimple.nbvcxz.resources.Configuration> defaultConfigurationProvider) {
    return new ConfigurationFactory(module, dictionaryBuilderProvider, defaultConfigurationProvider);
  }

  public static PasswordConfigurationModule.Configuration providesConfiguration(
      PasswordConfigurationModule module, Provider<me.gosimple.nbvcxz.resources.DictionaryBuilder> dictionaryBuilderProvider,
      Provider<me.gosimple.nbvcxz.resources.Configuration> defaultConfigurationProvider) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, instead
    // of letting null reach the injected class.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesConfiguration(dictionaryBuilderProvider, defaultConfigurationProvider));
  }
}
