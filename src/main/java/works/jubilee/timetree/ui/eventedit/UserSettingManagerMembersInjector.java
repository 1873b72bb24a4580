/*
 * Injects a UserSettingRepository into a DateTimePickerDialogFragment's userSettingManager field,
 * as a Dagger MembersInjector. The provider is stored at construction and asked for a value on
 * each injectMembers call. The static setter assigns the field directly, with no null check.
 */
package works.jubilee.timetree.ui.eventedit;

import javax.inject.Provider;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import dagger.MembersInjector;

public final class UserSettingManagerMembersInjector implements MembersInjector<DateTimePickerDialogFragment> {
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  public UserSettingManagerMembersInjector(Provider<UserSettingRepository> userSettingManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
  }

  public static MembersInjector<DateTimePickerDialogFragment> create(Provider<UserSettingRepository> userSettingManagerProvider) {
    return new UserSettingManagerMembersInjector(userSettingManagerProvider);
  }

  public static void injectUserSettingManager(DateTimePickerDialogFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  @Override
  public void injectMembers(DateTimePickerDialogFragment instance) {
    // A null provider throws a NullPointerException here, not at construction.
    injectUserSettingManager(instance, userSettingManagerProvider.get());
  }
}
