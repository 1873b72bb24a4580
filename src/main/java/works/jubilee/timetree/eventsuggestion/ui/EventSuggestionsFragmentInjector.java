/*
 * Entry point the generated component implements to inject an EventSuggestionsFragment.
 */
package works.jubilee.timetree.eventsuggestion.ui;

public interface EventSuggestionsFragmentInjector {
    void injectEventSuggestionsFragment(EventSuggestionsFragment eventSuggestionsFragment);
}
