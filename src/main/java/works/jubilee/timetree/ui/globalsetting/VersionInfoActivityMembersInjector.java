/*
 * Fills the single applicationInfo field of a VersionInfoActivity from a stored AppInfo provider,
 * calling get() anew on each injectMembers call.
 */
package works.jubilee.timetree.ui.globalsetting;

import dagger.MembersInjector;

import works.jubilee.timetree.application.AppInfo;

import dagger.internal.Provider;

public final class VersionInfoActivityMembersInjector implements MembersInjector<VersionInfoActivity> {
  private final Provider<AppInfo> applicationInfoProvider;

  public VersionInfoActivityMembersInjector(Provider<AppInfo> applicationInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
  }

  public static MembersInjector<VersionInfoActivity> create(
      Provider<AppInfo> applicationInfoProvider) {
    return new VersionInfoActivityMembersInjector(applicationInfoProvider);
  }

  /**
   * Public and static, so callers can set applicationInfo without an injector object; it writes
   * the field directly, so the field must be visible to this package.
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
