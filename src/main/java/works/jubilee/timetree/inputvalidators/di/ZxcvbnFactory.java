package works.jubilee.timetree.inputvalidators.di;

import am.p_2;

/**
 * Depends only on ZxcvbnModule; each get() repeats the module call, with no caching.
 */
public final class ZxcvbnFactory implements ln.c_2<p_2> {
  private final ZxcvbnModule module;

  public ZxcvbnFactory(ZxcvbnModule module) {
    this.module = module;
  }

  @Override
  public p_2 get() {
    return providesZxcvbn(module);
  }

  public static ZxcvbnFactory create(ZxcvbnModule module) {
    return new ZxcvbnFactory(module);
  }

  public static p_2 providesZxcvbn(ZxcvbnModule module) {
    return ln.f_2.checkNotNullFromProvides(module.providesZxcvbn());
  }
}
