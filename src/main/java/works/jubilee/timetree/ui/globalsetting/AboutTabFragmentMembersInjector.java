/*
 * Fills the eight dependency fields of an AboutTabFragment from Dagger providers. The constructor,
 * or the static create factory, stores one Provider per dependency and calls none of them.
 * injectMembers then calls get() on each provider and hands the result to the matching static
 * inject method, which writes the fragment's field directly. The static inject methods can also be
 * called on their own to set a single field. Every injectMembers call asks each provider again, so
 * whether the fragment receives a shared or a new object depends on how that provider is bound.
 */
package works.jubilee.timetree.ui.globalsetting;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppVersionInfo;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.navigation.LicenseNavigation;
import works.jubilee.timetree.data.state.ReviewPromptSettings;
import works.jubilee.timetree.features.notice.ui.NoticeNavigation;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.util.ShareIntentHelper;

import dagger.MembersInjector;

public final class AboutTabFragmentMembersInjector implements MembersInjector<AboutTabFragment> {
  /**
   * Each provider field is read only in injectMembers. Some field names differ from the types they
   * hold: reviewStateManager holds ReviewPromptSettings and premiumManager holds
   * SubscriptionPreferences.
   */
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<ReviewPromptSettings> reviewStateManagerProvider;

  private final Provider<LicenseNavigation> licensesNavigationProvider;

  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  private final Provider<ShareIntentHelper> shareUtilsProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<AppVersionInfo> applicationInfoProvider;

  private final Provider<NoticeNavigation> noticeNavigationProvider;

  /**
   * Only stores the providers, so no dependency is created until injectMembers runs.
   */
  public AboutTabFragmentMembersInjector(Provider<AdRepository> adRepositoryProvider,
      Provider<ReviewPromptSettings> reviewStateManagerProvider,
      Provider<LicenseNavigation> licensesNavigationProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<ShareIntentHelper> shareUtilsProvider, Provider<LocaleManager> localeManagerProvider,
      Provider<AppVersionInfo> applicationInfoProvider,
      Provider<NoticeNavigation> noticeNavigationProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.reviewStateManagerProvider = reviewStateManagerProvider;
    this.licensesNavigationProvider = licensesNavigationProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.noticeNavigationProvider = noticeNavigationProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers do
   * not name this class.
   */
  public static MembersInjector<AboutTabFragment> create(
      Provider<AdRepository> adRepositoryProvider,
      Provider<ReviewPromptSettings> reviewStateManagerProvider,
      Provider<LicenseNavigation> licensesNavigationProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<ShareIntentHelper> shareUtilsProvider, Provider<LocaleManager> localeManagerProvider,
      Provider<AppVersionInfo> applicationInfoProvider,
      Provider<NoticeNavigation> noticeNavigationProvider) {
    return new AboutTabFragmentMembersInjector(adRepositoryProvider, reviewStateManagerProvider, licensesNavigationProvider, premiumManagerProvider, shareUtilsProvider, localeManagerProvider, applicationInfoProvider, noticeNavigationProvider);
  }

  /**
   * Assigns the fragment's field directly, so that field must be visible within the package. A
   * null argument leaves the field null.
   */
  public static void injectAdRepository(AboutTabFragment instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectApplicationInfo(AboutTabFragment instance,
      AppVersionInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectLicensesNavigation(AboutTabFragment instance,
      LicenseNavigation licensesNavigation) {
    instance.licensesNavigation = licensesNavigation;
  }

  public static void injectLocaleManager(AboutTabFragment instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectNoticeNavigation(AboutTabFragment instance,
      NoticeNavigation noticeNavigation) {
    instance.noticeNavigation = noticeNavigation;
  }

  public static void injectPremiumManager(AboutTabFragment instance,
      SubscriptionPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectReviewStateManager(AboutTabFragment instance,
      ReviewPromptSettings reviewStateManager) {
    instance.reviewStateManager = reviewStateManager;
  }

  public static void injectShareUtils(AboutTabFragment instance, ShareIntentHelper shareUtils) {
    instance.shareUtils = shareUtils;
  }

  /**
   * Fields are set in a fixed order, from adRepository through noticeNavigation. If one provider's
   * get() throws, the earlier fields keep their new values and the later fields stay unset.
   */
  @Override
  public void injectMembers(AboutTabFragment instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
    injectReviewStateManager(instance, reviewStateManagerProvider.get());
    injectLicensesNavigation(instance, licensesNavigationProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectShareUtils(instance, shareUtilsProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectNoticeNavigation(instance, noticeNavigationProvider.get());
  }
}
