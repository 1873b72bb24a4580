package app.di;

import works.jubilee.timetree.application.AppServices;

public final class TimeTreeApplicationMembersInjector implements nd.b_2<timetree.application.TimeTreeApplication> {
  private final zd.g_2<AppServices> globalInjectsProvider;

  public TimeTreeApplicationMembersInjector(zd.g_2<AppServices> globalInjectsProvider) {
    this.globalInjectsProvider = globalInjectsProvider;
  }

  public static nd.b_2<timetree.application.TimeTreeApplication> create(
      zd.g_2<AppServices> globalInjectsProvider) {
    return new TimeTreeApplicationMembersInjector(globalInjectsProvider);
  }

  @Override
  public void injectMembers(timetree.application.TimeTreeApplication instance) {
    // Reads the provider on every call, so a fresh AppServices arrives each time unless its
    // binding is scoped.
    injectGlobalInjects(instance, globalInjectsProvider.get());
  }

  public static void injectGlobalInjects(timetree.application.TimeTreeApplication instance,
      AppServices globalInjects) {
    // This assigns the field directly from another package, so globalInjects must be public. A
    // null argument is stored as is.
    instance.globalInjects = globalInjects;
  }
}
