/*
 * Concrete binding for the event detail view. The static table maps 27 view ids to slots 1 to 27
 * of the array that mapBindings fills, and slot 0 is the EventDetailBorderLayout root, which this
 * class keeps privately. The constructor passes the slots to the base class in field order, not
 * slot order, then clears the root tag and schedules a first pass. With no variables or observed
 * fields, setVariable, onFieldChange and executeBindings do no view work.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventdetail.EventAtTextView;
import works.jubilee.timetree.ui.eventdetail.EventDetailBorderLayout;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public class ViewEventDetailBindingImpl extends ViewEventDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers and constructor positions differ. The entry mapped to 18 becomes
        // commentCount, the first constructor argument, and the entry mapped to 1 becomes
        // eventAttendeesContainer.
        sViewsWithIds.put(2131296753, 1);
        sViewsWithIds.put(2131296751, 2);
        sViewsWithIds.put(2131296767, 3);
        sViewsWithIds.put(2131296800, 4);
        sViewsWithIds.put(2131296914, 5);
        sViewsWithIds.put(2131296798, 6);
        sViewsWithIds.put(2131296797, 7);
        sViewsWithIds.put(2131296913, 8);
        sViewsWithIds.put(2131296795, 9);
        sViewsWithIds.put(2131296755, 10);
        sViewsWithIds.put(2131296904, 11);
        sViewsWithIds.put(2131296754, 12);
        sViewsWithIds.put(2131296773, 13);
        sViewsWithIds.put(2131296907, 14);
        sViewsWithIds.put(2131296772, 15);
        sViewsWithIds.put(2131296619, 16);
        sViewsWithIds.put(2131297064, 17);
        sViewsWithIds.put(2131296590, 18);
        sViewsWithIds.put(2131296600, 19);
        sViewsWithIds.put(2131296937, 20);
        sViewsWithIds.put(2131296940, 21);
        sViewsWithIds.put(2131297043, 22);
        sViewsWithIds.put(2131296803, 23);
        sViewsWithIds.put(2131296746, 24);
        sViewsWithIds.put(2131296745, 25);
        sViewsWithIds.put(2131297250, 26);
        sViewsWithIds.put(2131297251, 27);
    }
    private final EventDetailBorderLayout mboundView0;
    private  long mDirtyFlags = -1L;
    public ViewEventDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 slots: the root at 0 plus the 27 id entries at 1 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ViewEventDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observable fields matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (TextView) bindings[18]
            , (View) bindings[19]
            , (LinearLayout) bindings[16]
            , (EventAtTextView) bindings[25]
            , (LinearLayout) bindings[24]
            , (RecyclerView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[23]
            , (IconTextView) bindings[11]
            , (IconTextView) bindings[14]
            , (IconTextView) bindings[8]
            , (IconTextView) bindings[5]
            , (TextView) bindings[20]
            , (View) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[26]
            , (PublicEventOgpView) bindings[27]
            );
        // The base class has no root field, so the root is cast here and kept in this class.
        this.mboundView0 = (EventDetailBorderLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x1, so hasPendingBindings stays true until the first pass.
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
    public boolean setVariable(int variableId, Object variable)  {
            // Returns true for every id and ignores the value.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits is the entire pass, since no view here depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
