/*
 * A data-binding class. ViewDataBinding.mapBindings collects its views into an array in one pass,
 * and the private constructor casts them into fields. With no variables and no observables, every
 * binding hook does nothing or reports false.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.R;

/**
 * Binding of activity_enquete_nps: the toolbar, the eleven score views with their container and
 * the comment field with its container; it binds no variables.
 */
public class ActivityEnqueteNpsBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
     * slots 1 to 15 and the array needs 16 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.score_container, 2);
        sViewsWithIds.put(R.id.comment_container, 3);
        sViewsWithIds.put(R.id.comment, 4);
        sViewsWithIds.put(R.id.score_0, 5);
        sViewsWithIds.put(R.id.score_1, 6);
        sViewsWithIds.put(R.id.score_2, 7);
        sViewsWithIds.put(R.id.score_3, 8);
        sViewsWithIds.put(R.id.score_4, 9);
        sViewsWithIds.put(R.id.score_5, 10);
        sViewsWithIds.put(R.id.score_6, 11);
        sViewsWithIds.put(R.id.score_7, 12);
        sViewsWithIds.put(R.id.score_8, 13);
        sViewsWithIds.put(R.id.score_9, 14);
        sViewsWithIds.put(R.id.score_10, 15);
    }

    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final LinearLayout scoreContainer;
    @NonNull
    public final LinearLayout commentContainer;
    @NonNull
    public final EditText comment;
    @NonNull
    public final TextView score0;
    @NonNull
    public final TextView score1;
    @NonNull
    public final TextView score2;
    @NonNull
    public final TextView score3;
    @NonNull
    public final TextView score4;
    @NonNull
    public final TextView score5;
    @NonNull
    public final TextView score6;
    @NonNull
    public final TextView score7;
    @NonNull
    public final TextView score8;
    @NonNull
    public final TextView score9;
    @NonNull
    public final TextView score10;

    public ActivityEnqueteNpsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and puts each view whose id is listed at its
        // slot. 16 is the array size, and null means no include layouts are described to it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ActivityEnqueteNpsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local observable fields, so this binding registers nothing whose changes
        // would reach onFieldChange.
        super(bindingComponent, root, 0);
        // Slot 1 holds the toolbar's included root, which is wrapped in its own ToolbarBinding
        // rather than stored as a plain view.
        this.toolbar = ToolbarBinding.bind((View) bindings[1]);
        this.scoreContainer = (LinearLayout) bindings[2];
        this.commentContainer = (LinearLayout) bindings[3];
        this.comment = (EditText) bindings[4];
        // Each cast depends on the slot numbers in sViewsWithIds. If two entries there were
        // swapped, a field would get another view or the cast would throw ClassCastException.
        this.score0 = (TextView) bindings[5];
        this.score1 = (TextView) bindings[6];
        this.score2 = (TextView) bindings[7];
        this.score3 = (TextView) bindings[8];
        this.score4 = (TextView) bindings[9];
        this.score5 = (TextView) bindings[10];
        this.score6 = (TextView) bindings[11];
        this.score7 = (TextView) bindings[12];
        this.score8 = (TextView) bindings[13];
        this.score9 = (TextView) bindings[14];
        this.score10 = (TextView) bindings[15];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, because there is nothing to bind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells the caller that this binding has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
