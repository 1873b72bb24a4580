/*
 * Two-way binds a GenderCheckViewModel to a row with an EditText, a radio view and a tinted
 * container. executeBindings pushes the view model's display text, custom text, check drawable and
 * selected state into the views. The text watcher listener pushes edits back into
 * genderCustomText. Dirty bits 0 to 2 track the three observable fields registered in slots 0 to
 * 2, bit 3 the view model reference and bit 4 a full invalidate. setViewModel and onFieldChange
 * set bits and request a rebind. executeBindings then takes and clears the bits under the lock and
 * recomputes only the expressions whose mask meets them.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class GenderTextFieldBinding extends GenderTextItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only radio_container is found by view id, at slot 3. The root, name and radio come from
        // tags at slots 0, 1 and 2.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.radio_container, 3);
    }
    // listeners
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.genderCustomText.get()
            //         is viewModel.genderCustomText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // viewModel.genderCustomText != null
            boolean viewModelGenderCustomTextJavaLangObjectNull = false;
            // viewModel.genderCustomText
            androidx.databinding.ObservableField<java.lang.String> viewModelGenderCustomText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.common.GenderCheckViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelGenderCustomText = viewModel.getGenderCustomText();

                viewModelGenderCustomTextJavaLangObjectNull = (viewModelGenderCustomText) != (null);
                if (viewModelGenderCustomTextJavaLangObjectNull) {




                    // Setting the field fires its change callback, which sets dirty bit 0x4 and
                    // schedules a rebind that writes this same text back into name.
                    viewModelGenderCustomText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;

    public GenderTextFieldBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the bindings array size, slots 0 to 3, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GenderTextFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, used by updateRegistration and
        // onFieldChange as ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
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
                // Only bit 0x10 is set, but every mask tested in executeBindings includes it. A
                // full invalidate therefore recomputes every expression, and it is the only path
                // that attaches the text watcher.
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
        // Only the viewModel variable id is accepted. Any other id returns false and changes
        // nothing.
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
            // Bit 0x8 is part of every expression mask except the one for the watcher. A new view
            // model re-reads all its fields and re-registers observers without attaching the
            // watcher again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 for check, 1 for selected
        // and 2 for genderCustomText.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCheck((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelGenderCustomText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheck(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelCheck, int fieldId) {
        // Only a change reported with the _all id marks the binding dirty. Other property ids
        // return false and cause no rebind.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGenderCustomText(androidx.databinding.ObservableField<java.lang.String> ViewModelGenderCustomText, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives while
            // binding runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGenderDisplayText = null;
        android.graphics.drawable.Drawable viewModelCheckGet = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;
        int viewModelSelectedViewColorGradientBackgroundHighlightSurfaceViewColorGradientBackgroundDefaultSurface = 0;
        works.jubilee.timetree.ui.common.GenderCheckViewModel viewModel = mViewModel;
        java.lang.String viewModelGenderCustomTextGet = null;
        android.content.res.ColorStateList viewModelSelectedViewTextColorSecondaryViewTextColorPrimary = null;
        java.lang.String viewModelSelectedViewTypefaceBOLDViewTypefaceNORMAL = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelGenderCustomText = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelCheck = null;

        // 0x1f covers all five bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means the view model changed or everything was invalidated. The display text is
            // a plain getter, not observed, so only these bits refresh it.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.genderDisplayText
                    viewModelGenderDisplayText = viewModel.getGenderDisplayText();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.check
                    viewModelCheck = viewModel.getCheck();
                }
                // This points slot 0 at the current check field. Passing null drops the old
                // observer.
                updateRegistration(0, viewModelCheck);


                if (viewModelCheck != null) {
                    // read viewModel.check.get()
                    viewModelCheckGet = viewModelCheck.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                }
                // This re-points slot 1 at the current selected field, so toggling it later sets
                // bit 0x2.
                updateRegistration(1, viewModelSelected);


                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelSelectedGet) {
                        dirtyFlags |= 0x540L;
                }
                else {
                        dirtyFlags |= 0x2a0L;
                }
            }



                // read viewModel.selected.get() ? @color/color_surface_light_middle : @color/color_surface
                viewModelSelectedViewColorGradientBackgroundHighlightSurfaceViewColorGradientBackgroundDefaultSurface = viewModelSelectedGet ? getColorFromResource(rootContainer, design.ColorIds.color_surface_light_middle) : getColorFromResource(rootContainer, design.ColorIds.color_surface);
                // read viewModel.selected.get() ? "bold" : "normal"
                viewModelSelectedViewTypefaceBOLDViewTypefaceNORMAL = viewModelSelectedGet ? "bold" : "normal";
                // read viewModel.selected.get() ? @color/text_secondary : @color/text_primary
                viewModelSelectedViewTextColorSecondaryViewTextColorPrimary = viewModelSelectedGet ? i.a_2.getColorStateList(name.getContext(), design.ColorIds.text_secondary) : i.a_2.getColorStateList(name.getContext(), design.ColorIds.text_primary);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.genderCustomText
                    viewModelGenderCustomText = viewModel.getGenderCustomText();
                }
                // This re-points slot 2 at the current genderCustomText field. A set call from the
                // text watcher comes back through this slot as bit 0x4.
                updateRegistration(2, viewModelGenderCustomText);


                // read viewModel.genderCustomText.get()
                if (viewModelGenderCustomText != null) {
                    viewModelGenderCustomTextGet = viewModelGenderCustomText.get();
                }
            }
        }
        // Setting a null display text clears the hint.
        if ((dirtyFlags & 0x18L) != 0) {

            this.name.setHint(viewModelGenderDisplayText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // For example, if the user types "ab", the watcher stores "ab", bit 0x4 is set, and
            // this line writes "ab" into name again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelGenderCustomTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.name.setHintTextColor(viewModelSelectedViewTextColorSecondaryViewTextColorPrimary);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.setTypeface(this.name, viewModelSelectedViewTypefaceBOLDViewTypefaceNORMAL);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.backgroundTint(this.rootContainer, viewModelSelectedViewColorGradientBackgroundHighlightSurfaceViewColorGradientBackgroundDefaultSurface);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher is attached only on a pass that carries bit 0x10, that is after
            // invalidateAll. The null arguments mean no before, on or after text callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, nameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The check drawable is refreshed on bit 0x1 (the field's own change), on bit 0x8 (a
            // new view model) or on a full invalidate.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.radio, viewModelCheckGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.check
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel.genderCustomText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
