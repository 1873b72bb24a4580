/*
 * Binds an agenda event item layout that has more than one root view, mapping eleven views into
 * the fields of its parent class. There are no variables or observable fields, so the dirty-flag
 * methods only track the first pass and executeBindings sets nothing.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EventItemBinding extends AgendaCalendarItemBinding {
  /**
   * Starts with all bits set, so the binding is pending until the first executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The seven children found by ID take slots 4 to 10. Slots 0 to 3 are filled by mapBindings
    // without this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.start_at, 4);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.end_at, 5);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.title, 6);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.reminder_icon, 7);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.recurrence_icon, 8);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.attachment_files_icon, 9);
    sViewsWithIds.put(works.jubilee.timetree.ViewIds.latest_event_activity, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView2;

  public EventItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings walks every root and fills 11 slots.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
  }

  private EventItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots,
      @NonNull Object[] bindings) {
    // Only the first root becomes the parent's root view, and 0 observable fields are registered.
    super(bindingComponent, roots[0], 0, (android.widget.ImageView) bindings[9],
        (android.widget.FrameLayout) bindings[ 3], (android.widget.TextView) bindings[ 5],
        (android.widget.TextView) bindings[ 10], (android.view.View) bindings[ 1],
        (android.widget.ImageView) bindings[ 8], (android.widget.ImageView) bindings[ 7],
        (android.widget.TextView) bindings[ 4], (android.widget.TextView) bindings[ 6]
        );
    // Clears the tags on the four views filled without an ID entry: slot 3 here, slot 1 next, and
    // slots 0 and 2 below.
    this.attendeeProfileImages.setTag(null);
    this.marker.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Uses the array form so that every root, not just the first, is tagged with this binding.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable ID as handled without storing anything.
    return true;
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
  }
}
