/*
 * Injects two fields of a SyveMexImagesActivity from providers held since construction:
 * imagePreviewNavigation receives an AppNavigator, and getPublicCalenderNpsUseCase receives a
 * GetEligibleSyveMexNpsUseCase. On every call, injectMembers asks each provider for a value and
 * assigns it through the static setters. Callers that already hold the values can use those
 * setters directly.
 */
package works.jubilee.timetree.norrotia.images.view;

import dagger.MembersInjector;
import works.jubilee.timetree.core.navigation.AppNavigator;
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.GetEligibleSyveMexNpsUseCase;
import dagger.internal.Provider;

public final class SyveMexImagesActivityMembersInjector implements MembersInjector<SyveMexImagesActivity> {
  private final Provider<AppNavigator> imagePreviewNavigationProvider;

  private final Provider<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider;

  public SyveMexImagesActivityMembersInjector(
      Provider<AppNavigator> imagePreviewNavigationProvider,
      Provider<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider) {
    this.imagePreviewNavigationProvider = imagePreviewNavigationProvider;
    this.getPublicCalenderNpsUseCaseProvider = getPublicCalenderNpsUseCaseProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same two providers in the same order.
   */
  public static MembersInjector<SyveMexImagesActivity> create(
      Provider<AppNavigator> imagePreviewNavigationProvider,
      Provider<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider) {
    return new SyveMexImagesActivityMembersInjector(imagePreviewNavigationProvider, getPublicCalenderNpsUseCaseProvider);
  }

  @Override
  public void injectMembers(SyveMexImagesActivity instance) {
    // Navigation is fetched and set before the use case; whether repeated calls share instances
    // depends on each provider.
    injectImagePreviewNavigation(instance, imagePreviewNavigationProvider.get());
    injectGetPublicCalenderNpsUseCase(instance, getPublicCalenderNpsUseCaseProvider.get());
  }

  /**
   * Plain field write with no null check, so the activity's field must be visible to this package.
   */
  public static void injectImagePreviewNavigation(SyveMexImagesActivity instance,
      AppNavigator imagePreviewNavigation) {
    instance.imagePreviewNavigation = imagePreviewNavigation;
  }

  public static void injectGetPublicCalenderNpsUseCase(SyveMexImagesActivity instance,
      GetEligibleSyveMexNpsUseCase getPublicCalenderNpsUseCase) {
    instance.getPublicCalenderNpsUseCase = getPublicCalenderNpsUseCase;
  }
}
