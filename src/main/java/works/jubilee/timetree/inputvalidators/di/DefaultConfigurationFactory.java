/*
 * Supplies the nbvcxz default Configuration to Dagger from the module's
 * providesDefaultConfiguration, which takes no arguments, so this factory holds only the module.
 */
package works.jubilee.timetree.inputvalidators.di;

public final class DefaultConfigurationFactory implements dagger.internal.Factory<me.gosimple.nbvcxz.resources.Configuration> {
  private final PasswordConfigurationModule module;

  public DefaultConfigurationFactory(PasswordConfigurationModule module) {
    this.module = module;
  }

  @Override
  public me.gosimple.nbvcxz.resources.Configuration get() {
    return providesDefaultConfiguration(module);
  }

  public static DefaultConfigurationFactory create(PasswordConfigurationModule module) {
    return new DefaultConfigurationFactory(module);
  }

  public static me.gosimple.nbvcxz.resources.Configuration providesDefaultConfiguration(PasswordConfigurationModule module) {
    // A null from the module fails here with NullPointerException. Each get asks the module again,
    // with no caching in this class.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesDefaultConfiguration());
  }
}
