package works.jubilee.timetree.inputvalidators.di;

import am.p_2;

import javax.inject.Provider;

import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer;

/**
 * Builds the scorer from ZxcvbnModule, unlike PasswordStrengthScorerFactory, which uses
 * PasswordConfigurationModule.
 */
public final class ZxcvbnPasswordStrengthScorerFactory implements ln.c_2<PasswordStrengthScorer> {
  private final ZxcvbnModule module;

  private final Provider<p_2> zxcvbnProvider;

  public ZxcvbnPasswordStrengthScorerFactory(ZxcvbnModule module,
      Provider<p_2> zxcvbnProvider) {
    this.module = module;
    this.zxcvbnProvider = zxcvbnProvider;
  }

  @Override
  public PasswordStrengthScorer get() {
    // The p_2 provider is passed unresolved, so the module controls when or whether p_2 is
    // obtained.
    return providesPasswordStrengthScorer(module, zxcvbnProvider);
  }

  public static ZxcvbnPasswordStrengthScorerFactory create(ZxcvbnModule module,
      Provider<p_2> zxcvbnProvider) {
    return new ZxcvbnPasswordStrengthScorerFactory(module, zxcvbnProvider);
  }

  public static PasswordStrengthScorer providesPasswordStrengthScorer(ZxcvbnModule module,
      Provider<p_2> zxcvbnProvider) {
    return ln.f_2.checkNotNullFromProvides(module.providesPasswordStrengthScorer(zxcvbnProvider));
  }
}
