package works.jubilee.timetree.inputvalidators.di;

/**
 * Depends only on the module; every get() repeats the module call, with no caching here.
 */
public final class DictionaryBuilderFactory implements ln.c_2<up.i_2> {
  private final PasswordConfigurationModule module;

  public DictionaryBuilderFactory(PasswordConfigurationModule module) {
    this.module = module;
  }

  @Override
  public up.i_2 get() {
    return providesDictionaryBuilder(module);
  }

  public static DictionaryBuilderFactory create(PasswordConfigurationModule module) {
    return new DictionaryBuilderFactory(module);
  }

  public static up.i_2 providesDictionaryBuilder(PasswordConfigurationModule module) {
    return ln.f_2.checkNotNullFromProvides(module.providesDictionaryBuilder());
  }
}
