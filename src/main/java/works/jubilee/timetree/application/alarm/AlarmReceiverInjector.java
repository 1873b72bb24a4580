/*
 * Implemented by a generated component to fill an AlarmReceiver's injected fields.
 */
package works.jubilee.timetree.application.alarm;

public interface AlarmReceiverInjector {

    void injectAlarmReceiver(AlarmReceiver receiver);
}
