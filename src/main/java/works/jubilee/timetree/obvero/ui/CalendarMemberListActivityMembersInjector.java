/*
 * Fills five fields of a CalendarMemberListActivity, holding one Provider per field and resolving
 * each at injection time. injectMembers calls get() on every provider and passes the result to the
 * matching static setter in declaration order: event logger, share dialog factory, member display
 * helper, count checker, guide helper. The static setters write straight into the activity's
 * fields, so those fields must be visible from this package, and each call overwrites them.
 */
package works.jubilee.timetree.obvero.ui;

import dagger.MembersInjector;

import app.analytics.EventLogger;

import works.jubilee.timetree.obvero.usecase.WelroLioCountChecker;
import works.jubilee.timetree.obvero.usecase.WelroLioGuideHelper;
import works.jubilee.timetree.share.ShareDialogPresenter;

import dagger.internal.Provider;

public final class CalendarMemberListActivityMembersInjector implements MembersInjector<CalendarMemberListActivity> {
  /**
   * Each provider below is kept as given. A value is requested only when injectMembers runs, so
   * injecting twice can yield different instances if a provider does not cache.
   */
  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<ShareDialogPresenter.Factory> shareDialogFragmentResultObserverFactoryProvider;

  /**
   * Field names do not follow their types: calendarMemberListHelper holds a MemberDisplayHelper,
   * and checkWellaLorMaxCountLimit holds a WelroLioCountChecker.
   */
  private final Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final Provider<WelroLioCountChecker> checkWellaLorMaxCountLimitProvider;

  private final Provider<WelroLioGuideHelper> welroLioBirthdayStickerGuideProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until injectMembers runs.
   */
  public CalendarMemberListActivityMembersInjector(Provider<EventLogger> eventLoggerProvider,
      Provider<ShareDialogPresenter.Factory> shareDialogFragmentResultObserverFactoryProvider,
      Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider<WelroLioCountChecker> checkWellaLorMaxCountLimitProvider,
      Provider<WelroLioGuideHelper> welroLioBirthdayStickerGuideProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
    this.shareDialogFragmentResultObserverFactoryProvider = shareDialogFragmentResultObserverFactoryProvider;
    this.calendarMemberListHelperProvider = calendarMemberListHelperProvider;
    this.checkWellaLorMaxCountLimitProvider = checkWellaLorMaxCountLimitProvider;
    this.welroLioBirthdayStickerGuideProvider = welroLioBirthdayStickerGuideProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor and returns the result
   * typed as MembersInjector.
   */
  public static MembersInjector<CalendarMemberListActivity> create(
      Provider<EventLogger> eventLoggerProvider,
      Provider<ShareDialogPresenter.Factory> shareDialogFragmentResultObserverFactoryProvider,
      Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider<WelroLioCountChecker> checkWellaLorMaxCountLimitProvider,
      Provider<WelroLioGuideHelper> welroLioBirthdayStickerGuideProvider) {
    return new CalendarMemberListActivityMembersInjector(eventLoggerProvider, shareDialogFragmentResultObserverFactoryProvider, calendarMemberListHelperProvider, checkWellaLorMaxCountLimitProvider, welroLioBirthdayStickerGuideProvider);
  }

  @Override
  public void injectMembers(CalendarMemberListActivity instance) {
    // All five get() calls happen here, one per field. If any of them throws, the fields already
    // set stay set and the rest are left untouched.
    injectEventLogger(instance, eventLoggerProvider.get());
    injectShareDialogFragmentResultObserverFactory(instance, shareDialogFragmentResultObserverFactoryProvider.get());
    injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    injectCheckWellaLorMaxCountLimit(instance, checkWellaLorMaxCountLimitProvider.get());
    injectWelroLioBirthdayStickerGuide(instance, welroLioBirthdayStickerGuideProvider.get());
  }

  public static void injectEventLogger(CalendarMemberListActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Can be called directly as well as through injectMembers. There is no null check, so a null
   * argument is stored as is.
   */
  public static void injectShareDialogFragmentResultObserverFactory(
      CalendarMemberListActivity instance,
      ShareDialogPresenter.Factory shareDialogFragmentResultObserverFactory) {
    instance.shareDialogFragmentResultObserverFactory = shareDialogFragmentResultObserverFactory;
  }

  public static void injectCalendarMemberListHelper(CalendarMemberListActivity instance,
      MemberDisplayHelper calendarMemberListHelper) {
    instance.calendarMemberListHelper = calendarMemberListHelper;
  }

  public static void injectCheckWellaLorMaxCountLimit(CalendarMemberListActivity instance,
      WelroLioCountChecker checkWellaLorMaxCountLimit) {
    instance.checkWellaLorMaxCountLimit = checkWellaLorMaxCountLimit;
  }

  /**
   * Sets the guide helper field, the last of the five in the order injectMembers uses.
   */
  public static void injectWelroLioBirthdayStickerGuide(CalendarMemberListActivity instance,
      WelroLioGuideHelper welroLioBirthdayStickerGuide) {
    instance.welroLioBirthdayStickerGuide = welroLioBirthdayStickerGuide;
  }
}
