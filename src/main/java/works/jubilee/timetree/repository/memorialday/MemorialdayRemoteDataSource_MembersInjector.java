/*
 * Fills the sharedPreferencesHelper field of a MemorialdayRemoteDataSource from a provider.
 * injectMembers fetches a helper from the provider on each call and passes it to
 * injectSharedPreferencesHelper, which assigns the field and can also be used on its own. getSince
 * and setSince read this field, so it must be set before fetch or updateSince runs.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;

public final class MemorialdayRemoteDataSource_MembersInjector implements MembersInjector<MemorialdayRemoteDataSource> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MemorialdayRemoteDataSource_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<MemorialdayRemoteDataSource> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MemorialdayRemoteDataSource_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(MemorialdayRemoteDataSource instance) {
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(MemorialdayRemoteDataSource instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
