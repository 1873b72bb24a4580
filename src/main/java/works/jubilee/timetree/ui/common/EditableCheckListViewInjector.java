package works.jubilee.timetree.ui.common;

/**
 * Injects dependencies into an {@link EditableCheckListView}.
 */
public interface EditableCheckListViewInjector {
  /**
   * Sets fields on a view that already exists; it does not create one.
   */
  void injectEditableCheckListView(EditableCheckListView editableCheckListView);
}
