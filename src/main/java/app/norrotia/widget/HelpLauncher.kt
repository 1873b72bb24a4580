/*
 * Implements HelpOpener by passing the about-widget help URL from string resources, with the given
 * context, to launchChromeCustomTabs.
 */
package app.norrotia.widget

import app.resources4.StringResources
import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import widgethelp.HelpOpener
import works.jubilee.timetree.util.launchChromeCustomTabs

@Singleton
class HelpLauncher @Inject constructor() : HelpOpener {
    override fun openHelpForAbout(context: Context) {
        launchChromeCustomTabs(context, context.getString(StringResources.public_calendar_widget_help_url_for_about))
    }
}
