package works.jubilee.timetree.norrotia.images.view;

import nd.b_2;
import works.jubilee.timetree.core.navigation.AppNavigator;
import zd.g_2;

/**
 * Sets the activity's navigator field, calling the provider once per injectMembers call.
 */
public final class SyveMexImagesDetailActivityMembersInjector implements b_2<SyveMexImagesDetailActivity> {
  private final g_2<AppNavigator> imagePreviewNavigationProvider;

  public SyveMexImagesDetailActivityMembersInjector(
      g_2<AppNavigator> imagePreviewNavigationProvider) {
    this.imagePreviewNavigationProvider = imagePreviewNavigationProvider;
  }

  public static b_2<SyveMexImagesDetailActivity> create(
      g_2<AppNavigator> imagePreviewNavigationProvider) {
    return new SyveMexImagesDetailActivityMembersInjector(imagePreviewNavigationProvider);
  }

  @Override
  public void injectMembers(SyveMexImagesDetailActivity instance) {
    injectImagePreviewNavigation(instance, imagePreviewNavigationProvider.get());
  }

  /**
   * This writes the field directly, so it must stay visible within this package.
   */
  public static void injectImagePreviewNavigation(
      SyveMexImagesDetailActivity instance, AppNavigator imagePreviewNavigation) {
    instance.imagePreviewNavigation = imagePreviewNavigation;
  }
}
