/*
 * Supplies a MergedCalendarModel by calling AppModule.provideMergedCalendarModel() on every get(),
 * with no caching. get() and the static provideInstance() both route through
 * proxyProvideMergedCalendarModel(), so the null check applies on every path.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.model.MergedCalendarModel;

public final class AppModule_ProvideMergedCalendarModelFactory implements Factory<MergedCalendarModel> {
  private final AppModule module;

  public AppModule_ProvideMergedCalendarModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MergedCalendarModel get() {
    return provideInstance(module);
  }

  public static MergedCalendarModel provideInstance(AppModule module) {
    return proxyProvideMergedCalendarModel(module);
  }

  public static AppModule_ProvideMergedCalendarModelFactory create(AppModule module) {
    return new AppModule_ProvideMergedCalendarModelFactory(module);
  }

  public static MergedCalendarModel proxyProvideMergedCalendarModel(AppModule instance) {
    // A null from the module throws NullPointerException with this message instead of being handed
    // to callers.
    return Preconditions.checkNotNull(instance.provideMergedCalendarModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
