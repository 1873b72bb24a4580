package works.jubilee.timetree.ui.debug;

/**
 * DebugNorroTiaSearchActivity casts its component to this type to inject its fields.
 */
public interface DebugNorroTiaSearchActivityInjector {
    void injectDebugNorroTiaSearchActivity(DebugNorroTiaSearchActivity activity);
}
