/*
 * Declares the single call that sets a SearchEventActivity's injected fields.
 */
package works.jubilee.timetree.ui.searchevent;

public interface SearchEventActivityInjector {
    void injectSearchEventActivity(SearchEventActivity searchEventActivity);
}
