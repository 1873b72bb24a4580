/*
 * Binds a day-count row, where a view model supplies arrow text and visibility, two colors, a date
 * string and an observed title. Flag 0x2 (view model replaced) drives the plain fields, flag 0x1
 * (title changed) drives the title, and 0x4 from invalidateAll covers both. Each pass re-registers
 * the title in observer slot 0, so later title changes come back through onFieldChange, which sets
 * 0x1 and returns true to ask for another pass. The local field count of 1 passed to the
 * superclass reserves that one slot.
 */
package works.jubilee.timetree.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;

public class EventDetailHeaderBindingImpl extends DayCountListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map, so none of the five views is looked up by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public EventDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 title, 2 date, 3 arrow, 4 arrow text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EventDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.arrow.setTag(null);
        this.arrowText.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Leaves 0x4 pending so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.eventdetail.EventDayCountFragment.DayCountItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.eventdetail.EventDayCountFragment.DayCountItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x2 is set, but the title is still re-read because the outer 0x7 check in
            // executeBindings includes that bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title registered in executeBindings. No other slot is observed, so false
        // is returned and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.o0_2<Spannable>) object, fieldId);
            default :
                return false;
        }
    }
    private boolean onChangeTitle(androidx.lifecycle.o0_2<Spannable> ViewModelTitle, int fieldId) {
        // Only a fieldId equal to BR._all marks the title dirty; other ids return false and cause
        // no pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.eventdetail.EventDayCountFragment.DayCountItemViewModel viewModel = mViewModel;
        java.lang.String viewModelArrowText = null;
        androidx.lifecycle.l0_2 viewModelTitle = null;
        int viewModelBaseColor = 0;
        java.lang.String viewModelDate = null;
        Spannable viewModelTitleGetValue = null;
        boolean viewModelArrowVisible = false;
        int viewModelBackgroundColor = 0;

        // 0x7 matches any of the three bits, while the inner 0x6 check narrows to a new view model
        // or a full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.arrowText
                        viewModelArrowText = viewModel.getArrowText();
                        // read viewModel.baseColor
                        viewModelBaseColor = viewModel.getBaseColor();
                        // read viewModel.arrowVisible
                        viewModelArrowVisible = viewModel.getArrowVisible();
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
            }
                // The title is read on any dirty bit, because a new view model brings a new title
                // object and a title change needs the current value.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Registering slot 0 with the current title, null included, moves the observer
                // onto it, so an old model's title stops driving this row.
                updateLiveDataRegistration(0, viewModelTitle);


                // If the title object is null, the value stays null and the title TextView is
                // cleared.
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = (Spannable) viewModelTitle.getValue();
                }
        }
        // Example: a title-only change gives dirtyFlags 0x1. Then 0x1 & 0x6 is 0 and this block is
        // skipped, while 0x1 & 0x7 is nonzero, so only the title is written.
        if ((dirtyFlags & 0x6L) != 0) {

            this.arrow.setTextColor(viewModelBaseColor);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrInvisible(this.arrow, viewModelArrowVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrowText, viewModelArrowText);
            this.arrowText.setTextColor(viewModelBaseColor);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrInvisible(this.arrowText, viewModelArrowVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            // The color int becomes a drawable before setBackground; with a null view model it
            // stays 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
