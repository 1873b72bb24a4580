/*
 * Assigns an InviteDialogGuideBottomSheetFragment's event logger, share helper and tooltip manager
 * from Dagger providers. injectMembers resolves each provider once per call and hands the value to
 * a static setter that writes the fragment field directly.
 */
package works.jubilee.timetree.ui.calendar;

import javax.inject.Provider;

import app.analytics.EventLogger;
import works.jubilee.timetree.share.CalendarShareHelper;
import works.jubilee.timetree.ui.common.TooltipManager;

import dagger.MembersInjector;

public final class InviteDialogGuideBottomSheetMembersInjector implements MembersInjector<InviteDialogGuideBottomSheetFragment> {
  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Supplies a CalendarShareHelper, which is stored in the fragment's shareDialogHelper field.
   */
  private final Provider<CalendarShareHelper> shareDialogHelperProvider;

  private final Provider<TooltipManager> tooltipManagerProvider;

  /**
   * Only stores the providers; values are resolved in injectMembers, so a failing provider fails
   * there rather than here.
   */
  public InviteDialogGuideBottomSheetMembersInjector(Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarShareHelper> shareDialogHelperProvider,
      Provider<TooltipManager> tooltipManagerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
    this.shareDialogHelperProvider = shareDialogHelperProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  public static MembersInjector<InviteDialogGuideBottomSheetFragment> create(
      Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarShareHelper> shareDialogHelperProvider,
      Provider<TooltipManager> tooltipManagerProvider) {
    return new InviteDialogGuideBottomSheetMembersInjector(eventLoggerProvider, shareDialogHelperProvider, tooltipManagerProvider);
  }

  @Override
  public void injectMembers(InviteDialogGuideBottomSheetFragment instance) {
    // Calling injectMembers again asks each provider anew and overwrites all three fields.
    injectEventLogger(instance, eventLoggerProvider.get());
    injectShareDialogHelper(instance, shareDialogHelperProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }

  /**
   * These static setters let a caller assign one field alone, and they need the fragment's fields
   * to be visible from this package.
   */
  public static void injectEventLogger(InviteDialogGuideBottomSheetFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectShareDialogHelper(InviteDialogGuideBottomSheetFragment instance,
      CalendarShareHelper shareDialogHelper) {
    instance.shareDialogHelper = shareDialogHelper;
  }

  public static void injectTooltipManager(InviteDialogGuideBottomSheetFragment instance,
      TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }
}
