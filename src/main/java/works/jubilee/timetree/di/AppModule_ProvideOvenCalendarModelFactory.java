/*
 * Supplies an OvenCalendarModel by calling AppModule.provideOvenCalendarModel() on each get(),
 * with no caching and no other inputs. get() and the static provideInstance() both end in
 * proxyProvideOvenCalendarModel(), which rejects a null result.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.model.OvenCalendarModel;

public final class AppModule_ProvideOvenCalendarModelFactory implements Factory<OvenCalendarModel> {
  private final AppModule module;

  public AppModule_ProvideOvenCalendarModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OvenCalendarModel get() {
    return provideInstance(module);
  }

  public static OvenCalendarModel provideInstance(AppModule module) {
    return proxyProvideOvenCalendarModel(module);
  }

  public static AppModule_ProvideOvenCalendarModelFactory create(AppModule module) {
    return new AppModule_ProvideOvenCalendarModelFactory(module);
  }

  public static OvenCalendarModel proxyProvideOvenCalendarModel(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOvenCalendarModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
