/*
 * Narrows IntentHelper.CustomTabsHost to non-null accessors, so implementations must supply both
 * the custom-tab launcher and the URL-launch handler.
 */
package works.jubilee.timetree.util;

import org.jetbrains.annotations.NotNull;

import customtab.ChromeTabLauncher;
import app.navigation2.NavigationHandler;

public interface LauncherEntryPoint extends IntentHelper.CustomTabsHost {

    @Override
    @NotNull
    ChromeTabLauncher chromeTabsLauncher();

    @Override
    @NotNull
    NavigationHandler urlLaunchHandler();

}
