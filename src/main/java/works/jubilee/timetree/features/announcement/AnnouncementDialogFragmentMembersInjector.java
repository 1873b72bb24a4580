/*
 * Injects a ChromeTabLauncher into an AnnouncementDialogFragment. injectMembers takes a value from
 * the provider and hands it to the static injectChromeCustomTabsLauncher, which writes it straight
 * into the fragment's field.
 */
package works.jubilee.timetree.features.announcement;

import javax.inject.Provider;

import customtab.ChromeTabLauncher;
import dagger.MembersInjector;

public final class AnnouncementDialogFragmentMembersInjector implements MembersInjector<AnnouncementDialogFragment> {
  private final Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider;

  public AnnouncementDialogFragmentMembersInjector(
      Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider) {
    this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
  }

  public static MembersInjector<AnnouncementDialogFragment> create(
      Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider) {
    return new AnnouncementDialogFragmentMembersInjector(chromeCustomTabsLauncherProvider);
  }

  @Override
  public void injectMembers(AnnouncementDialogFragment instance) {
    // get() is called once per injection, so whether fragments share one launcher depends on how
    // the provider is bound.
    injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
  }

  public static void injectChromeCustomTabsLauncher(AnnouncementDialogFragment instance,
      ChromeTabLauncher chromeCustomTabsLauncher) {
    // This is a direct field write, so the field must not be private for this class in the same
    // package to reach it.
    instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
  }
}
