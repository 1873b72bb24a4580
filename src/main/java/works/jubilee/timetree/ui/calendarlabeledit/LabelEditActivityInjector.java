package works.jubilee.timetree.ui.calendarlabeledit;

/**
 * The component is cast to this type when the label-edit activity injects itself.
 */
public interface LabelEditActivityInjector {
    void injectLabelEditActivity(LabelEditActivity labelEditActivity);
}
