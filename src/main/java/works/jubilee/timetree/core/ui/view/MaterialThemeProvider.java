/*
 * Re-declares materialThemer from BaseMaterialThemeProvider so that implementers must return a
 * non-null DayNightThemeManager.
 */
package works.jubilee.timetree.core.ui.view;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.core.theming.material.DayNightThemeManager;

public interface MaterialThemeProvider extends BaseMaterialThemeProvider {

    @NotNull
    @Override
    DayNightThemeManager materialThemer();
}
