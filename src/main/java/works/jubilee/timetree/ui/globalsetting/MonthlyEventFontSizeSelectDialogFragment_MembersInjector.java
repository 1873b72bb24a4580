/*
 * Fills the single userSettingManager field of a MonthlyEventFontSizeDialog from one Dagger
 * provider. The constructor, and the static create that wraps it, only store the provider.
 * injectMembers asks the provider for a value once per call and passes it to the static setter,
 * which can also be called alone.
 */
package works.jubilee.timetree.ui.globalsetting;

import dagger.MembersInjector;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import dagger.internal.Provider;

public final class MonthlyEventFontSizeSelectDialogFragment_MembersInjector implements MembersInjector<MonthlyEventFontSizeDialog> {
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  public MonthlyEventFontSizeSelectDialogFragment_MembersInjector(
      Provider<UserSettingRepository> userSettingManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
  }

  public static MembersInjector<MonthlyEventFontSizeDialog> create(
      Provider<UserSettingRepository> userSettingManagerProvider) {
    return new MonthlyEventFontSizeSelectDialogFragment_MembersInjector(userSettingManagerProvider);
  }

  /**
   * Calls get on every injectMembers call, so injecting the same dialog twice fetches a second
   * value.
   */
  @Override
  public void injectMembers(MonthlyEventFontSizeDialog instance) {
    injectUserSettingManager(instance, userSettingManagerProvider.get());
  }

  /**
   * Assigns the field directly, so userSettingManager on the dialog must stay visible to this
   * package; a null argument is stored without any check.
   */
  public static void injectUserSettingManager(MonthlyEventFontSizeDialog instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }
}
