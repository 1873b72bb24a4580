/*
 * Declares the compose dependency surface as an abstract component base that combines
 * ComposeInjectComponent and ComposeDependencies. It exposes five abstract accessors, all marked
 * @NotNull: current time, date formatting, locale, today's date and a zone-ID provider.
 */
package app.di;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.core.compose.ComposeDependencies;
import works.jubilee.timetree.core.compose.ComposeInjectComponent;
import works.jubilee.timetree.core.datetime.DateTimeProvider;
import works.jubilee.timetree.core.datetime.EventDateFormatter;
import works.jubilee.timetree.core.locale.LocaleManager;

public abstract class DateTimeEntryPoint implements ComposeInjectComponent, ComposeDependencies,
    dagger.hilt.internal.GeneratedComponent {
  interface DateTimeEntryPointBuilder extends ComposeInjectComponent.Builder {
    @Override
    @NotNull
    ComposeInjectComponent build();
  }

  @Override
  @NotNull
  public abstract DateTimeProvider currentTime();

  @Override
  @NotNull
  public abstract EventDateFormatter dateTimeFormatter();

  @Override
  @NotNull
  public abstract LocaleManager localeManager();

  @Override
  @NotNull
  public abstract org.threeten.bp.LocalDate today();

  /**
   * Uses the raw Provider type, so the value from get() is typed as Object and callers must cast
   * it.
   */
  @Override
  @NotNull
  public abstract Provider zoneIdProvider();
}
