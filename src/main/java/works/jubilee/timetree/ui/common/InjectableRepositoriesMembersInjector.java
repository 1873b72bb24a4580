/*
 * Fills four fields of a LabelSelectDialog from Dagger providers: the calendar, event and label
 * repositories and a tooltip manager. Providers are stored at construction, either directly or
 * through the static create factory. injectMembers calls get on each one and passes the result to
 * a static setter that writes the field on the instance. Each setter can also be used alone to set
 * one field.
 */
package works.jubilee.timetree.ui.common;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.repository.calendar.CalendarRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.repository.label.LabelRepository2;

public final class InjectableRepositoriesMembersInjector implements MembersInjector<LabelSelectDialog> {
  /**
   * Providers are queried only inside injectMembers, and every call asks each of them again.
   */
  private final Provider<CalendarRepository> calendarRepositoryProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<LabelRepository2> labelRepositoryProvider;

  private final Provider<TooltipManager> tooltipManagerProvider;

  public InjectableRepositoriesMembersInjector(Provider<CalendarRepository> calendarRepositoryProvider, Provider<EventRepository3> eventRepositoryProvider, Provider<LabelRepository2> labelRepositoryProvider, Provider<TooltipManager> tooltipManagerProvider) {
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  public static MembersInjector<LabelSelectDialog> create(
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<TooltipManager> tooltipManagerProvider) {
    return new InjectableRepositoriesMembersInjector(calendarRepositoryProvider, eventRepositoryProvider, labelRepositoryProvider, tooltipManagerProvider);
  }

  public static void injectCalendarRepository(LabelSelectDialog instance,
      CalendarRepository calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  public static void injectEventRepository(LabelSelectDialog instance,
      EventRepository3 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectLabelRepository(LabelSelectDialog instance,
      LabelRepository2 labelRepository) {
    instance.labelRepository = labelRepository;
  }

  public static void injectTooltipManager(LabelSelectDialog instance,
      TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  @Override
  public void injectMembers(LabelSelectDialog instance) {
    // Fields are written in this fixed order; if a provider throws, the fields set before it stay
    // written and the later ones stay unset.
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }
}
