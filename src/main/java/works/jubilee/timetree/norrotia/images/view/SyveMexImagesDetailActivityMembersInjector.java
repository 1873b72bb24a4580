/*
 * Injects one field of a SyveMexImagesDetailActivity. injectMembers takes an AppNavigator from the
 * provider held since construction and stores it in imagePreviewNavigation through the static
 * setter, which callers with a ready value can also use.
 */
package works.jubilee.timetree.norrotia.images.view;

import dagger.MembersInjector;
import works.jubilee.timetree.core.navigation.AppNavigator;
import dagger.internal.Provider;

public final class SyveMexImagesDetailActivityMembersInjector implements MembersInjector<SyveMexImagesDetailActivity> {
  private final Provider<AppNavigator> imagePreviewNavigationProvider;

  public SyveMexImagesDetailActivityMembersInjector(
      Provider<AppNavigator> imagePreviewNavigationProvider) {
    this.imagePreviewNavigationProvider = imagePreviewNavigationProvider;
  }

  public static MembersInjector<SyveMexImagesDetailActivity> create(
      Provider<AppNavigator> imagePreviewNavigationProvider) {
    return new SyveMexImagesDetailActivityMembersInjector(imagePreviewNavigationProvider);
  }

  @Override
  public void injectMembers(SyveMexImagesDetailActivity instance) {
    // The provider is queried on every injectMembers call, not once at construction.
    injectImagePreviewNavigation(instance, imagePreviewNavigationProvider.get());
  }

  public static void injectImagePreviewNavigation(
      SyveMexImagesDetailActivity instance, AppNavigator imagePreviewNavigation) {
    instance.imagePreviewNavigation = imagePreviewNavigation;
  }
}
