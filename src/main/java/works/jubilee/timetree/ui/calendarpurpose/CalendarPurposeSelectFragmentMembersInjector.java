/*
 * Sets the localeManager field of a CalendarTypeSelectFragment from a provider whose get() is
 * called on every injectMembers call. create builds the same injector as the constructor. The
 * static injectLocaleManager assigns the field directly, so other code can set it without a
 * provider.
 */
package works.jubilee.timetree.ui.calendarpurpose;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.core.locale.LocaleManager;

public final class CalendarPurposeSelectFragmentMembersInjector implements MembersInjector<CalendarTypeSelectFragment> {
  private final Provider<LocaleManager> localeManagerProvider;

  public CalendarPurposeSelectFragmentMembersInjector(
      Provider<LocaleManager> localeManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<CalendarTypeSelectFragment> create(
      Provider<LocaleManager> localeManagerProvider) {
    return new CalendarPurposeSelectFragmentMembersInjector(localeManagerProvider);
  }

  public static void injectLocaleManager(CalendarTypeSelectFragment instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  @Override
  public void injectMembers(CalendarTypeSelectFragment instance) {
    injectLocaleManager(instance, localeManagerProvider.get());
  }
}
