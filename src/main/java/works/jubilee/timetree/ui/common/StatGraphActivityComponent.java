package works.jubilee.timetree.ui.common;

/**
 * StatGraphActivity's Hilt base casts its component to this type to inject its fields.
 */
public interface StatGraphActivityComponent {
    void injectStatGraphActivity(StatGraphActivity activity);
}
