package app.di;

import timetree.application.TimeTreeApplication;

/**
 * A component to required operations to {@link TimeTreeApplication}
 */
public interface TimeTreeApplicationComponent {
    /**
     * BaseTimeTreeApplication.inject() calls this once, guarded by its injected flag.
     */
    void injectTimeTreeApplication(TimeTreeApplication timeTreeApplication);
}
