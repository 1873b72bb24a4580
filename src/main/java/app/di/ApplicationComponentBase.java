/*
 * A Dagger subcomponent whose abstract provision methods hand out a LocalDate, a ZoneId provider,
 * an EventDateFormatter, the LocaleManager and a DateTimeProvider to the Compose interfaces it
 * implements; its builder narrows build() to return ComposeInjectBuilders.
 */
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

@dagger.Subcomponent
public abstract class ApplicationComponentBase implements GeneratedComponent, ComposeInjectBuilders, ComposeAppComponent,
    works.jubilee.timetree.core.compose.ComposeDependencies {
  @Override
  @NotNull
  public abstract LocalDate today();

  /**
   * Unlike today(), which hands back one LocalDate per call, this returns a Provider, so a caller
   * may call get() later or repeatedly.
   */
  @Override
  @NotNull
  public abstract Provider<org.threeten.bp.ZoneId> zoneIdProvider();

  @Override
  @NotNull
  public abstract EventDateFormatter dateTimeFormatter();

  @Override
  @NotNull
  public abstract LocaleManager localeManager();

  @Override
  @NotNull
  public abstract DateTimeProvider currentTime();

  @dagger.Subcomponent.Builder
  interface ApplicationComponentBuilder extends ComposeInjectBuilders.Builder {
    @Override
    @NotNull
    ComposeInjectBuilders build();
  }
}
