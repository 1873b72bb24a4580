/*
 * Supplies the Zxcvbn password strength estimator from ZxcvbnModule.providesZxcvbn, which takes no
 * arguments.
 */
package works.jubilee.timetree.inputvalidators.di;

import com.nulabinc.zxcvbn.Zxcvbn;

public final class ZxcvbnFactory implements dagger.internal.Factory<Zxcvbn> {
  private final ZxcvbnModule module;

  public ZxcvbnFactory(ZxcvbnModule module) {
    this.module = module;
  }

  @Override
  public Zxcvbn get() {
    return providesZxcvbn(module);
  }

  public static ZxcvbnFactory create(ZxcvbnModule module) {
    return new ZxcvbnFactory(module);
  }

  public static Zxcvbn providesZxcvbn(ZxcvbnModule module) {
    // A null from the module throws NullPointerException. Each get reaches the module again.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesZxcvbn());
  }
}
