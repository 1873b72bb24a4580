/*
 * Hands out the GoogleApiAvailability that AppModule provides. It takes no dependencies, and each
 * get() calls the module again. The Dagger null check means a null from the module throws rather
 * than reaching callers.
 */
package works.jubilee.timetree.di;

public final class GoogleApiAvailabilityFactory implements dagger.internal.Factory<com.google.android.gms.common.GoogleApiAvailability> {
  private final AppModule module;

  public GoogleApiAvailabilityFactory(AppModule module) {
    this.module = module;
  }

  public static GoogleApiAvailabilityFactory create(AppModule module) {
    return new GoogleApiAvailabilityFactory(module);
  }

  public static com.google.android.gms.common.GoogleApiAvailability providesGoogleApiAvailability(
      AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesGoogleApiAvailability());
  }

  @Override
  public com.google.android.gms.common.GoogleApiAvailability get() {
    return providesGoogleApiAvailability(module);
  }
}
