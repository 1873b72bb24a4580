/*
 * Sets OvenApplication's globalInjects field to an AppServices taken from a provider, either
 * through an injector instance or through the static helper.
 */
package app.di;

import works.jubilee.timetree.application.AppServices;

public final class TimeTreeApplicationMembersInjector implements dagger.MembersInjector<works.jubilee.timetree.application.OvenApplication> {
  private final dagger.internal.Provider<AppServices> globalInjectsProvider;

  public TimeTreeApplicationMembersInjector(dagger.internal.Provider<AppServices> globalInjectsProvider) {
    this.globalInjectsProvider = globalInjectsProvider;
  }

  public static dagger.MembersInjector<works.jubilee.timetree.application.OvenApplication> create(
      dagger.internal.Provider<AppServices> globalInjectsProvider) {
    return new TimeTreeApplicationMembersInjector(globalInjectsProvider);
  }

  @Override
  public void injectMembers(works.jubilee.timetree.application.OvenApplication instance) {
    // Calls get() anew on every injectMembers, so the field receives whatever the provider yields
    // at that moment. A null instance fails with NullPointerException at the assignment.
    injectGlobalInjects(instance, globalInjectsProvider.get());
  }

  public static void injectGlobalInjects(works.jubilee.timetree.application.OvenApplication instance,
      AppServices globalInjects) {
    instance.globalInjects = globalInjects;
  }
}
