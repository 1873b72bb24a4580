/*
 * Binds a gender option row made of a name label, a radio view whose background is a drawable, and
 * a root container whose tint, along with the label's typeface, follows a selected flag. The view
 * model is set through setViewModel. Its check drawable and selected flag are observables that
 * this binding listens to in local field slots 0 and 1. Each source raises its own bit in
 * mDirtyFlags, and executeBindings applies masks over those bits so that a change to one
 * observable rewrites only the views that depend on it. Registration with the observables is
 * refreshed inside executeBindings whenever the view model or that observable is dirty.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import bindingadapter.BackgroundBindingAdapter;
import bindingadapter.TextBindingAdapter;
import app.res.ColorResources;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;

public class CheckableNameItemBinding2 extends GenderSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public CheckableNameItemBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: the root container in slot 0, the name text in slot 1 and the radio view in
        // slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CheckableNameItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields tracked, matching the two slots handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.name.setTag(null);
        this.radio.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only the viewModel id is accepted; any other id returns false and changes nothing.
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.GenderCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.GenderCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for the check
        // drawable and 1 for the selected flag. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCheck((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheck(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> Check, int fieldId) {
        // Only a whole-object change (the _all id) marks the check bit. Any other property id is
        // ignored and returns false, so no rebind is requested.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // Same rule as for the check field, but this raises the selected bit 0x2.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        int androidXTtColorColorSurfaceMiddleViewSelectedAndroidColorWhiteRootContainerColorSurfaceViewSelected = 0;
        java.lang.String androidXTtUiCommonGenderCheckViewModelGenderDisplayText = null;
        java.lang.String stringValueDJVisibleBoldDJVisibleNormal = null;
        android.graphics.drawable.Drawable androidXTtUiCommonGenderCheckViewModelCheck = null;
        androidx.databinding.ObservableBoolean androidXTtUiCommonGenderCheckViewModelSelected = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> androidXTtUiCommonGenderCheckViewModelCheck1 = null;
        works.jubilee.timetree.ui.common.GenderCheckViewModel ViewModel = mViewModel;
        boolean dJVisibleInBoolean = false;

        // 0xf is the union of the four source bits. Each inner mask adds the view-model bit 0x4
        // and the invalidate-all bit 0x8 to its own observable bit.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {
                if (ViewModel != null) {
                    androidXTtUiCommonGenderCheckViewModelGenderDisplayText = ViewModel.getGenderDisplayText();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (ViewModel != null) {
                    androidXTtUiCommonGenderCheckViewModelCheck1 = ViewModel.getCheck();
                }
                // Re-registers slot 0 on whatever field the view model now returns. Passing null,
                // as happens when the view model is null, drops the listener on the earlier field.
                updateRegistration(0, androidXTtUiCommonGenderCheckViewModelCheck1);


                if (androidXTtUiCommonGenderCheckViewModelCheck1 != null) {
                    androidXTtUiCommonGenderCheckViewModelCheck = androidXTtUiCommonGenderCheckViewModelCheck1.get();
                }
            }
            // Example: when only selected changes, the flags are 0x2. Both 0x2 & 0xc and 0x2 & 0xd
            // are zero, so the text and the radio background are skipped, while 0x2 & 0xe is
            // non-zero and the typeface and tint are recomputed.
            if ((dirtyFlags & 0xeL) != 0) {

                if (ViewModel != null) {
                    androidXTtUiCommonGenderCheckViewModelSelected = ViewModel.isSelected();
                }
                updateRegistration(1, androidXTtUiCommonGenderCheckViewModelSelected);


                if (androidXTtUiCommonGenderCheckViewModelSelected != null) {
                    // With no view model or no selected field the flag stays false, which yields
                    // the normal typeface and the plain surface color.
                    dJVisibleInBoolean = androidXTtUiCommonGenderCheckViewModelSelected.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(dJVisibleInBoolean) {
                        // Records in bits 4 to 7 which branch of the selected condition applies,
                        // as the flag mapping lists.
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }


                stringValueDJVisibleBoldDJVisibleNormal = ((dJVisibleInBoolean) ? ("bold") : ("normal"));
                // The color is resolved from a resource through the root container, so it follows
                // that view's context.
                androidXTtColorColorSurfaceMiddleViewSelectedAndroidColorWhiteRootContainerColorSurfaceViewSelected = getColorFromResource(rootContainer, (dJVisibleInBoolean) ? (ColorResources.color_surface_light_middle) : (ColorResources.color_surface));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null view model leaves the text null, and that null is passed on as is.
            TextBindingAdapter.setText(this.name, androidXTtUiCommonGenderCheckViewModelGenderDisplayText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingsKt.setTypeface(this.name, stringValueDJVisibleBoldDJVisibleNormal);
            ViewBindingsKt.backgroundTint(this.rootContainer, androidXTtColorColorSurfaceMiddleViewSelectedAndroidColorWhiteRootContainerColorSurfaceViewSelected);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null check field leaves the drawable null, and the adapter still receives it.
            BackgroundBindingAdapter.setBackground(this.radio, androidXTtUiCommonGenderCheckViewModelCheck);
        }
    }

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.check
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flags 4-7 (0x10L-0x80L): selected ? bold/middle surface : normal/surface
    flag mapping end*/
}
