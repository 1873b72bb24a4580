/*
 * Supplies an Nbvcxz instance from PasswordConfigurationModule.providesNbvcxz, which takes no
 * arguments.
 */
package works.jubilee.timetree.inputvalidators.di;

public final class NbvcxzFactory implements dagger.internal.Factory<me.gosimple.nbvcxz.Nbvcxz> {
  private final PasswordConfigurationModule module;

  public NbvcxzFactory(PasswordConfigurationModule module) {
    this.module = module;
  }

  @Override
  public me.gosimple.nbvcxz.Nbvcxz get() {
    return providesNbvcxz(module);
  }

  public static NbvcxzFactory create(PasswordConfigurationModule module) {
    return new NbvcxzFactory(module);
  }

  public static me.gosimple.nbvcxz.Nbvcxz providesNbvcxz(PasswordConfigurationModule module) {
    // Throws NullPointerException on a null result. The module is called again on each get,
    // because nothing is cached here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesNbvcxz());
  }
}
