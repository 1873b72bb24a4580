/*
 * Single-method contract that BaseAlarmReceiver casts its Hilt component to, in order to inject an
 * AlarmReceiver.
 */
package works.jubilee.timetree.application.alarm;

public interface AlarmReceiverComponent {
  void injectAlarmReceiver(AlarmReceiver receiver);
}
