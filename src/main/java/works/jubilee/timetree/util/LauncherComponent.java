/*
 * Re-declares the two launcher accessors of UrlUtils.LauncherEntryPoint, marking both results
 * @NotNull.
 */
package works.jubilee.timetree.util;

import org.jetbrains.annotations.NotNull;

import app.customtab.CustomTabLauncher;
import launcher.UrlLaunchHandler;

public interface LauncherComponent extends UrlUtils.LauncherEntryPoint {
    @Override
    @NotNull
    UrlLaunchHandler urlLaunchHandler();

    @Override
    @NotNull
    CustomTabLauncher chromeTabsLauncher();
}
