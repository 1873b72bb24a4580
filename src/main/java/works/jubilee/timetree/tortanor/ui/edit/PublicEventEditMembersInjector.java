/*
 * Injects a PublicEventEditActivity's fields from two providers. injectMembers pulls one value
 * from each provider and writes it into the activity through the static setters, which can also be
 * called directly with ready values.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import dagger.MembersInjector;
import dagger.internal.Provider;
import eventdate.TortaNorHelper;
import tortanor.nav.TortaNorNavigator;

public final class PublicEventEditMembersInjector implements MembersInjector<PublicEventEditActivity> {
  private final Provider<TortaNorNavigator> navigationProvider;
  private final Provider<TortaNorHelper> helperProvider;

  public PublicEventEditMembersInjector(
      Provider<TortaNorNavigator> navigationProvider,
      Provider<TortaNorHelper> helperProvider) {
    this.navigationProvider = navigationProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<PublicEventEditActivity> create(
      Provider<TortaNorNavigator> navigationProvider,
      Provider<TortaNorHelper> helperProvider) {
    return new PublicEventEditMembersInjector(navigationProvider, helperProvider);
  }

  public static void injectHelper(PublicEventEditActivity instance, TortaNorHelper helper) {
    instance.helper = helper;
  }

  public static void injectNavigation(PublicEventEditActivity instance,
      TortaNorNavigator navigation) {
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(PublicEventEditActivity instance) {
    // A value is taken from each provider on every call; whether it is a new instance depends on
    // how the provider is bound.
    injectNavigation(instance, navigationProvider.get());
    injectHelper(instance, helperProvider.get());
  }
}
