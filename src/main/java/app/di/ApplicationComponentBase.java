package app.di;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

import org.threeten.bp.LocalDate;
import dagger.hilt.internal.GeneratedComponent;
import works.jubilee.timetree.core.compose.ComposeInjectBuilders;
import works.jubilee.timetree.core.compose.ComposeAppComponent;
import works.jubilee.timetree.core.datetime.DateTimeProvider;
import works.jubilee.timetree.core.datetime.EventDateFormatter;
import works.jubilee.timetree.core.locale.LocaleManager;

/**
 * Each accessor overrides an interface method and stays abstract, so a concrete subclass must
 * implement every one.
 */
public abstract class ApplicationComponentBase implements GeneratedComponent, ComposeInjectBuilders, ComposeAppComponent {
  @Override
  @NotNull
  public abstract LocalDate today();

  /**
   * Raw Provider: get() returns Object, so callers must cast the result.
   */
  @Override
  @NotNull
  public abstract Provider zoneIdProvider();

  @Override
  @NotNull
  public abstract EventDateFormatter dateTimeFormatter();

  @Override
  @NotNull
  public abstract LocaleManager localeManager();

  @Override
  @NotNull
  public abstract DateTimeProvider currentTime();

  interface ApplicationComponentBuilder extends ComposeInjectBuilders.Builder {
    @Override
    @NotNull
    ComposeInjectBuilders build();
  }
}
