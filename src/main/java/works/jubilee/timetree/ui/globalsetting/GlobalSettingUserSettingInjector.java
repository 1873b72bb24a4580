/*
 * Sets the userSettingManager field of a MonthlyEventFontSizeDialog from a provider of
 * UserSettingRepository. The constructor and create only store the provider. injectMembers asks
 * the provider for an instance on each call and hands it to the static setter. The setter can also
 * be called directly with a ready repository, and it writes the package-visible field.
 */
package works.jubilee.timetree.ui.globalsetting;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;

public final class GlobalSettingUserSettingInjector implements MembersInjector<MonthlyEventFontSizeDialog> {
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  public GlobalSettingUserSettingInjector(Provider<UserSettingRepository> userSettingManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
  }

  public static MembersInjector<MonthlyEventFontSizeDialog> create(Provider<UserSettingRepository> userSettingManagerProvider) {
    return new GlobalSettingUserSettingInjector(userSettingManagerProvider);
  }

  @Override
  public void injectMembers(MonthlyEventFontSizeDialog instance) {
    injectUserSettingManager(instance, userSettingManagerProvider.get());
  }

  public static void injectUserSettingManager(MonthlyEventFontSizeDialog instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }
}
