/*
 * Dagger members injector for EventDateTimeDialogFragment that fills only its userSettingManager
 * field. injectMembers takes a value from the stored provider and hands it to the static setter,
 * which assigns the field directly.
 */
package works.jubilee.timetree.ui.eventedit;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EventAtPickerDialogFragmentMembersInjector implements MembersInjector<EventDateTimeDialogFragment> {
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  public EventAtPickerDialogFragmentMembersInjector(Provider<UserSettingRepository> userSettingManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
  }

  public static MembersInjector<EventDateTimeDialogFragment> create(Provider<UserSettingRepository> userSettingManagerProvider) {
    return new EventAtPickerDialogFragmentMembersInjector(userSettingManagerProvider);
  }

  @Override
  public void injectMembers(EventDateTimeDialogFragment instance) {
    // The provider is queried on every injection, so each fragment gets whatever get() returns at
    // that moment.
    injectUserSettingManager(instance, userSettingManagerProvider.get());
  }

  public static void injectUserSettingManager(EventDateTimeDialogFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }
}
