/*
 * Binds one time zone list row to a TimeZonePickerViewModel. A click on the row goes to the view
 * model, an icon text view takes its colour, and two text views show its main and sub Spannable
 * texts. Each source has a dirty bit: 0x1 colour, 0x2 sub, 0x4 main, 0x8 view model and 0x10 full
 * invalidation. These bits are set by setViewModel, invalidateAll or the observable callbacks.
 * executeBindings takes and clears the bits under the lock, re-reads and re-registers only the
 * observables whose bits are set, then writes only the views those bits affect.
 */
package works.jubilee.timetree.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import bindingadapter.TextBindingAdapter;

public class TimeZoneItemBinding extends TimeZoneListItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null since no view is located by id alone; mapBindings fills the four slots for the bound
     * views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final works.jubilee.timetree.ui.common.IconTextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private ViewModelClickListener mViewModelClickListener;

    // dirty flag
    private long mDirtyFlags = -1;

    public TimeZoneItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private TimeZoneItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Three local fields: slots 0, 1 and 2 track the colour, sub and main observables that
        // executeBindings registers.
        super(component, root, 3
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the marker tag that located the view during mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 belongs to no single source, and every mask in executeBindings includes it, so
            // all four views are rewritten on the next pass.
            mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Only viewModel is recognised; any other id returns false, telling the caller this layout
        // has no such variable.
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask, so a new view model re-reads colour, sub and main texts
            // and the click target.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument given to updateRegistration. Each handler reacts
        // only to AttrIds._all, and returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onColorChanged((ObservableInt) object, fieldId);
            case 1 :
                return onSubChanged((androidx.databinding.ObservableField<Spannable>) object, fieldId);
            case 2 :
                return onMainChanged((androidx.databinding.ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onColorChanged(ObservableInt ColorChanged, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubChanged(androidx.databinding.ObservableField<Spannable> SubChanged, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainChanged(androidx.databinding.ObservableField<Spannable> MainChanged, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fallbacks used when the view model or an observable is null: colour 0, which
        // setTextColor treats as fully transparent, and null texts.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelColorGet = 0;
        androidx.databinding.ObservableField<Spannable> viewModelMain = null;
        android.text.Spannable androidxDatabindingViewDataBindingSafeUnboxViewModelMainGet = null;
        androidx.databinding.ObservableField<Spannable> viewModelSub = null;
        android.text.Spannable androidxDatabindingViewDataBindingSafeUnboxViewModelSubGet = null;
        works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel viewModel = mViewModel;
        works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel viewModelSubJavaLangObjectNull = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        ViewModelClickListener viewModelOnClickListener = null;

        // 0x1f covers all five bits; when none are set no value is read, and the view writes below
        // still check their own masks.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means colour, view model or full invalidation. Example: a colour change alone
            // sets 0x1, so only this block and the setTextColor write run, and the texts and
            // listener stay as they were.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
                    // Registers even a null observable under local field 0, so changes from an
                    // observable of a replaced view model no longer reach this binding.
                    updateRegistration(0, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelColorGet = viewModelColor.get();
                    }
            }
            // 0x1a means sub, view model or full invalidation; a change to sub alone (0x2)
            // re-reads only this value.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sub
                        viewModelSub = viewModel.getSub();
                    }
                    updateRegistration(1, viewModelSub);


                    if (viewModelSub != null) {
                        // read viewModel.sub.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSubGet = viewModelSub.get();
                    }
            }
            // 0x1c means main, view model or full invalidation; a change to main alone (0x4)
            // re-reads only this value.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.main
                        viewModelMain = viewModel.getMain();
                    }
                    updateRegistration(2, viewModelMain);


                    if (viewModelMain != null) {
                        // read viewModel.main.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMainGet = viewModelMain.get();
                    }
            }
                // 0x18 means the click target is refreshed only with a new view model or a full
                // invalidation, never by an observable change.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onClick
                        viewModelSubJavaLangObjectNull = viewModel;
                    }
                    // When the view model is null, the listener variable stays null and the row's
                    // click handler is removed below.
                    if (viewModelSubJavaLangObjectNull != null) {
                        if (mViewModelClickListener == null) {
                            mViewModelClickListener = new ViewModelClickListener();
                        }
                        viewModelOnClickListener = mViewModelClickListener.setValue(viewModelSubJavaLangObjectNull);
                    }
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView0.setOnClickListener(viewModelOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelColorGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The main text goes to mboundView2 and the sub text to mboundView3 through
            // TextBindingAdapter, each written only when its own bits are set.
            TextBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelMainGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextBindingAdapter.setText(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelSubGet);
        }
    }
    /**
     * Forwards row clicks to the view model stored by the last setValue. The binding installs this
     * listener only after setValue received a non-null model, so onClick has a model to call.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel viewModel;
        @Override
        public void onClick(android.view.View view) {
            viewModel.onClick(view);
        }
        public ViewModelClickListener setValue(works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
    }
}
