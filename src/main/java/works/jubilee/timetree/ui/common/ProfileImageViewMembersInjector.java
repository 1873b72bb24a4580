package works.jubilee.timetree.ui.common;

import app.config3.AppEnvironment;
import zd.g_2;

/**
 * Sets ProfileImageView's single injected field, fetching a value from its source on every
 * injectMembers call.
 */
public final class ProfileImageViewMembersInjector implements nd.b_2<ProfileImageView> {
  private final g_2<AppEnvironment> environmentConfigProvider;

  public ProfileImageViewMembersInjector(g_2<AppEnvironment> environmentConfigProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
  }

  public static nd.b_2<ProfileImageView> create(
      g_2<AppEnvironment> environmentConfigProvider) {
    return new ProfileImageViewMembersInjector(environmentConfigProvider);
  }

  @Override
  public void injectMembers(ProfileImageView instance) {
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
  }

  public static void injectEnvironmentConfig(ProfileImageView instance,
      AppEnvironment environmentConfig) {
    // Writes the field directly, so environmentConfig must stay visible within this package.
    instance.environmentConfig = environmentConfig;
  }
}
