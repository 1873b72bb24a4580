package works.jubilee.timetree.ui.assistantupdate;

/**
 * UpdateAssistantActivity casts its component to this type to inject its fields.
 */
public interface UpdateAssistantActivityInjector {
    void injectUpdateAssistantActivity(UpdateAssistantActivity activity);
}
