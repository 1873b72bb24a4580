/*
 * Concrete binding for the vertical_calendar_view <merge> layout, built from the array of
 * top-level views that SylaRaViewBinding.inflate collects. mapBindings fills fifteen slots, and
 * the constructor casts each slot into its matching field, clears the views' tags and tags the
 * roots with this binding before marking it dirty. There are no bound variables or expressions, so
 * the dirty flag only tracks whether a rebind is pending.
 */
package app.sylara.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import works.jubilee.timetree.sylara.CalendarAllDayEventsView;
import works.jubilee.timetree.sylara.CalendarEventsView;
import works.jubilee.timetree.sylara.CalendarVerticalDaysView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyView;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridView;

public class SylaRaViewBindingImpl extends SylaRaViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id map, mapBindings locates views only through the binding tags written into the
    // layout.
    sViewsWithIds = null;
  }

  // dirty flag
  private  long mDirtyFlags = -1L;

  public SylaRaViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // 15 is the slot count: slots 0 through 14 each feed one field, and slot 0 is the all-day
    // background view.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 15, sIncludes, sViewsWithIds));
  }

  private SylaRaViewBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // roots[0] becomes this binding's root view, so roots must hold at least one view.
    super(bindingComponent, roots[0], 0, (MaterialButton) bindings[13], (Group) bindings[4], (MaterialTextView) bindings[12], (CalendarAllDayEventsView) bindings[14], (View) bindings[0], (CalendarVerticalDaysView) bindings[6], (Group) bindings[3], (MaterialDivider) bindings[9], (MaterialDivider) bindings[7], (CalendarEventsView) bindings[10], (CalendarVerticalHourlyGridView) bindings[2], (CalendarVerticalHourlyView) bindings[8], (Group) bindings[5], (ImageView) bindings[11], (CalendarVerticalVerticalGridView) bindings[1]);
    this.allDayEventsExpand.setTag(null);
    this.allDayEventsFlag.setTag(null);
    this.allDayEventsLabel.setTag(null);
    this.alldayEvents.setTag(null);
    this.alldayEventsBg.setTag(null);
    this.days.setTag(null);
    this.daysLabelFlag.setTag(null);
    this.divider.setTag(null);
    this.dividerDays.setTag(null);
    this.events.setTag(null);
    this.horizontalGrid.setTag(null);
    this.hourly.setTag(null);
    this.hourlyFlag.setTag(null);
    this.nowMarker.setTag(null);
    this.verticalGrid.setTag(null);
    // Ties every top-level view, not only roots[0], to this binding.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 1 keeps hasPendingBindings true until executeBindings runs after requestRebind.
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
    // Any variable id is accepted and nothing is stored, since this binding declares no variable
    // fields.
    boolean variableSet = true;
      return variableSet;
  }

  // No bound expressions; only clears the dirty flags.
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never schedule a rebind.
    return false;
  }
}
