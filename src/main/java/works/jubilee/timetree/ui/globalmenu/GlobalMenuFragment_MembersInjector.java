/*
 * Sets GlobalMenuFragment's settingRepository field from a Provider. injectMembers asks the
 * provider for a SettingRepository on each call and passes it to the static
 * injectSettingRepository. That method only assigns the field, so it can also be called directly
 * with any instance and repository.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.setting.SettingRepository;

public final class GlobalMenuFragment_MembersInjector implements MembersInjector<GlobalMenuFragment> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  public GlobalMenuFragment_MembersInjector(
      Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  public static MembersInjector<GlobalMenuFragment> create(
      Provider<SettingRepository> settingRepositoryProvider) {
      return new GlobalMenuFragment_MembersInjector(settingRepositoryProvider);
  }

  @Override
  public void injectMembers(GlobalMenuFragment instance) {
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }

  public static void injectSettingRepository(
      GlobalMenuFragment instance, SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
