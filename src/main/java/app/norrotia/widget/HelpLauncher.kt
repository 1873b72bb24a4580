package app.norrotia.widget

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import app.resources4.AppResources3
import widgethelp.HelpOpener
import works.jubilee.timetree.util.launchChromeCustomTabs

@Singleton
class HelpLauncher @Inject constructor() : HelpOpener {
    /**
     * Opens the help page directly, with no login check and no back stack beneath it.
     */
    override fun openHelpForAbout(context: Context) {
        launchChromeCustomTabs(context, context.getString(AppResources3.public_calendar_widget_help_url_for_about))
    }
}
