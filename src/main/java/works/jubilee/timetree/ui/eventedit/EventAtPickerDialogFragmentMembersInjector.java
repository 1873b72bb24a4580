package works.jubilee.timetree.ui.eventedit;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import nd.b_2;
import zd.g_2;

/**
 * Assigns the user setting repository straight to the fragment's field, so that field must not be
 * private.
 */
public final class EventAtPickerDialogFragmentMembersInjector implements b_2<EventDateTimeDialogFragment> {
  private final g_2<UserSettingRepository> userSettingManagerProvider;

  public EventAtPickerDialogFragmentMembersInjector(g_2<UserSettingRepository> userSettingManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
  }

  public static b_2<EventDateTimeDialogFragment> create(g_2<UserSettingRepository> userSettingManagerProvider) {
    return new EventAtPickerDialogFragmentMembersInjector(userSettingManagerProvider);
  }

  @Override
  public void injectMembers(EventDateTimeDialogFragment instance) {
    // The provider is queried on every injection, not once at construction.
    injectUserSettingManager(instance, userSettingManagerProvider.get());
  }

  public static void injectUserSettingManager(EventDateTimeDialogFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }
}
