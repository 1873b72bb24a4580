/*
 * Sets two fields of an EULADialogFragment from providers held at construction: a LocaleManager
 * and a ChromeTabLauncher. injectMembers() fetches one value from each provider and assigns it
 * through the public static setters, which can also be called on their own.
 */
package works.jubilee.timetree.ui.intro;

import javax.inject.Provider;

import customtab.ChromeTabLauncher;

import works.jubilee.timetree.core.locale.LocaleManager;

import dagger.MembersInjector;

public final class EulaDialogFragment_MembersInjector implements MembersInjector<EULADialogFragment> {
    private final Provider<LocaleManager> localeManagerProvider;
    private final Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider;

    public EulaDialogFragment_MembersInjector(Provider<LocaleManager> localeManagerProvider, Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider) {
        this.localeManagerProvider = localeManagerProvider;
        this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
    }

    /**
     * Static factory equal to calling the constructor with the same two providers.
     */
    public static MembersInjector<EULADialogFragment> create(Provider<LocaleManager> localeManagerProvider, Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider) {
        return new EulaDialogFragment_MembersInjector(localeManagerProvider, chromeCustomTabsLauncherProvider);
    }

    public static void injectChromeCustomTabsLauncher(EULADialogFragment instance, ChromeTabLauncher chromeCustomTabsLauncher) {
        instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
    }

    public static void injectLocaleManager(EULADialogFragment instance, LocaleManager localeManager) {
        instance.localeManager = localeManager;
    }

    @Override
    public void injectMembers(EULADialogFragment instance) {
        // The locale manager is set before the tab launcher; each provider's get() runs once per
        // injectMembers() call.
        injectLocaleManager(instance, localeManagerProvider.get());
        injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
    }
}
