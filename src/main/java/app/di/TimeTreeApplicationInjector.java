package app.di;

import timetree.application.TimeTreeApplication;

/**
 * ApplicationComponent implements this. TimeTreeBaseApplication casts its component to this
 * interface to inject itself.
 */
public interface TimeTreeApplicationInjector {

    void injectTimeTreeApplication(TimeTreeApplication application);
}
