/*
 * Binds a ConstraintLayout-rooted layout to the fields of GlobalMenuCalendarBinding, and also owns
 * the binding of an included create-button layout. mapBindings locates the views once into a
 * 15-slot array; they are cast and passed to the superclass, while the included binding sits in
 * slot 3 and is held as mboundView1. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each act on this binding first and then on mboundView1, so the two are rebound
 * together.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class GlobalCalendarBinding extends GlobalMenuCalendarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the same 15 slots that mapBindings is given below.
    sIncludes = new IncludedLayouts(15);
    // The include lives inside the view in slot 1, and its binding goes to slot 3; the name, slot
    // and layout ID arrays are parallel, with one entry per include.
    sIncludes.setIncludes(1, 
            new String[] {"view_global_calendar_create_button"},
            new int[] {3},
            new int[] {works.jubilee.timetree.LayoutIds.view_global_calendar_create_button});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 4 to 14 come from IDs; slots 0, 1 and 3 are left for the root, the include's
    // parent and the include itself.
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.dummy_header, 2);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.scroll_view, 4);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.container, 5);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.banner_container, 6);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.banner_list, 7);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.indicator, 8);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.banner_bottom_divider, 9);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendar_list, 10);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.official_calendar_list, 11);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.official_calendar_recommend_list_top_divider, 12);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.official_calendar_recommend_list, 13);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendar_recommend_list, 14);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final works.jubilee.timetree.databinding.GlobalCalendarCreateButtonBinding mboundView1;

  private long mDirtyFlags = -1L;

  @SuppressWarnings("unchecked")
  public GlobalCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private GlobalCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, not slot order; dummy_header
    // is wrapped in its own header binding, or passed as null when that view is absent.
    super(bindingComponent, root, 0
        , (com.google.android.material.divider.MaterialDivider) bindings[9]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.LinearLayout) bindings[5]
        , bindings[2] != null ? works.jubilee.timetree.databinding.GlobalMenuListHeaderBinding.bind((android.view.View) bindings[2]) : null
        , (works.jubilee.timetree.ui.globalmenu.RecyclerViewIndicatorView) bindings[8]
        , (androidx.compose.ui.platform.ComposeView) bindings[11]
        , (androidx.compose.ui.platform.ComposeView) bindings[13]
        , (com.google.android.material.divider.MaterialDivider) bindings[12]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        );
    this.calendarNewButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 3 holds a binding object, not a view, because setIncludes routed the included layout
    // there.
    this.mboundView1 = (works.jubilee.timetree.databinding.GlobalCalendarCreateButtonBinding) bindings[3];
    // Makes the child route its rebind requests through this binding instead of scheduling its
    // own.
    setContainedBinding(this.mboundView1);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The child is marked dirty too, so a full invalidate reaches the included layout.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared first, then the included binding runs any bindings it has pending.
    executeBindingsOn(mboundView1);
  }

  /**
   * Sets the lifecycle owner and forwards it to the included create-button binding.
   */
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }
}
