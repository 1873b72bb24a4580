/*
 * Implemented by a generated component to fill a LocalReminderReceiver's injected fields.
 */
package works.jubilee.timetree.application.alarm;

public interface LocalReminderReceiverInjector {

    public void injectLocalReminderReceiver(works.jubilee.timetree.application.alarm.LocalReminderReceiver localReminderReceiver);
}
