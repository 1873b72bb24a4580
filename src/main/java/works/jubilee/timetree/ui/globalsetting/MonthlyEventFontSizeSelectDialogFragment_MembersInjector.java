package works.jubilee.timetree.ui.globalsetting;

import nd.b_2;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import zd.g_2;

/**
 * Holds one dependency. Each injectMembers call fetches a fresh value with get() and overwrites
 * userSettingManager, storing null unchanged.
 */
public final class MonthlyEventFontSizeSelectDialogFragment_MembersInjector implements b_2<MonthlyEventFontSizeDialog> {
  private final g_2<UserSettingRepository> userSettingManagerProvider;

  public MonthlyEventFontSizeSelectDialogFragment_MembersInjector(
      g_2<UserSettingRepository> userSettingManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
  }

  public static b_2<MonthlyEventFontSizeDialog> create(
      g_2<UserSettingRepository> userSettingManagerProvider) {
    return new MonthlyEventFontSizeSelectDialogFragment_MembersInjector(userSettingManagerProvider);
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
