package works.jubilee.timetree.core.ui.display

import app.theme2.DayNightManager

/**
 * Provides the material themer.
 */
interface MaterialThemeProvider {
    /**
     * Returns the DayNightManager this provider exposes as its material themer.
     */
    fun materialThemer(): DayNightManager
}
