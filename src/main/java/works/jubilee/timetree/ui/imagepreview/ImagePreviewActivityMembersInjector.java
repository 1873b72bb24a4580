/*
 * Fills the eight injectable fields of an ImagePreviewActivity from providers stored at
 * construction. Each injectMembers call pulls a value from every provider. The six fields shared
 * with other activities are set through BaseActivityMembersInjector's static setters, and the
 * remaining two, materialThemer and schedulers, are set through this class's own static helpers.
 * Those helpers write straight to the activity's fields, so other code can call them without an
 * instance of this class.
 */
package works.jubilee.timetree.ui.imagepreview;

import javax.inject.Provider;

import app.rx.AppRxSchedulers;
import dagger.MembersInjector;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.theming.material.DayNightThemeManager;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

public final class ImagePreviewActivityMembersInjector implements MembersInjector<ImagePreviewActivity> {
    /**
     * Holds one provider for each injected field, stored as given without checks and read only
     * inside injectMembers.
     */
    private final Provider<LocaleManager> localeManagerProvider;
    private final Provider<EventRepository3> eventRepositoryProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    private final Provider<DeviceNetworkHelper> deviceManagerProvider;
    private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;
    private final Provider<AccountEventHandler> accountEventsHandlerProvider;
    private final Provider<DayNightThemeManager> materialThemerProvider;
    private final Provider<AppRxSchedulers> schedulersProvider;

    public ImagePreviewActivityMembersInjector(Provider<LocaleManager> localeManagerProvider, Provider<EventRepository3> eventRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<DeviceNetworkHelper> deviceManagerProvider, Provider<EventCreateNotifier> createEventActionEventHandlerProvider, Provider<AccountEventHandler> accountEventsHandlerProvider, Provider<DayNightThemeManager> materialThemerProvider, Provider<AppRxSchedulers> schedulersProvider) {
        this.localeManagerProvider = localeManagerProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
        this.accountEventsHandlerProvider = accountEventsHandlerProvider;
        this.materialThemerProvider = materialThemerProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Does the same as calling the constructor with the same arguments, and each call returns a
     * new injector.
     */
    public static MembersInjector<ImagePreviewActivity> create(Provider<LocaleManager> localeManagerProvider, Provider<EventRepository3> eventRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<DeviceNetworkHelper> deviceManagerProvider, Provider<EventCreateNotifier> createEventActionEventHandlerProvider, Provider<AccountEventHandler> accountEventsHandlerProvider, Provider<DayNightThemeManager> materialThemerProvider, Provider<AppRxSchedulers> schedulersProvider) {
        return new ImagePreviewActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, materialThemerProvider, schedulersProvider);
    }

    /**
     * Assigns the field directly, so it replaces any value set earlier on that instance.
     */
    public static void injectMaterialThemer(ImagePreviewActivity instance, DayNightThemeManager materialThemer) {
        instance.materialThemer = materialThemer;
    }

    public static void injectSchedulers(ImagePreviewActivity instance, AppRxSchedulers schedulers) {
        instance.schedulers = schedulers;
    }

    @Override
    public void injectMembers(ImagePreviewActivity instance) {
        // Base-class fields are set first and this activity's own two fields last. Because get()
        // runs on every call, injecting twice may give the activity fresh objects, depending on
        // each provider.
        BaseActivityMembersInjector.injectLocaleManager(instance, this.localeManagerProvider.get());
        BaseActivityMembersInjector.injectEventRepository(instance, this.eventRepositoryProvider.get());
        BaseActivityMembersInjector.injectAccountRepository(instance, this.accountRepositoryProvider.get());
        BaseActivityMembersInjector.injectDeviceManager(instance, this.deviceManagerProvider.get());
        BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, this.createEventActionEventHandlerProvider.get());
        BaseActivityMembersInjector.injectAccountEventsHandler(instance, this.accountEventsHandlerProvider.get());
        injectMaterialThemer(instance, this.materialThemerProvider.get());
        injectSchedulers(instance, this.schedulersProvider.get());
    }
}
