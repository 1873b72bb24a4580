/*
 * Fills the eleven injected fields of an AboutTabFragment from eleven providers kept since
 * construction. injectMembers calls get() on each provider once per call, in constructor-parameter
 * order, and hands each result to one of the public static setters, which write the fragment's
 * fields directly. Because the setters are public and static, code can set a single field without
 * building this injector.
 */
package works.jubilee.timetree.ui.globalsetting;

import consent.check.ConsentChangeableCheck;
import consent.check.ConsentFormLoader;

import dagger.MembersInjector;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.core.countrydetector.CountryDetector;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.navigation.LicensesNavigator;
import works.jubilee.timetree.data.state.ReviewState;
import works.jubilee.timetree.domain.ads.usecase.timetree.IsTargetUserJpUseCase;
import works.jubilee.timetree.features.notice.ui.NoticeNavigation;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.util.ShareManager;

import dagger.internal.Provider;

public final class GlobalSettingFragmentMembersInjector implements MembersInjector<AboutTabFragment> {
  /**
   * Field names do not always match their types: reviewStateManagerProvider yields a ReviewState
   * and shareUtilsProvider a ShareManager. The setter each one feeds is named after the field, not
   * the type.
   */
  private final Provider<ReviewState> reviewStateManagerProvider;

  private final Provider<LicensesNavigator> licensesNavigationProvider;

  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<ShareManager> shareUtilsProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<AppInfo> applicationInfoProvider;

  private final Provider<NoticeNavigation> noticeNavigationProvider;

  /**
   * As with every provider here, the injector never calls methods on the objects these three
   * return; it only stores them in the fragment.
   */
  private final Provider<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider;

  private final Provider<ConsentFormLoader> getAdsGdprConsentFormProvider;

  private final Provider<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider;

  private final Provider<CountryDetector> countryDetectorProvider;

  /**
   * Only stores references and resolves nothing, so a null provider shows up later, as an
   * exception at its get() in injectMembers.
   */
  public GlobalSettingFragmentMembersInjector(
      Provider<ReviewState> reviewStateManagerProvider,
      Provider<LicensesNavigator> licensesNavigationProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<ShareManager> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<NoticeNavigation> noticeNavigationProvider,
      Provider<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider,
      Provider<ConsentFormLoader> getAdsGdprConsentFormProvider,
      Provider<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider,
      Provider<CountryDetector> countryDetectorProvider) {
    this.reviewStateManagerProvider = reviewStateManagerProvider;
    this.licensesNavigationProvider = licensesNavigationProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.noticeNavigationProvider = noticeNavigationProvider;
    this.isAdsTimeTreeTargetUserJpProvider = isAdsTimeTreeTargetUserJpProvider;
    this.getAdsGdprConsentFormProvider = getAdsGdprConsentFormProvider;
    this.isAdsGdprConsentChangeableProvider = isAdsGdprConsentChangeableProvider;
    this.countryDetectorProvider = countryDetectorProvider;
  }

  /**
   * Each of the eleven parameter types is distinct, so passing providers out of order fails to
   * compile rather than wiring the wrong field.
   */
  public static MembersInjector<AboutTabFragment> create(
      Provider<ReviewState> reviewStateManagerProvider,
      Provider<LicensesNavigator> licensesNavigationProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<ShareManager> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<NoticeNavigation> noticeNavigationProvider,
      Provider<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider,
      Provider<ConsentFormLoader> getAdsGdprConsentFormProvider,
      Provider<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider,
      Provider<CountryDetector> countryDetectorProvider) {
    return new GlobalSettingFragmentMembersInjector(reviewStateManagerProvider, licensesNavigationProvider, premiumManagerProvider, shareUtilsProvider, localeManagerProvider, applicationInfoProvider, noticeNavigationProvider, isAdsTimeTreeTargetUserJpProvider, getAdsGdprConsentFormProvider, isAdsGdprConsentChangeableProvider, countryDetectorProvider);
  }

  /**
   * The static setters are listed by name, not in injection order. Each does a single direct field
   * write, so the fragment field must be non-private and visible here.
   */
  public static void injectApplicationInfo(AboutTabFragment instance, AppInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectCountryDetector(AboutTabFragment instance,
      CountryDetector countryDetector) {
    instance.countryDetector = countryDetector;
  }

  /**
   * Although named like a getter, getAdsGdprConsentForm stores the ConsentFormLoader object itself
   * in the field of the same name.
   */
  public static void injectGetAdsGdprConsentForm(AboutTabFragment instance,
      ConsentFormLoader getAdsGdprConsentForm) {
    instance.getAdsGdprConsentForm = getAdsGdprConsentForm;
  }

  public static void injectIsAdsGdprConsentChangeable(AboutTabFragment instance,
      ConsentChangeableCheck isAdsGdprConsentChangeable) {
    instance.isAdsGdprConsentChangeable = isAdsGdprConsentChangeable;
  }

  /**
   * The isAdsTimeTreeTargetUserJp field holds an IsTargetUserJpUseCase object reference, not a
   * boolean flag.
   */
  public static void injectIsAdsTimeTreeTargetUserJp(AboutTabFragment instance,
      IsTargetUserJpUseCase isAdsTimeTreeTargetUserJp) {
    instance.isAdsTimeTreeTargetUserJp = isAdsTimeTreeTargetUserJp;
  }

  public static void injectLicensesNavigation(AboutTabFragment instance,
      LicensesNavigator licensesNavigation) {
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
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectReviewStateManager(AboutTabFragment instance,
      ReviewState reviewStateManager) {
    instance.reviewStateManager = reviewStateManager;
  }

  public static void injectShareUtils(AboutTabFragment instance, ShareManager shareUtils) {
    instance.shareUtils = shareUtils;
  }

  /**
   * Repeated calls on the same fragment call get() again on every provider and overwrite all
   * eleven fields.
   */
  @Override
  public void injectMembers(AboutTabFragment instance) {
    // Order follows the constructor parameters, not the setter listing: ReviewState first,
    // CountryDetector last. If the eighth get() throws, the first seven fields are already set and
    // the last four are not.
    injectReviewStateManager(instance, reviewStateManagerProvider.get());
    injectLicensesNavigation(instance, licensesNavigationProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectShareUtils(instance, shareUtilsProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectNoticeNavigation(instance, noticeNavigationProvider.get());
    injectIsAdsTimeTreeTargetUserJp(instance, isAdsTimeTreeTargetUserJpProvider.get());
    injectGetAdsGdprConsentForm(instance, getAdsGdprConsentFormProvider.get());
    injectIsAdsGdprConsentChangeable(instance, isAdsGdprConsentChangeableProvider.get());
    injectCountryDetector(instance, countryDetectorProvider.get());
  }
}
