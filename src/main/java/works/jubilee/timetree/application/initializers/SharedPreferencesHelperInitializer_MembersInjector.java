/*
 * Injects a SharedPreferencesHelperInitializer with a Provider of SharedPreferencesHelper, leaving
 * creation of the helper to the initializer.
 */
package works.jubilee.timetree.application.initializers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.prefs.SharedPreferencesHelper;

public final class SharedPreferencesHelperInitializer_MembersInjector implements MembersInjector<SharedPreferencesHelperInitializer> {
  /**
   * Uses javax.inject.Provider, the same type the initializer's field takes, so the provider can
   * be handed over unchanged.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public SharedPreferencesHelperInitializer_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<SharedPreferencesHelperInitializer> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new SharedPreferencesHelperInitializer_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(SharedPreferencesHelperInitializer instance) {
    // Passes the Provider rather than an instance, so injection never constructs the helper. The
    // initializer can call get() later, possibly more than once.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
  }

  public static void injectSharedPreferencesHelper(SharedPreferencesHelperInitializer instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
