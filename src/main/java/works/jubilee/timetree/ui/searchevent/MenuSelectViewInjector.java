package works.jubilee.timetree.ui.searchevent;

/**
 * Declares a single method that takes a SearchEventMenuSelectView for injection.
 */
public interface MenuSelectViewInjector {
    void injectSearchEventMenuSelectView(SearchEventMenuSelectView searchEventMenuSelectView);
}
