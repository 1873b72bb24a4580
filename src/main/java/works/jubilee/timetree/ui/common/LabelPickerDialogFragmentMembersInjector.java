package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.label.LabelRepository;

import zd.g_2;

/**
 * Fills the four injected fields of a LabelPickerDialogFragment. Each provider's get() runs once
 * per injectMembers call.
 */
public final class LabelPickerDialogFragmentMembersInjector implements nd.b_2<LabelPickerDialogFragment> {
  private final g_2<CalendarRepositoryImpl> calendarRepositoryProvider;

  private final g_2<EventRepository2> eventRepositoryProvider;

  private final g_2<LabelRepository> labelRepositoryProvider;

  private final g_2<TooltipController> tooltipManagerProvider;

  public LabelPickerDialogFragmentMembersInjector(
      g_2<CalendarRepositoryImpl> calendarRepositoryProvider,
      g_2<EventRepository2> eventRepositoryProvider,
      g_2<LabelRepository> labelRepositoryProvider,
      g_2<TooltipController> tooltipManagerProvider) {
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  public static nd.b_2<LabelPickerDialogFragment> create(
      g_2<CalendarRepositoryImpl> calendarRepositoryProvider,
      g_2<EventRepository2> eventRepositoryProvider,
      g_2<LabelRepository> labelRepositoryProvider,
      g_2<TooltipController> tooltipManagerProvider) {
    return new LabelPickerDialogFragmentMembersInjector(
        calendarRepositoryProvider,
        eventRepositoryProvider,
        labelRepositoryProvider,
        tooltipManagerProvider);
  }

  /**
   * The static inject methods write fields directly, so these fields must stay reachable from this
   * package. They can also be called without an injector instance.
   */
  public static void injectCalendarRepository(LabelPickerDialogFragment instance,
      CalendarRepositoryImpl calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  public static void injectEventRepository(LabelPickerDialogFragment instance,
      EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectLabelRepository(LabelPickerDialogFragment instance,
      LabelRepository labelRepository) {
    instance.labelRepository = labelRepository;
  }

  public static void injectTooltipManager(LabelPickerDialogFragment instance,
      TooltipController tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  @Override
  public void injectMembers(LabelPickerDialogFragment instance) {
    // Each value is stored as returned by its provider, with no null check.
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }
}
