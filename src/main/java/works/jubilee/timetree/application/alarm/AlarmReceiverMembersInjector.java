/*
 * Sets an AlarmReceiver's alarmController from a provider held since construction, asking that
 * provider once per injectMembers call; create is a static factory that just calls the
 * constructor.
 */
package works.jubilee.timetree.application.alarm;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class AlarmReceiverMembersInjector implements MembersInjector<AlarmReceiver> {

    private final Provider<AlarmController> alarmControllerProvider;

    public AlarmReceiverMembersInjector(Provider<AlarmController> alarmControllerProvider) {
        this.alarmControllerProvider = alarmControllerProvider;
    }

    public static MembersInjector<AlarmReceiver> create(Provider<AlarmController> alarmControllerProvider) {
        return new AlarmReceiverMembersInjector(alarmControllerProvider);
    }

    /**
     * Writes the field directly without a null check, so it can also assign a controller that did
     * not come from the provider.
     */
    public static void injectAlarmController(AlarmReceiver instance, AlarmController alarmController) {
        instance.alarmController = alarmController;
    }

    @Override
    public void injectMembers(AlarmReceiver instance) {
        injectAlarmController(instance, alarmControllerProvider.get());
    }
}
