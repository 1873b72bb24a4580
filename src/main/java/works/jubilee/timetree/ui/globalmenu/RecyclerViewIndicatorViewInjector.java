/*
 * InjectableRecyclerViewIndicatorView casts its generated component to this type before injecting
 * itself.
 */
package works.jubilee.timetree.ui.globalmenu;

public interface RecyclerViewIndicatorViewInjector {
  void injectRecyclerViewIndicatorView(RecyclerViewIndicatorView recyclerViewIndicatorView);
}
