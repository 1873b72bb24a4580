/*
 * Binds a PublicEventCreateViewModel to a month calendar layout. The only value it pushes to the
 * views is the view model's color, applied as the background tint of the submit button. Setting
 * the view model or invalidating everything raises a bit in dirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits, reads the color and calls
 * ViewBindingsKt.backgroundTint. The other views are only handed to the superclass as fields, with
 * nothing bound to them.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.core.ui.util.ViewBindingsKt;

public class CalendarMonthlyBindingImpl extends EventDateSelectSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.label, 2);
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.month_container, 3);
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.back, 4);
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.month, 5);
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.next, 6);
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.calendar_monthly_pager, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout container;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation. Starting at -1 sets every bit,
     * but the constructor's invalidateAll call overwrites it with exactly 0x2.
     */
    private long dirtyFlags = -1L;

    public CalendarMonthlyBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the bindings array: slot 0 for the container, 1 for the submit
        // button, and 2 through 7 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private CalendarMonthlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the two views found without an id once mapping is done. setRootTag
        // then ties the root to this binding.
        this.container.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass applies the tint even if no
        // view model is ever set.
        invalidateAll();
    }

    /**
     * Invalidates any left over data-binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns {@code true} if any field may have been changed. This will be lazily computed and
     * can be {@code} false even if a variable or ObserveField object has been modified.
     *
     * @return {@code true} if calling {@link #executeBindings()} will change the UI.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 falls inside the 0x3 mask tested in executeBindings, so the next pass rereads
            // the color.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so a field change never
        // marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setViewModel that races with this
        // pass therefore sets a fresh bit for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int ViewModelColor = 0;
        works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the color stays 0, and that 0 is still passed to
                // backgroundTint, for example after setViewModel(null).
                if (viewModel != null) {
                    // read ViewModel.color
                    ViewModelColor = viewModel.getColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingsKt.backgroundTint(this.submitButton, ViewModelColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
