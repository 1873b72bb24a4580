/*
 * Builds a PasswordStrengthScorer from PasswordConfigurationModule using an Nbvcxz provider and a
 * Configuration. The two inputs are treated differently: the Nbvcxz provider reaches the module
 * unresolved, while the Configuration is resolved in get before the module is called, each time
 * get runs.
 */
package works.jubilee.timetree.inputvalidators.di;

import javax.inject.Provider;

import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer;

public final class PasswordStrengthScorerFactory implements dagger.internal.Factory<PasswordStrengthScorer> {
  private final PasswordConfigurationModule module;

  /**
   * Kept as a Provider so that the module, not this factory, decides when Nbvcxz is obtained.
   */
  private final Provider<me.gosimple.nbvcxz.Nbvcxz> nbvcxzProvider;

  private final Provider<PasswordConfigurationModule.Configuration> configurationProvider;

  public PasswordStrengthScorerFactory(PasswordConfigurationModule module,
      Provider<me.gosimple.nbvcxz.Nbvcxz> nbvcxzProvider,
      Provider<PasswordConfigurationModule.Configuration> configurationProvider) {
    this.module = module;
    this.nbvcxzProvider = nbvcxzProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PasswordStrengthScorer get() {
    // configurationProvider.get() runs before the module is called, so a failure while building
    // the configuration surfaces here, before any scorer work.
    return providesPasswordStrengthScorer(module, nbvcxzProvider, configurationProvider.get());
  }

  public static PasswordStrengthScorerFactory create(PasswordConfigurationModule module,
      Provider<me.gosimple.nbvcxz.Nbvcxz> nbvcxzProvider,
      Provider<PasswordConfigurationModule.Configuration> configurationProvider) {
    return new PasswordStrengthScorerFactory(module, nbvcxzProvider, configurationProvider);
  }

  /**
   * Takes a resolved configuration but a provider for me.gosimple.nbvcxz.Nbvcxz, so callers outside get() must
   * resolve the configuration first.
   */
  public static PasswordStrengthScorer providesPasswordStrengthScorer(
      PasswordConfigurationModule module, Provider<me.gosimple.nbvcxz.Nbvcxz> nbvcxzProvider,
      PasswordConfigurationModule.Configuration configuration) {
    // A null scorer from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesPasswordStrengthScorer(nbvcxzProvider, configuration));
  }
}
