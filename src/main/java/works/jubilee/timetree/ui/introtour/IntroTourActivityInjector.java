package works.jubilee.timetree.ui.introtour;

/**
 * IntroTourBaseActivity casts its component to this type to inject the tour's fields.
 */
public interface IntroTourActivityInjector {
    void injectIntroTourActivity(IntroTourActivity activity);
}
