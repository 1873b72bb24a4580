/*
 * Sets SplashActivity's intentOptionRepository field for Dagger, asking its provider for the
 * repository each time injectMembers is called.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.intentoption.IntentOptionRepository;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  private final Provider<IntentOptionRepository> intentOptionRepositoryProvider;

  public SplashActivity_MembersInjector(
      Provider<IntentOptionRepository> intentOptionRepositoryProvider) {
    this.intentOptionRepositoryProvider = intentOptionRepositoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<IntentOptionRepository> intentOptionRepositoryProvider) {
    return new SplashActivity_MembersInjector(intentOptionRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The field is assigned directly, so Java requires it to be accessible from this package. It
    // stays unset until injectMembers runs.
    injectIntentOptionRepository(instance, intentOptionRepositoryProvider.get());
  }

  /**
   * Assigns a repository the caller already holds, without a provider, and overwrites any earlier
   * value in the field.
   */
  public static void injectIntentOptionRepository(
      SplashActivity instance, IntentOptionRepository intentOptionRepository) {
    instance.intentOptionRepository = intentOptionRepository;
  }
}
