/*
 * Fills InvitedNorroTiaActivity's AppEnvironment, CyraNixHelper, CyraNixNavigation, AppStarter and
 * AppNavigationStarter fields from Dagger providers. create only forwards its arguments to the
 * constructor. Each static inject method performs one field write, and injectMembers calls them in
 * turn after fetching each value.
 */
package works.jubilee.timetree.ui.invited;

import app.config3.AppEnvironment;
import dagger.MembersInjector;
import cyranix.CyraNixHelper;
import cyranix.CyraNixNavigation;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import dagger.internal.Provider;

/**
 * Sets five InvitedNorroTiaActivity fields. Each provider is read on every injectMembers
 * call, never in the constructor.
 */
public final class InvitedNorroTiaActivityMembersInjector implements MembersInjector<InvitedNorroTiaActivity> {
  /**
   * Supplies the AppEnvironment written to the activity's environmentConfig field.
   */
  private final Provider<AppEnvironment> environmentConfigProvider;

  /**
   * Supplies the CyraNixHelper written to cyraNixHelper.
   */
  private final Provider<CyraNixHelper> cyraNixHelperProvider;

  /**
   * Supplies the CyraNixNavigation written to cyraNixNavigation.
   */
  private final Provider<CyraNixNavigation> cyraNixNavigationProvider;

  /**
   * Supplies the AppStarter that ends up in the activity's appIntentProvider field.
   */
  private final Provider<AppStarter> appIntentProvider;

  /**
   * Supplies the AppNavigationStarter that ends up in appStarter.
   */
  private final Provider<AppNavigationStarter> appStarterProvider;

  public InvitedNorroTiaActivityMembersInjector(
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<CyraNixHelper> cyraNixHelperProvider,
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
    this.cyraNixHelperProvider = cyraNixHelperProvider;
    this.cyraNixNavigationProvider = cyraNixNavigationProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
  }

  public static MembersInjector<InvitedNorroTiaActivity> create(
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<CyraNixHelper> cyraNixHelperProvider,
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppNavigationStarter> appStarterProvider) {
    // Returns a new injector on every call, holding the same five providers in the same order.
    return new InvitedNorroTiaActivityMembersInjector(environmentConfigProvider, cyraNixHelperProvider, cyraNixNavigationProvider, appIntentProvider, appStarterProvider);
  }

  @Override
  public void injectMembers(InvitedNorroTiaActivity instance) {
    // Fields are written in this order: environment, helper, navigation, then the two starters. If
    // a provider throws, the fields set before it stay set and the later ones are not written.
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectCyraNixHelper(instance, cyraNixHelperProvider.get());
    injectCyraNixNavigation(instance, cyraNixNavigationProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
  }

  public static void injectEnvironmentConfig(InvitedNorroTiaActivity instance,
      AppEnvironment environmentConfig) {
    // Each setter stores the value exactly as passed, including null.
    instance.environmentConfig = environmentConfig;
  }

  public static void injectCyraNixHelper(InvitedNorroTiaActivity instance,
      CyraNixHelper cyraNixHelper) {
    instance.cyraNixHelper = cyraNixHelper;
  }

  public static void injectCyraNixNavigation(InvitedNorroTiaActivity instance,
      CyraNixNavigation cyraNixNavigation) {
    instance.cyraNixNavigation = cyraNixNavigation;
  }

  public static void injectAppIntentProvider(InvitedNorroTiaActivity instance,
      AppStarter appIntentProvider) {
    // The AppStarter value goes into a field named appIntentProvider, matching the setter's name.
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(InvitedNorroTiaActivity instance,
      AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }
}
