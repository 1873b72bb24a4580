/*
 * Fills four fields of a PublicEventDetailActivity (navigation, helper, eventLogger and
 * shareDialogHelper) from the providers it holds. injectMembers calls get() on each provider in
 * that order and assigns each result through a matching static method. Those static methods can
 * also be used alone to set one field without providers. create is a static factory that builds
 * the injector just as the constructor does.
 */
package works.jubilee.timetree.tortanor.ui.details;

import javax.inject.Provider;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.share.CalendarShareHelper;
import formatter.OfficialEventFormatter;
import androidx.navigation.Navigation;
import dagger.MembersInjector;

public final class PublicEventDetailMembersInjector implements MembersInjector<PublicEventDetailActivity> {
    private final Provider<Navigation> navigationProvider;

    /**
     * The provider named helperProvider yields an OfficialEventFormatter, which is stored in the
     * helper field.
     */
    private final Provider<OfficialEventFormatter> helperProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    /**
     * Likewise, shareDialogHelperProvider yields a CalendarShareHelper for the shareDialogHelper
     * field.
     */
    private final Provider<CalendarShareHelper> shareDialogHelperProvider;

    public PublicEventDetailMembersInjector(Provider<Navigation> navigationProvider,
            Provider<OfficialEventFormatter> helperProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<CalendarShareHelper> shareDialogHelperProvider) {
        this.navigationProvider = navigationProvider;
        this.helperProvider = helperProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.shareDialogHelperProvider = shareDialogHelperProvider;
    }

    public static MembersInjector<PublicEventDetailActivity> create(
            Provider<Navigation> navigationProvider, Provider<OfficialEventFormatter> helperProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<CalendarShareHelper> shareDialogHelperProvider) {
        return new PublicEventDetailMembersInjector(navigationProvider, helperProvider, eventLoggerProvider, shareDialogHelperProvider);
    }

    @Override
    public void injectMembers(PublicEventDetailActivity instance) {
        // get() is called on every injection; if one provider throws, the fields before it are
        // already set and those after it are not.
        injectNavigation(instance, navigationProvider.get());
        injectHelper(instance, helperProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectShareDialogHelper(instance, shareDialogHelperProvider.get());
    }

    public static void injectNavigation(PublicEventDetailActivity instance, Navigation navigation) {
        // A plain field write with no null check; the field must be reachable from this package.
        instance.navigation = navigation;
    }

    public static void injectHelper(PublicEventDetailActivity instance,
            OfficialEventFormatter helper) {
        instance.helper = helper;
    }

    public static void injectEventLogger(PublicEventDetailActivity instance,
            EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectShareDialogHelper(PublicEventDetailActivity instance,
            CalendarShareHelper shareDialogHelper) {
        instance.shareDialogHelper = shareDialogHelper;
    }
}
