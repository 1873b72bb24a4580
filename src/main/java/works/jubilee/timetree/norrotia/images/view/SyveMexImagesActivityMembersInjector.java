package works.jubilee.timetree.norrotia.images.view;

import nd.b_2;
import works.jubilee.timetree.core.navigation.AppNavigator;
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.GetEligibleSyveMexNpsUseCase;
import zd.g_2;

/**
 * Sets the activity's navigator and use case fields, calling each provider once per injectMembers
 * call.
 */
public final class SyveMexImagesActivityMembersInjector implements b_2<SyveMexImagesActivity> {
  private final g_2<AppNavigator> imagePreviewNavigationProvider;

  private final g_2<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider;

  public SyveMexImagesActivityMembersInjector(
      g_2<AppNavigator> imagePreviewNavigationProvider,
      g_2<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider) {
    this.imagePreviewNavigationProvider = imagePreviewNavigationProvider;
    this.getPublicCalenderNpsUseCaseProvider = getPublicCalenderNpsUseCaseProvider;
  }

  public static b_2<SyveMexImagesActivity> create(
      g_2<AppNavigator> imagePreviewNavigationProvider,
      g_2<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider) {
    return new SyveMexImagesActivityMembersInjector(imagePreviewNavigationProvider, getPublicCalenderNpsUseCaseProvider);
  }

  @Override
  public void injectMembers(SyveMexImagesActivity instance) {
    // The two fields do not depend on each other, so their order does not matter. Each call
    // fetches fresh values from the providers.
    injectImagePreviewNavigation(instance, imagePreviewNavigationProvider.get());
    injectGetPublicCalenderNpsUseCase(instance, getPublicCalenderNpsUseCaseProvider.get());
  }

  /**
   * The static setters write the activity fields directly, so those fields must stay visible
   * within this package.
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
