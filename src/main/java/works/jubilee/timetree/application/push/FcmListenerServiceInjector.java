/*
 * Declares the one method a component implements to set a FcmListenerService's members.
 */
package works.jubilee.timetree.application.push;

public interface FcmListenerServiceInjector {

    void injectFcmListenerService(FcmListenerService firebaseMessagingService);
}
