/*
 * Supplies an nbvcxz DictionaryBuilder to Dagger from the module's providesDictionaryBuilder,
 * which takes no arguments, so this factory holds only the module.
 */
package works.jubilee.timetree.inputvalidators.di;

public final class DictionaryBuilderFactory implements dagger.internal.Factory<me.gosimple.nbvcxz.resources.DictionaryBuilder> {
  private final PasswordConfigurationModule module;

  public DictionaryBuilderFactory(PasswordConfigurationModule module) {
    this.module = module;
  }

  @Override
  public me.gosimple.nbvcxz.resources.DictionaryBuilder get() {
    return providesDictionaryBuilder(module);
  }

  public static DictionaryBuilderFactory create(PasswordConfigurationModule module) {
    return new DictionaryBuilderFactory(module);
  }

  public static me.gosimple.nbvcxz.resources.DictionaryBuilder providesDictionaryBuilder(PasswordConfigurationModule module) {
    // A null builder fails here with NullPointerException. Each get reaches the module again,
    // because nothing is cached in this class.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesDictionaryBuilder());
  }
}
