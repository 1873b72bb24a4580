/*
 * A Dagger members injector that fills the environmentConfig field of an existing ProfileImageView
 * with the AppEnvironment taken from its provider.
 */
package works.jubilee.timetree.ui.common;

import app.config3.AppEnvironment;
import dagger.internal.Provider;

public final class ProfileImageViewMembersInjector implements dagger.MembersInjector<ProfileImageView> {
  private final Provider<AppEnvironment> environmentConfigProvider;

  public ProfileImageViewMembersInjector(Provider<AppEnvironment> environmentConfigProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
  }

  public static dagger.MembersInjector<ProfileImageView> create(
      Provider<AppEnvironment> environmentConfigProvider) {
    return new ProfileImageViewMembersInjector(environmentConfigProvider);
  }

  @Override
  public void injectMembers(ProfileImageView instance) {
    // The provider is asked again on each injectMembers call. Whether it returns the same object
    // depends on how it is bound.
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
  }

  public static void injectEnvironmentConfig(ProfileImageView instance,
      AppEnvironment environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }
}
