package works.jubilee.timetree.inputvalidators.di;

/**
 * Depends only on the module, and every get() repeats the module call.
 */
public final class NbvcxzFactory implements ln.c_2<rp.a_2> {
  private final PasswordConfigurationModule module;

  public NbvcxzFactory(PasswordConfigurationModule module) {
    this.module = module;
  }

  @Override
  public rp.a_2 get() {
    return providesNbvcxz(module);
  }

  public static NbvcxzFactory create(PasswordConfigurationModule module) {
    return new NbvcxzFactory(module);
  }

  public static rp.a_2 providesNbvcxz(PasswordConfigurationModule module) {
    return ln.f_2.checkNotNullFromProvides(module.providesNbvcxz());
  }
}
