/*
 * Produces a DialogCandidate from a CalendarDisplaySettingsTooltipCandidate by routing it through
 * DialogModule.providesCalendarDisplaySettingsTooltip. get() resolves the tooltip from the
 * provider on each call and delegates to the static helper, which can also be called directly when
 * a caller already holds a tooltip instance.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.CalendarDisplaySettingsTooltipCandidate;

public final class CalendarDisplaySettingsTooltipFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<CalendarDisplaySettingsTooltipCandidate> tooltipProvider;

  public CalendarDisplaySettingsTooltipFactory(DialogModule module,
      Provider<CalendarDisplaySettingsTooltipCandidate> tooltipProvider) {
    this.module = module;
    this.tooltipProvider = tooltipProvider;
  }

  @Override
  public DialogCandidate get() {
    // The provider is queried before the module method runs, so the module receives a resolved
    // tooltip rather than a Provider.
    return providesCalendarDisplaySettingsTooltip(module, tooltipProvider.get());
  }

  public static CalendarDisplaySettingsTooltipFactory create(DialogModule module,
      Provider<CalendarDisplaySettingsTooltipCandidate> tooltipProvider) {
    return new CalendarDisplaySettingsTooltipFactory(module, tooltipProvider);
  }

  public static DialogCandidate providesCalendarDisplaySettingsTooltip(DialogModule instance,
      CalendarDisplaySettingsTooltipCandidate tooltip) {
    // Null results from the module are rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesCalendarDisplaySettingsTooltip(tooltip));
  }
}
