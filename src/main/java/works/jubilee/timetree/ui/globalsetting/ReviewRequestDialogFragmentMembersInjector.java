/*
 * Sets the two injected fields of a ReviewRequestDialogFragment, review prompt settings and app
 * version info, from Dagger providers. The providers are stored at construction and queried only
 * in injectMembers. injectMembers passes each result to a static setter that writes the field
 * directly. The setters can also be called alone.
 */
package works.jubilee.timetree.ui.globalsetting;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppVersionInfo;
import works.jubilee.timetree.data.state.ReviewPromptSettings;

import dagger.MembersInjector;

public final class ReviewRequestDialogFragmentMembersInjector implements MembersInjector<ReviewRequestDialogFragment> {
  private final Provider<ReviewPromptSettings> reviewStateManagerProvider;

  private final Provider<AppVersionInfo> applicationInfoProvider;

  /**
   * Keeps both providers without calling them, so nothing is built until injection.
   */
  public ReviewRequestDialogFragmentMembersInjector(
      Provider<ReviewPromptSettings> reviewStateManagerProvider,
      Provider<AppVersionInfo> applicationInfoProvider) {
    this.reviewStateManagerProvider = reviewStateManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
  }

  public static MembersInjector<ReviewRequestDialogFragment> create(
      Provider<ReviewPromptSettings> reviewStateManagerProvider,
      Provider<AppVersionInfo> applicationInfoProvider) {
    return new ReviewRequestDialogFragmentMembersInjector(reviewStateManagerProvider, applicationInfoProvider);
  }

  public static void injectApplicationInfo(ReviewRequestDialogFragment instance,
      AppVersionInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectReviewStateManager(ReviewRequestDialogFragment instance,
      ReviewPromptSettings reviewStateManager) {
    instance.reviewStateManager = reviewStateManager;
  }

  /**
   * reviewStateManager is set before applicationInfo. If the first provider throws,
   * applicationInfo stays unset.
   */
  @Override
  public void injectMembers(ReviewRequestDialogFragment instance) {
    injectReviewStateManager(instance, reviewStateManagerProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
  }
}
