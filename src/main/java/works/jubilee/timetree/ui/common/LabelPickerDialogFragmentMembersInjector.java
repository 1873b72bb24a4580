/*
 * Dagger members injector that fills four fields of a LabelPickerDialogFragment. The constructor
 * and create only store the providers, which are typed as dagger.internal.Provider. injectMembers
 * then takes one object from each provider and hands it to the matching static inject method,
 * which assigns a single field. Every field receives a resolved object rather than a provider, and
 * the static methods can also be called alone with ready objects.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.label.LabelRepository;

import dagger.internal.Provider;

public final class LabelPickerDialogFragmentMembersInjector implements dagger.MembersInjector<LabelPickerDialogFragment> {
  private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<LabelRepository> labelRepositoryProvider;

  /**
   * Supplies a TooltipController for the fragment field named tooltipManager.
   */
  private final Provider<TooltipController> tooltipManagerProvider;

  public LabelPickerDialogFragmentMembersInjector(
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<TooltipController> tooltipManagerProvider) {
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  public static dagger.MembersInjector<LabelPickerDialogFragment> create(
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<TooltipController> tooltipManagerProvider) {
    return new LabelPickerDialogFragmentMembersInjector(
        calendarRepositoryProvider,
        eventRepositoryProvider,
        labelRepositoryProvider,
        tooltipManagerProvider);
  }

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
    // Fields are set in this order; a provider whose get throws leaves the earlier fields set and
    // the later ones untouched.
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }
}
