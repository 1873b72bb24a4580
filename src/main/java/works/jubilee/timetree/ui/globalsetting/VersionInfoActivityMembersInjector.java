package works.jubilee.timetree.ui.globalsetting;

import nd.b_2;

import works.jubilee.timetree.application.AppInfo;

import zd.g_2;

/**
 * Sets the single applicationInfo field of a VersionInfoActivity; get() runs again on every
 * injectMembers call.
 */
public final class VersionInfoActivityMembersInjector implements b_2<VersionInfoActivity> {
  private final g_2<AppInfo> applicationInfoProvider;

  public VersionInfoActivityMembersInjector(g_2<AppInfo> applicationInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
  }

  public static b_2<VersionInfoActivity> create(
      g_2<AppInfo> applicationInfoProvider) {
    return new VersionInfoActivityMembersInjector(applicationInfoProvider);
  }

  /**
   * Direct field write, so applicationInfo must stay non-private in VersionInfoActivity.
   */
  public static void injectApplicationInfo(VersionInfoActivity instance,
      AppInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  @Override
  public void injectMembers(VersionInfoActivity instance) {
    injectApplicationInfo(instance, applicationInfoProvider.get());
  }
}
