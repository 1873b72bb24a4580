/*
 * Derives the DeployPhase from BuildSettings through DeployPhaseModule.providesDeployPhase. get
 * first resolves the settings provider, then asks the module, and a null phase raises a
 * NullPointerException.
 */
package works.jubilee.timetree.di;

import app.buildconfig.BuildSettings;
import app.buildconfig.DeployPhase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeployPhaseFactory implements Factory<DeployPhase> {
  /**
   * Unlike the AppModule factories alongside it, this factory holds a DeployPhaseModule.
   */
  private final DeployPhaseModule module;

  private final Provider<BuildSettings> buildConfigFieldsProvider;

  public DeployPhaseFactory(DeployPhaseModule module,
                            Provider<BuildSettings> buildConfigFieldsProvider) {
    this.module = module;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  public static DeployPhaseFactory create(DeployPhaseModule module,
                                          Provider<BuildSettings> buildConfigFieldsProvider) {
    return new DeployPhaseFactory(module, buildConfigFieldsProvider);
  }

  /**
   * Static path for callers that already hold BuildSettings; it skips the provider but applies the
   * same null check to the module's result.
   */
  public static DeployPhase providesDeployPhase(DeployPhaseModule module,
                                                BuildSettings buildConfigFields) {
    return Preconditions.checkNotNullFromProvides(module.providesDeployPhase(buildConfigFields));
  }

  @Override
  public DeployPhase get() {
    return providesDeployPhase(module, buildConfigFieldsProvider.get());
  }
}
