/*
 * Fills six fields of SyveMexStoreDetailActivity, namely navigation, widgetImagesNavigation,
 * helper, localeManager, eventLogger and widgetHelper, from one provider each. The constructor and
 * create take the providers in the same order, and injectMembers calls get on each one and hands
 * the result to the matching static setter. Each setter can also be called alone to assign one
 * field a ready value without any provider.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui;

import app.analytics.EventLogger;

import dagger.MembersInjector;

import widget.WidgetNavigator;
import widget.WidgetShareService;

import works.jubilee.timetree.core.glance.GlanceWidgetManager;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.navigation.SyveMexIntentFactory;

import dagger.internal.Provider;

public final class SyveMexStoreDetailMembersInjector implements MembersInjector<SyveMexStoreDetailActivity> {
  /**
   * The providers themselves are stored, not their values, so every injectMembers call asks all
   * six again.
   */
  private final Provider<WidgetNavigator> navigationProvider;
  private final Provider<SyveMexIntentFactory> widgetImagesNavigationProvider;
  private final Provider<WidgetShareService> helperProvider;
  private final Provider<LocaleManager> localeManagerProvider;
  private final Provider<EventLogger> eventLoggerProvider;
  private final Provider<GlanceWidgetManager> widgetHelperProvider;

  /**
   * Providers are stored as given, and a null one fails only later, when injectMembers calls get
   * on it.
   */
  public SyveMexStoreDetailMembersInjector(
      Provider<WidgetNavigator> navigationProvider,
      Provider<SyveMexIntentFactory> widgetImagesNavigationProvider,
      Provider<WidgetShareService> helperProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<GlanceWidgetManager> widgetHelperProvider
  ) {
    this.navigationProvider = navigationProvider;
    this.widgetImagesNavigationProvider = widgetImagesNavigationProvider;
    this.helperProvider = helperProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.widgetHelperProvider = widgetHelperProvider;
  }


  @Override
  public void injectMembers(SyveMexStoreDetailActivity instance) {
    // Fields are set in this order, so if a provider throws, the fields before it are already
    // assigned and the ones after it stay unset.
    injectNavigation(instance, navigationProvider.get());
    injectWidgetImagesNavigation(instance, widgetImagesNavigationProvider.get());
    injectHelper(instance, helperProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectWidgetHelper(instance, widgetHelperProvider.get());
  }

  /**
   * Being static, it assigns the field on the given instance without needing an injector or a
   * provider.
   */
  public static void injectNavigation(SyveMexStoreDetailActivity instance,
                                      WidgetNavigator navigation) {
    instance.navigation = navigation;
  }

  public static void injectWidgetImagesNavigation(SyveMexStoreDetailActivity instance,
                                                  SyveMexIntentFactory widgetImagesNavigation) {
    instance.widgetImagesNavigation = widgetImagesNavigation;
  }

  /**
   * The WidgetShareService passed here goes into the activity's field named helper.
   */
  public static void injectHelper(SyveMexStoreDetailActivity instance,
                                  WidgetShareService helper) {
    instance.helper = helper;
  }


  public static void injectLocaleManager(SyveMexStoreDetailActivity instance,
                                         LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectEventLogger(SyveMexStoreDetailActivity instance,
                                       EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * The GlanceWidgetManager passed here goes into the activity's field named widgetHelper.
   */
  public static void injectWidgetHelper(SyveMexStoreDetailActivity instance,
                                        GlanceWidgetManager widgetHelper) {
    instance.widgetHelper = widgetHelper;
  }

  /**
   * Takes the providers in the constructor's order and returns the new injector typed only as
   * MembersInjector.
   */
  public static MembersInjector<SyveMexStoreDetailActivity> create(
      Provider<WidgetNavigator> navigationProvider,
      Provider<SyveMexIntentFactory> widgetImagesNavigationProvider,
      Provider<WidgetShareService> helperProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<GlanceWidgetManager> widgetHelperProvider
      ) {
    return new SyveMexStoreDetailMembersInjector(navigationProvider, widgetImagesNavigationProvider, helperProvider, localeManagerProvider, eventLoggerProvider, widgetHelperProvider);
  }
}
