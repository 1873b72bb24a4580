/*
 * Single-method contract that BaseLocalReminderReceiver casts its Hilt component to, in order to
 * inject a LocalReminderReceiver.
 */
package works.jubilee.timetree.application.alarm;

public interface LocalReminderReceiverComponent {
  void injectLocalReminderReceiver(LocalReminderReceiver receiver);
}
