/*
 * Fills the navigation and helper fields of a PublicEventEditActivity from two providers. Each
 * field has a static setter that writes it directly. injectMembers asks each provider for a value
 * on every call and hands it to the matching setter.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import javax.inject.Provider;

import androidx.navigation.Navigation;
import formatter.OfficialEventFormatter;

public final class PublicEventEditActivityMembersInjector implements zm.b_2<PublicEventEditActivity> {
  private final Provider<Navigation> navigationProvider;

  private final Provider<OfficialEventFormatter> helperProvider;

  /**
   * Keeps the providers without calling them. Values are only fetched in injectMembers.
   */
  public PublicEventEditActivityMembersInjector(
      Provider<Navigation> navigationProvider, Provider<OfficialEventFormatter> helperProvider) {
    this.navigationProvider = navigationProvider;
    this.helperProvider = helperProvider;
  }

  public static zm.b_2<PublicEventEditActivity> create(
      Provider<Navigation> navigationProvider, Provider<OfficialEventFormatter> helperProvider) {
    return new PublicEventEditActivityMembersInjector(navigationProvider, helperProvider);
  }

  public static void injectHelper(PublicEventEditActivity instance,
      OfficialEventFormatter helper) {
    // Direct field write with no provider call.
    instance.helper = helper;
  }

  public static void injectNavigation(PublicEventEditActivity instance,
      Navigation navigation) {
    // Direct field write with no provider call.
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(PublicEventEditActivity instance) {
    // Navigation is set before helper. Both providers are asked for a value each time the activity
    // is injected.
    injectNavigation(instance, navigationProvider.get());
    injectHelper(instance, helperProvider.get());
  }
}
