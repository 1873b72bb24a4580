/*
 * Binding for a fragment layout whose root includes the view_event_detail layout, held as the
 * nested EventDetailBinding detailContainer. It has no variables or expressions of its own. Its
 * dirty flags only record that the nested binding changed or that everything was invalidated, and
 * each pass clears them and flushes the nested binding's pending work. hasPendingBindings,
 * invalidateAll and setLifecycleOwner also forward to the nested binding, so the two stay in step.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentEventDetailBinding extends PluginEventDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The array has 20 slots. Slot 0 is the root, slot 1 holds the included view_event_detail
    // placed under root index 0, and slots 2 to 19 hold the views mapped by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    sIncludes.setIncludes(0, 
      new String[] {"view_event_detail"},
      new int[] {1},
      new int[] {works.jubilee.timetree.LayoutIds.view_event_detail});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_note_container, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_note, 3);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_check_list_container, 4);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_event_check_list, 5);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_check_list_title, 6);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_check_list, 7);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.border_bottom, 8);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_location_container, 9);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_event_location, 10);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_location, 11);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_map_attachment_container, 12);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_map_attachment, 13);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_url_container, 14);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon_event_url, 15);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_url, 16);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_ogp_attachment_container, 17);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_ogp_attachment, 18);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.create_button, 19);
  }

  /**
   * Starts at -1 so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentEventDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private boolean onDetailContainerChange(EventDetailBinding DetailContainer, int fieldId) {
    // Only a whole-binding change of the nested binding (BindingIds._all) marks bit 0x1. Any other
    // field id returns false and leaves the flags unchanged.
    if (fieldId == works.jubilee.timetree.BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the nested binding registered by setContainedBinding. With a local field
    // count of 1, no other case exists.
    switch(localFieldId) {
      case 0 :
        return onDetailContainerChange((EventDetailBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the nested binding counts as pending here too, even when this binding's own
    // flags are 0.
    if (detailContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    // Invalidates the nested binding as well, so its next pass rewrites all of its views.
    detailContainer.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }

    // The cleared flags are never read; the pass only runs the nested binding's bindings.
    ViewDataBinding.executeBindingsOn(detailContainer);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included layout observes with the same lifecycle as this one.
    this.detailContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts every variable id and stores nothing.
    return true;
  }

  private FragmentEventDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count for the nested binding. Each view argument is taken from
    // the slot set up in the static block; for example, bindings[19] is the MaterialButton mapped
    // from create_button.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[19]
        , (works.jubilee.timetree.databinding.EventDetailBinding) bindings[1]
        , (works.jubilee.timetree.ui.eventdetail.OvenDetailCheckListView) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (works.jubilee.timetree.core.ui.widget.MapAttachmentView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (works.jubilee.timetree.core.ui.widget.OgpAttachmentView) bindings[18]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[14]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[15]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Registers the nested binding so its change notifications reach onFieldChange as local field
    // 0.
    setContainedBinding(this.detailContainer);
    this.rootContainer.setTag(null);
    setRootTag(root);
    // Marks this binding and the nested one fully invalid and schedules the first pass.
    invalidateAll();

  }

}
