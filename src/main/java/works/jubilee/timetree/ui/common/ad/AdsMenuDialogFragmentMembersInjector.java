/*
 * Gives an AdsMenuDialogFragment its CustomTabLauncher, fetched from the provider each time
 * injectMembers runs. The static setter can also assign the launcher directly, without the
 * provider.
 */
package works.jubilee.timetree.ui.common.ad;

import dagger.MembersInjector;

import app.customtab.CustomTabLauncher;

import dagger.internal.Provider;

public final class AdsMenuDialogFragmentMembersInjector implements MembersInjector<AdsMenuDialogFragment> {
    private final Provider<CustomTabLauncher> customTabsLauncherProvider;

    public AdsMenuDialogFragmentMembersInjector(
            Provider<CustomTabLauncher> customTabsLauncherProvider) {
        // Only stores the provider; the launcher is resolved in injectMembers.
        this.customTabsLauncherProvider = customTabsLauncherProvider;
    }

    public static MembersInjector<AdsMenuDialogFragment> create(
            Provider<CustomTabLauncher> customTabsLauncherProvider) {
        return new AdsMenuDialogFragmentMembersInjector(customTabsLauncherProvider
        );
    }

    @Override
    public void injectMembers(AdsMenuDialogFragment instance) {
        // Single dependency, with one get() per injection.
        injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
    }

    public static void injectCustomTabsLauncher(AdsMenuDialogFragment instance,
                                                                                        CustomTabLauncher customTabsLauncher) {
        // Direct field write with no null check, so the field must be visible from this package.
        instance.customTabsLauncher = customTabsLauncher;
    }
}
