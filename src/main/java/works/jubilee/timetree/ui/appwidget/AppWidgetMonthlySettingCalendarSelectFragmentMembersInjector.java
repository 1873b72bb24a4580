/*
 * Fills the four injected fields of an AppWidgetMonthlySettingCalendarSelectFragment: a calendar
 * repository, an importable calendar model, the coroutine dispatchers and the monthly widget
 * manager. The component obtains this injector through create. injectMembers then resolves each
 * provider once per call and passes the value to the matching static setter. Each setter is a
 * plain field assignment, so it can also be called on its own.
 */
package works.jubilee.timetree.ui.appwidget;

import dagger.MembersInjector;

import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;

import dagger.internal.Provider;

public final class AppWidgetMonthlySettingCalendarSelectFragmentMembersInjector implements MembersInjector<AppWidgetMonthlySettingCalendarSelectFragment> {
  /**
   * This provider supplies the repository that is assigned to the fragment's ovenCalendarModel
   * field.
   */
  private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

  public AppWidgetMonthlySettingCalendarSelectFragmentMembersInjector(
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<ImportableCalendarModel> importableCalendarModelProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.importableCalendarModelProvider = importableCalendarModelProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
  }

  /**
   * The providers are only stored here and are not resolved. No dependency is created until
   * injectMembers runs.
   */
  public static MembersInjector<AppWidgetMonthlySettingCalendarSelectFragment> create(
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<ImportableCalendarModel> importableCalendarModelProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    return new AppWidgetMonthlySettingCalendarSelectFragmentMembersInjector(ovenCalendarModelProvider, importableCalendarModelProvider, appCoroutineDispatchersProvider, appWidgetMonthlyManagerProvider);
  }

  @Override
  public void injectMembers(AppWidgetMonthlySettingCalendarSelectFragment instance) {
    // Fields are set in declaration order, with each get made immediately before its assignment.
    // An exception from one provider leaves the fields after it unassigned.
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    injectAppWidgetMonthlyManager(instance, appWidgetMonthlyManagerProvider.get());
  }

  /**
   * Each setter writes straight to a fragment field, so those fields must be visible within this
   * package. No value is checked for null.
   */
  public static void injectOvenCalendarModel(AppWidgetMonthlySettingCalendarSelectFragment instance,
      OvenCalendarRepository ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectImportableCalendarModel(
      AppWidgetMonthlySettingCalendarSelectFragment instance,
      ImportableCalendarModel importableCalendarModel) {
    instance.importableCalendarModel = importableCalendarModel;
  }

  public static void injectAppCoroutineDispatchers(
      AppWidgetMonthlySettingCalendarSelectFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  public static void injectAppWidgetMonthlyManager(
      AppWidgetMonthlySettingCalendarSelectFragment instance,
      MonthlyWidgetManager appWidgetMonthlyManager) {
    instance.appWidgetMonthlyManager = appWidgetMonthlyManager;
  }
}
