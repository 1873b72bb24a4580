/*
 * Dagger members injector that sets the presenter's settingRepository field from a provider.
 * create wraps a provider in a new injector. Each injectMembers call fetches one repository from
 * the provider and passes it to the static injectSettingRepository. That method assigns the field
 * directly, so the field must stay visible within this package.
 */
package works.jubilee.timetree.ui.calendar;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.setting.SettingRepository;

public final class NorroTiaWebSearchWarningDialogPresenter_MembersInjector implements MembersInjector<NorroTiaWebSearchWarningDialogPresenter> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  public NorroTiaWebSearchWarningDialogPresenter_MembersInjector(Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  public static MembersInjector<NorroTiaWebSearchWarningDialogPresenter> create(Provider<SettingRepository> settingRepositoryProvider) {
    return new NorroTiaWebSearchWarningDialogPresenter_MembersInjector(settingRepositoryProvider);
  }

  @Override
  public void injectMembers(NorroTiaWebSearchWarningDialogPresenter instance) {
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }

  public static void injectSettingRepository(NorroTiaWebSearchWarningDialogPresenter instance, SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
