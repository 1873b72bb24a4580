package works.jubilee.timetree.ui.norrotia;

/**
 * NorroTiaSearchWarningActivity casts its component to this type to inject its fields.
 */
public interface NorroTiaSearchWarningActivityInjector {
    void injectNorroTiaSearchWarningActivity(NorroTiaSearchWarningActivity activity);
}
