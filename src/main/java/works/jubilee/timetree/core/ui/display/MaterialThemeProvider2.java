/*
 * Narrows the inherited materialThemer() so implementers must return a non-null DayNightManager.
 */
package works.jubilee.timetree.core.ui.display;

import app.theme2.DayNightManager;

import org.jetbrains.annotations.NotNull;

public interface MaterialThemeProvider2 extends MaterialThemeProvider {
    @Override
    @NotNull DayNightManager materialThemer();
}
