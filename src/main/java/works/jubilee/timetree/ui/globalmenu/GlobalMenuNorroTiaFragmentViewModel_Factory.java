/*
 * Builds a GlobalMenuNorroTiaFragmentViewModel from four providers: the NorroTia use case, the
 * account model, settings, and the Callback. get() asks each provider for its value on every call,
 * so each call constructs a new view model. create() wraps the providers in a factory, and
 * newGlobalMenuNorroTiaFragmentViewModel constructs one straight from instances. Constructor
 * arguments go in the same order in every path.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ManageNorroTia;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.repository.setting.SettingRepository;

public final class GlobalMenuNorroTiaFragmentViewModel_Factory implements Factory<GlobalMenuNorroTiaFragmentViewModel> {
  private final Provider<ManageNorroTia> manageNorroTiaProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<GlobalMenuNorroTiaFragmentViewModel.Callback> callbackProvider;

  public GlobalMenuNorroTiaFragmentViewModel_Factory(
      Provider<ManageNorroTia> manageNorroTiaProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<GlobalMenuNorroTiaFragmentViewModel.Callback> callbackProvider) {
    this.manageNorroTiaProvider = manageNorroTiaProvider;
    this.accountModelProvider = accountModelProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public GlobalMenuNorroTiaFragmentViewModel get() {
    return provideInstance(manageNorroTiaProvider, accountModelProvider,
        settingRepositoryProvider, callbackProvider);
  }

  /**
   * Asks each provider once, in constructor order, and passes the values to the view model
   * constructor.
   */
  public static GlobalMenuNorroTiaFragmentViewModel provideInstance(
      Provider<ManageNorroTia> manageNorroTiaProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<GlobalMenuNorroTiaFragmentViewModel.Callback> callbackProvider) {
    return new GlobalMenuNorroTiaFragmentViewModel(manageNorroTiaProvider.get(),
        accountModelProvider.get(), settingRepositoryProvider.get(), callbackProvider.get());
  }

  public static GlobalMenuNorroTiaFragmentViewModel_Factory create(
      Provider<ManageNorroTia> manageNorroTiaProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<GlobalMenuNorroTiaFragmentViewModel.Callback> callbackProvider) {
    return new GlobalMenuNorroTiaFragmentViewModel_Factory(manageNorroTiaProvider,
        accountModelProvider, settingRepositoryProvider, callbackProvider);
  }

  public static GlobalMenuNorroTiaFragmentViewModel newGlobalMenuNorroTiaFragmentViewModel(
      ManageNorroTia manageNorroTia, AccountModel accountModel,
      SettingRepository settingRepository, GlobalMenuNorroTiaFragmentViewModel.Callback callback) {
    return new GlobalMenuNorroTiaFragmentViewModel(manageNorroTia, accountModel,
        settingRepository, callback);
  }
}
