/*
 * Declares the single call that sets a SearchEventMenuSelectView's injected fields.
 */
package works.jubilee.timetree.ui.searchevent;

public interface SearchEventMenuSelectViewInjector {
    void injectSearchEventMenuSelectView(SearchEventMenuSelectView searchEventMenuSelectView);
}
