/*
 * Builds a CheckPlayServicesTask on demand. get() resolves a GoogleApiAvailability and a
 * LocaleManager from their providers and passes both to AppModule.providesCheckPlayServicesTask.
 * The factory caches nothing, so each get() call resolves both dependencies and runs the module
 * method again.
 */
package works.jubilee.timetree.di;

import com.google.android.gms.common.GoogleApiAvailability;

import works.jubilee.timetree.application.push.CheckPlayServicesTask;
import works.jubilee.timetree.core.locale.LocaleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CheckPlayServicesTaskFactory implements Factory<CheckPlayServicesTask> {
  private final AppModule module;

  /**
   * Held as a Provider and not resolved in the constructor, so the factory can be wired before a
   * GoogleApiAvailability exists.
   */
  private final Provider<GoogleApiAvailability> googleApiAvailabilityProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public CheckPlayServicesTaskFactory(AppModule module,
      Provider<GoogleApiAvailability> googleApiAvailabilityProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.module = module;
    this.googleApiAvailabilityProvider = googleApiAvailabilityProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public CheckPlayServicesTask get() {
    // The providers are called in argument order, GoogleApiAvailability first and then
    // LocaleManager, before the module method runs.
    return providesCheckPlayServicesTask(module, googleApiAvailabilityProvider.get(), localeManagerProvider.get());
  }

  public static CheckPlayServicesTaskFactory create(AppModule module,
      Provider<GoogleApiAvailability> googleApiAvailabilityProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new CheckPlayServicesTaskFactory(module, googleApiAvailabilityProvider, localeManagerProvider);
  }

  /**
   * A null task from the module raises NullPointerException.
   */
  public static CheckPlayServicesTask providesCheckPlayServicesTask(AppModule module,
      GoogleApiAvailability googleApiAvailability, LocaleManager localeManager) {
    return Preconditions.checkNotNullFromProvides(module.providesCheckPlayServicesTask(googleApiAvailability, localeManager));
  }
}
