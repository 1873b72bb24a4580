/*
 * Dagger members injector that fills twelve fields on a HomeFragment once it is constructed. The
 * constructor or create() stores one provider per field. injectMembers then walks through them in
 * a fixed order: it calls get() on eleven providers and passes the localDateProvider itself, so
 * the fragment holds eleven values resolved at injection time and one source it can ask again.
 * Each value is written by a public static injector that assigns the fragment's field directly,
 * which lets any one field be set on its own without building the whole injector.
 */
package works.jubilee.timetree.features.home.presentation;

import javax.inject.Provider;

import app.buildconfig.EnvironmentConfig;
import dagger.MembersInjector;
import org.threeten.bp.LocalDate;
import works.jubilee.timetree.core.datetime.EventDateFormatter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.dialogmanager.DialogManager2;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.gift.domain.GiftPreferences;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Despite the name, this provides a ValueCallback and not a Provider; injectMembers calls get()
   * on it and stores the resulting ValueCallback in the fragment's drawerViewProvider field.
   */
  private final Provider<ValueCallback> drawerViewProvider;

  /**
   * Like drawerViewProvider, the fragment's tabViewProvider field receives a HomeTabViewFactory
   * value, not a Provider.
   */
  private final Provider<HomeTabViewFactory> tabViewProvider;

  private final Provider<HomeScreenNavigator> homeScreenHandlerProvider;

  private final Provider<EnvironmentConfig> environmentConfigProvider;

  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  /**
   * Unlike the other eleven fields, this Provider is stored on the fragment as is; it is never
   * resolved inside this class.
   */
  private final Provider<LocalDate> localDateProvider;

  private final Provider<GiftPreferences> giftManagerProvider;

  private final Provider<HomeEventFlows> homeStateProvider;

  private final Provider<EventDateFormatter> dateTimeFormatterProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<DialogManager2.Factory> dialogManagerFactoryProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * The constructor only stores the twelve providers; none is called until injectMembers runs, so
   * building the injector has no side effects on the dependency graph.
   */
  public HomeFragmentMembersInjector(Provider<ValueCallback> drawerViewProvider,
      Provider<HomeTabViewFactory> tabViewProvider,
      Provider<HomeScreenNavigator> homeScreenHandlerProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<LocalDate> localDateProvider, Provider<GiftPreferences> giftManagerProvider,
      Provider<HomeEventFlows> homeStateProvider,
      Provider<EventDateFormatter> dateTimeFormatterProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<DialogManager2.Factory> dialogManagerFactoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    // Each argument is stored without a null check; a null provider fails only when injectMembers
    // calls get() on it.
    this.drawerViewProvider = drawerViewProvider;
    this.tabViewProvider = tabViewProvider;
    this.homeScreenHandlerProvider = homeScreenHandlerProvider;
    this.environmentConfigProvider = environmentConfigProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.localDateProvider = localDateProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.homeStateProvider = homeStateProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.dialogManagerFactoryProvider = dialogManagerFactoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ValueCallback> drawerViewProvider, Provider<HomeTabViewFactory> tabViewProvider,
      Provider<HomeScreenNavigator> homeScreenHandlerProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<LocalDate> localDateProvider, Provider<GiftPreferences> giftManagerProvider,
      Provider<HomeEventFlows> homeStateProvider,
      Provider<EventDateFormatter> dateTimeFormatterProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<DialogManager2.Factory> dialogManagerFactoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    // The argument order must match the constructor's parameter order exactly, because several
    // parameters share the Provider type and a swap would still compile where the generic types
    // match.
    return new HomeFragmentMembersInjector(drawerViewProvider, tabViewProvider, homeScreenHandlerProvider, environmentConfigProvider, calendarDisplayStateProvider, localDateProvider, giftManagerProvider, homeStateProvider, dateTimeFormatterProvider, localeManagerProvider, dialogManagerFactoryProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Providers are called in field-declaration order, one get() each per injectMembers call; if a
    // provider throws, the fields later in the list stay unset.
    injectDrawerViewProvider(instance, drawerViewProvider.get());
    injectTabViewProvider(instance, tabViewProvider.get());
    injectHomeScreenHandler(instance, homeScreenHandlerProvider.get());
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    // The provider is passed without calling get(). This lets the fragment obtain a LocalDate
    // whenever it needs one, rather than holding a single value fixed at attach time.
    injectLocalDateProvider(instance, localDateProvider);
    // Each injected value is resolved now, so a later change in what a provider would return does
    // not reach the fragment until injectMembers runs again.
    injectGiftManager(instance, giftManagerProvider.get());
    injectHomeState(instance, homeStateProvider.get());
    injectDateTimeFormatter(instance, dateTimeFormatterProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectDialogManagerFactory(instance, dialogManagerFactoryProvider.get());
    // The event logger is the last field set, so once it is assigned, every other field has
    // already been filled.
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Injects the drawerViewProvider field.
   */
  public static void injectDrawerViewProvider(HomeFragment instance,
      ValueCallback drawerViewProvider) {
    // Direct field assignment means HomeFragment must expose the field to this package; the static
    // form lets it be set alone.
    instance.drawerViewProvider = drawerViewProvider;
  }

  /**
   * Injects the tabViewProvider field.
   */
  public static void injectTabViewProvider(HomeFragment instance,
      HomeTabViewFactory tabViewProvider) {
    // The value is a HomeTabViewFactory even though the field is named like a provider.
    instance.tabViewProvider = tabViewProvider;
  }

  /**
   * Injects the homeScreenHandler field.
   */
  public static void injectHomeScreenHandler(HomeFragment instance,
      HomeScreenNavigator homeScreenHandler) {
    // Stores the navigator under the field name homeScreenHandler; the two names differ and both
    // are used as they stand.
    instance.homeScreenHandler = homeScreenHandler;
  }

  /**
   * Injects the environmentConfig field.
   */
  public static void injectEnvironmentConfig(HomeFragment instance,
      EnvironmentConfig environmentConfig) {
    // Stores the EnvironmentConfig instance resolved during this injectMembers pass.
    instance.environmentConfig = environmentConfig;
  }

  /**
   * Injects the calendarDisplayState field.
   */
  public static void injectCalendarDisplayState(HomeFragment instance,
      CalendarStateManager calendarDisplayState) {
    // The CalendarStateManager is stored in a field named calendarDisplayState.
    instance.calendarDisplayState = calendarDisplayState;
  }

  /**
   * Injects the localDateProvider field.
   */
  public static void injectLocalDateProvider(HomeFragment instance,
      Provider<LocalDate> localDateProvider) {
    // This stores a Provider, not a LocalDate. Code that reads the field must call get() to
    // obtain a value.
    instance.localDateProvider = localDateProvider;
  }

  /**
   * Injects the giftManager field.
   */
  public static void injectGiftManager(HomeFragment instance,
      GiftPreferences giftManager) {
    // The GiftPreferences value goes into the field named giftManager.
    instance.giftManager = giftManager;
  }

  /**
   * Injects the homeState field.
   */
  public static void injectHomeState(HomeFragment instance, HomeEventFlows homeState) {
    // A HomeEventFlows value goes into the field named homeState.
    instance.homeState = homeState;
  }

  /**
   * Injects the dateTimeFormatter field.
   */
  public static void injectDateTimeFormatter(HomeFragment instance,
      EventDateFormatter dateTimeFormatter) {
    // An EventDateFormatter goes into the field named dateTimeFormatter.
    instance.dateTimeFormatter = dateTimeFormatter;
  }

  /**
   * Injects the localeManager field.
   */
  public static void injectLocaleManager(HomeFragment instance,
      LocaleManager localeManager) {
    // Assigns the locale manager with no null check.
    instance.localeManager = localeManager;
  }

  /**
   * Injects the dialogManagerFactory field.
   */
  public static void injectDialogManagerFactory(HomeFragment instance,
      DialogManager2.Factory dialogManagerFactory) {
    // Stores the factory itself, not a dialog manager; the fragment is left to build its manager
    // from it.
    instance.dialogManagerFactory = dialogManagerFactory;
  }

  /**
   * Injects the eventLogger field.
   */
  public static void injectEventLogger(HomeFragment instance, EventLogger eventLogger) {
    // Assigns the event logger directly, as the other static injectors do.
    instance.eventLogger = eventLogger;
  }
}
