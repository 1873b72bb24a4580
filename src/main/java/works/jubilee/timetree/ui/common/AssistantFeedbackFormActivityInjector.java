package works.jubilee.timetree.ui.common;

/**
 * AssistantFeedbackFormActivity casts its component to this type to inject its fields.
 */
public interface AssistantFeedbackFormActivityInjector {
    void injectAssistantFeedbackFormActivity(AssistantFeedbackFormActivity activity);
}
