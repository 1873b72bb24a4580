/*
 * Declares the one member-injection call that fills OvenApplication's fields.
 */
package app.di;

import works.jubilee.timetree.application.OvenApplication;

public interface TimeTreeApplicationInjector {

    void injectTimeTreeApplication(OvenApplication application);
}
