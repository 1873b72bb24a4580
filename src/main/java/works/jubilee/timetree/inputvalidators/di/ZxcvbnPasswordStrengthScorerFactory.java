/*
 * Builds a PasswordStrengthScorer from ZxcvbnModule by handing the module a Zxcvbn provider, then
 * rejects a null scorer. get and the static providesPasswordStrengthScorer take the same path, and
 * create only wraps the constructor.
 */
package works.jubilee.timetree.inputvalidators.di;

import com.nulabinc.zxcvbn.Zxcvbn;

import javax.inject.Provider;

import works.jubilee.timetree.inputvalidators.PasswordStrengthScorer;

public final class ZxcvbnPasswordStrengthScorerFactory implements dagger.internal.Factory<PasswordStrengthScorer> {
  private final ZxcvbnModule module;

  /**
   * Stored as a Provider; this factory never calls get on it.
   */
  private final Provider<Zxcvbn> zxcvbnProvider;

  public ZxcvbnPasswordStrengthScorerFactory(ZxcvbnModule module,
      Provider<Zxcvbn> zxcvbnProvider) {
    this.module = module;
    this.zxcvbnProvider = zxcvbnProvider;
  }

  @Override
  public PasswordStrengthScorer get() {
    // The Zxcvbn provider is passed unresolved, so the module controls when or whether Zxcvbn is
    // obtained.
    return providesPasswordStrengthScorer(module, zxcvbnProvider);
  }

  public static ZxcvbnPasswordStrengthScorerFactory create(ZxcvbnModule module,
      Provider<Zxcvbn> zxcvbnProvider) {
    return new ZxcvbnPasswordStrengthScorerFactory(module, zxcvbnProvider);
  }

  public static PasswordStrengthScorer providesPasswordStrengthScorer(ZxcvbnModule module,
      Provider<Zxcvbn> zxcvbnProvider) {
    // Throws NullPointerException if the module returns null instead of a scorer.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesPasswordStrengthScorer(zxcvbnProvider));
  }
}
