package app.di;

import works.jubilee.timetree.application.OvenApplication;

/**
 * A component to required operations to {@link OvenApplication}
 */
public interface TimeTreeApplicationComponent {
    /**
     * BaseTimeTreeApplication.inject() calls this once, guarded by its injected flag.
     */
    void injectTimeTreeApplication(OvenApplication timeTreeApplication);
}
