package works.jubilee.timetree.inputvalidators.di;

import javax.inject.Provider;

import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer;

public final class PasswordStrengthScorerFactory implements ln.c_2<PasswordStrengthScorer> {
  private final PasswordConfigurationModule module;

  private final Provider<rp.a_2> nbvcxzProvider;

  private final Provider<PasswordConfigurationModule.Configuration> configurationProvider;

  public PasswordStrengthScorerFactory(PasswordConfigurationModule module,
      Provider<rp.a_2> nbvcxzProvider,
      Provider<PasswordConfigurationModule.Configuration> configurationProvider) {
    this.module = module;
    this.nbvcxzProvider = nbvcxzProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PasswordStrengthScorer get() {
    // The configuration is resolved here on every get(). The nbvcxz provider is handed over
    // unresolved, for the module to call as needed.
    return providesPasswordStrengthScorer(module, nbvcxzProvider, configurationProvider.get());
  }

  public static PasswordStrengthScorerFactory create(PasswordConfigurationModule module,
      Provider<rp.a_2> nbvcxzProvider,
      Provider<PasswordConfigurationModule.Configuration> configurationProvider) {
    return new PasswordStrengthScorerFactory(module, nbvcxzProvider, configurationProvider);
  }

  /**
   * Takes a resolved configuration but a provider for rp.a_2, so callers outside get() must
   * resolve the configuration first.
   */
  public static PasswordStrengthScorer providesPasswordStrengthScorer(
      PasswordConfigurationModule module, Provider<rp.a_2> nbvcxzProvider,
      PasswordConfigurationModule.Configuration configuration) {
    return ln.f_2.checkNotNullFromProvides(module.providesPasswordStrengthScorer(nbvcxzProvider, configuration));
  }
}
