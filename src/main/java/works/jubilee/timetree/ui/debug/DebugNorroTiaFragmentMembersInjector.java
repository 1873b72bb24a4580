/*
 * Fills seven dependencies of a DebugNorroTiaFragment: a data source, Firebase Remote Config, a
 * badge-clearing use case, a tooltip controller, two reviewer-flag use cases and a
 * discovery-notification use case. The constructor and create keep one provider per dependency.
 * injectMembers later asks each provider once, in declaration order, and assigns the result
 * through a public static setter. No value is cached here, so two fragments injected by the same
 * instance each get whatever the bindings return at that moment.
 */
package works.jubilee.timetree.ui.debug;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import calendar.official.CyraNixDataSource;
import works.jubilee.timetree.domain.cyranix.usecase.ClearShownNorroTiaStoreBadge;
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.IsReviewerFeatureEnabledUseCase;
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SetReviewerFeatureEnabledUseCase;
import works.jubilee.timetree.norrotia.discovery.usecase.NotifyNorroTiaDiscoveryNotificationUseCase;
import works.jubilee.timetree.ui.common.TooltipController;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Sets seven fields of a DebugNorroTiaFragment. Several fragment names do not match the held
 * type: repository holds CyraNixDataSource, tooltipManager holds TooltipController, and
 * getReviewerFeatureEnabled holds IsReviewerFeatureEnabledUseCase.
 */
public final class DebugNorroTiaFragmentMembersInjector implements MembersInjector<DebugNorroTiaFragment> {
  /**
   * Provider fields are final and never reassigned, and each is read only inside injectMembers.
   */
  private final Provider<CyraNixDataSource> repositoryProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<ClearShownNorroTiaStoreBadge> clearShownNorroTiaStoreBadgeProvider;

  private final Provider<TooltipController> tooltipManagerProvider;

  /**
   * The get and set reviewer use cases come from separate providers, and this class does not link
   * them in any way.
   */
  private final Provider<IsReviewerFeatureEnabledUseCase> getReviewerFeatureEnabledProvider;

  private final Provider<SetReviewerFeatureEnabledUseCase> setReviewerFeatureEnabledProvider;

  private final Provider<NotifyNorroTiaDiscoveryNotificationUseCase> notifyNorroTiaDiscoveryNotificationUseCaseProvider;

  /**
   * Parameter order matches field order. Every parameter type differs, so a mix-up in argument
   * order fails to compile.
   */
  public DebugNorroTiaFragmentMembersInjector(
      Provider<CyraNixDataSource> repositoryProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<ClearShownNorroTiaStoreBadge> clearShownNorroTiaStoreBadgeProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<IsReviewerFeatureEnabledUseCase> getReviewerFeatureEnabledProvider,
      Provider<SetReviewerFeatureEnabledUseCase> setReviewerFeatureEnabledProvider,
      Provider<NotifyNorroTiaDiscoveryNotificationUseCase> notifyNorroTiaDiscoveryNotificationUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.clearShownNorroTiaStoreBadgeProvider = clearShownNorroTiaStoreBadgeProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.getReviewerFeatureEnabledProvider = getReviewerFeatureEnabledProvider;
    this.setReviewerFeatureEnabledProvider = setReviewerFeatureEnabledProvider;
    this.notifyNorroTiaDiscoveryNotificationUseCaseProvider = notifyNorroTiaDiscoveryNotificationUseCaseProvider;
  }

  /**
   * Static factory with the same parameter list as the constructor. It only stores the providers
   * and calls no get.
   */
  public static MembersInjector<DebugNorroTiaFragment> create(
      Provider<CyraNixDataSource> repositoryProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<ClearShownNorroTiaStoreBadge> clearShownNorroTiaStoreBadgeProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<IsReviewerFeatureEnabledUseCase> getReviewerFeatureEnabledProvider,
      Provider<SetReviewerFeatureEnabledUseCase> setReviewerFeatureEnabledProvider,
      Provider<NotifyNorroTiaDiscoveryNotificationUseCase> notifyNorroTiaDiscoveryNotificationUseCaseProvider) {
    return new DebugNorroTiaFragmentMembersInjector(repositoryProvider, firebaseRemoteConfigProvider, clearShownNorroTiaStoreBadgeProvider, tooltipManagerProvider, getReviewerFeatureEnabledProvider, setReviewerFeatureEnabledProvider, notifyNorroTiaDiscoveryNotificationUseCaseProvider);
  }

  @Override
  public void injectMembers(DebugNorroTiaFragment instance) {
    // Each line calls get and then the setter. A get that throws stops injection and leaves later
    // fields, such as the notification use case, unset.
    injectRepository(instance, repositoryProvider.get());
    // The FirebaseRemoteConfig instance comes from the binding, not from a static getInstance call
    // here.
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectClearShownNorroTiaStoreBadge(instance, clearShownNorroTiaStoreBadgeProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectGetReviewerFeatureEnabled(instance, getReviewerFeatureEnabledProvider.get());
    injectSetReviewerFeatureEnabled(instance, setReviewerFeatureEnabledProvider.get());
    injectNotifyNorroTiaDiscoveryNotificationUseCase(instance, notifyNorroTiaDiscoveryNotificationUseCaseProvider.get());
  }

  /**
   * Setters assign fields directly. Each fragment field must be non-private, reachable from this
   * package, and of a type that accepts the held value.
   */
  public static void injectRepository(DebugNorroTiaFragment instance,
      CyraNixDataSource repository) {
    instance.repository = repository;
  }

  public static void injectFirebaseRemoteConfig(DebugNorroTiaFragment instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectClearShownNorroTiaStoreBadge(
      DebugNorroTiaFragment instance,
      ClearShownNorroTiaStoreBadge clearShownNorroTiaStoreBadge) {
    instance.clearShownNorroTiaStoreBadge = clearShownNorroTiaStoreBadge;
  }

  /**
   * Stores the controller in the field named tooltipManager. A rename must change the fragment
   * field, this setter and injectMembers together.
   */
  public static void injectTooltipManager(DebugNorroTiaFragment instance,
      TooltipController tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  public static void injectGetReviewerFeatureEnabled(DebugNorroTiaFragment instance,
      IsReviewerFeatureEnabledUseCase getReviewerFeatureEnabled) {
    instance.getReviewerFeatureEnabled = getReviewerFeatureEnabled;
  }

  public static void injectSetReviewerFeatureEnabled(DebugNorroTiaFragment instance,
      SetReviewerFeatureEnabledUseCase setReviewerFeatureEnabled) {
    instance.setReviewerFeatureEnabled = setReviewerFeatureEnabled;
  }

  /**
   * This is last in injectMembers order. No setter reads any other field, so the order matters
   * only for which fields stay unset when a get throws.
   */
  public static void injectNotifyNorroTiaDiscoveryNotificationUseCase(
      DebugNorroTiaFragment instance,
      NotifyNorroTiaDiscoveryNotificationUseCase notifyNorroTiaDiscoveryNotificationUseCase) {
    instance.notifyNorroTiaDiscoveryNotificationUseCase = notifyNorroTiaDiscoveryNotificationUseCase;
  }
}
