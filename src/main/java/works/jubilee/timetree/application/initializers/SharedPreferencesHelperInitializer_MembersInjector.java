package works.jubilee.timetree.application.initializers;

import javax.inject.Provider;

import nd.b_2;

import app.prefs.SharedPreferencesHelper;

import zd.g_2;

/**
 * Stores the provider rather than a SharedPreferencesHelper, so injection creates no helper.
 */
public final class SharedPreferencesHelperInitializer_MembersInjector implements b_2<SharedPreferencesHelperInitializer> {
  private final g_2<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public SharedPreferencesHelperInitializer_MembersInjector(
      g_2<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static b_2<SharedPreferencesHelperInitializer> create(
      g_2<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new SharedPreferencesHelperInitializer_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(SharedPreferencesHelperInitializer instance) {
    // SharedPreferencesHelperInitializer must call get() itself before it can use the helper.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
  }

  public static void injectSharedPreferencesHelper(SharedPreferencesHelperInitializer instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
