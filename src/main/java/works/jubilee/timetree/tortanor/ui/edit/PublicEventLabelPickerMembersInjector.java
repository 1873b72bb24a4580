/*
 * Injects a PublicEventLabelPickerDialogFragment's navigator and FirebaseRemoteConfig fields.
 * create wraps the two providers; injectMembers pulls one value from each and assigns it through
 * the static setters. The setters can also be used directly when values are already at hand.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.MembersInjector;
import dagger.internal.Provider;
import tortanor.nav.TortaNorNavigator;

/**
 * Each injectMembers call reads both providers again, so injecting the same dialog twice
 * overwrites both fields with whatever the providers return then.
 */
public final class PublicEventLabelPickerMembersInjector implements MembersInjector<PublicEventLabelPickerDialogFragment> {
  private final Provider<TortaNorNavigator> navigationProvider;
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public PublicEventLabelPickerMembersInjector(
      Provider<TortaNorNavigator> navigationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.navigationProvider = navigationProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<PublicEventLabelPickerDialogFragment> create(
      Provider<TortaNorNavigator> navigationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new PublicEventLabelPickerMembersInjector(navigationProvider, firebaseRemoteConfigProvider);
  }

  public static void injectFirebaseRemoteConfig(
      PublicEventLabelPickerDialogFragment instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectNavigation(PublicEventLabelPickerDialogFragment instance,
      TortaNorNavigator navigation) {
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(PublicEventLabelPickerDialogFragment instance) {
    // Navigation is assigned first and remote config second; neither setter reads the other field,
    // so the order carries no dependency.
    injectNavigation(instance, navigationProvider.get());
		injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }
}
