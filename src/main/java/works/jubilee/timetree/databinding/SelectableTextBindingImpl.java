/*
 * Binds a SelectableLabelViewModel to a selectable text row. The row's text, background drawable,
 * selected state, check drawable and height each come from an observable field, and the view
 * model's onClick method receives clicks on the row container. Setting the view model, or a change
 * in any of the five observables, raises one bit in dirtyFlags. executeBindings snapshots the bits
 * and rereads only the observables whose own bit, the view-model bit or the invalidate bit is set.
 * It re-registers listeners on those observables and pushes their values through
 * BackgroundBindingAdapter, TextBindingAdapter and ViewBindingsKt. A reusable
 * ViewModelClickListener carries each click from the container to the view model.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import app.resource.DimensionRes;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;

public class SelectableTextBindingImpl extends SingleSelectTextItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Only the check view is found by id, landing in slot 3. Slots 0 to 2 (container, label,
     * divider) carry expressions and are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(works.jubilee.timetree.ViewIds.check, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    private final android.widget.TextView label;
    @NonNull
    private final android.view.View divider;

    /**
     * Created lazily on the first bind with a non-null view model, then reused; only its target
     * view model is swapped.
     */
    private ViewModelClickListener mViewModelOnClickListener;

    /**
     * Bits 0x1 to 0x10 mark the five observables in slot order, 0x20 a new view model and 0x40 a
     * full invalidation. The -1 is replaced by 0x40 in the constructor.
     */
    private long dirtyFlags = -1L;

    public SelectableTextBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the container, label, divider and check view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private SelectableTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, 0 to 4, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        // 0x40 lies in every mask tested in executeBindings, so the first pass sets every view
        // property.
        invalidateAll();
    }

    /**
     * Invalidates any left over data-binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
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
            setViewModel((works.jubilee.timetree.ui.common.SelectableLabelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.SelectableLabelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of each per-property mask (0x61, 0x60, 0x62, 0x64, 0x68, 0x70). A new
            // view model therefore refreshes every output and re-registers all five observables.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the first argument given to updateRegistration in executeBindings: 0
        // text, 1 background, 2 selected, 3 check, 4 height. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBackground((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelCheck((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelHeight((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<String> ViewModelText, int fieldId) {
        // An observable reports a new value with the _all id. Only then is the text bit 0x1 set
        // and true returned; any other id leaves the flags alone.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBackground, int fieldId) {
        // Same pattern as the text handler. The five handlers differ only in the bit they raise,
        // from 0x1 to 0x10 in slot order.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheck(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelCheck, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeight(androidx.databinding.ObservableInt ViewModelHeight, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive while views are being
        // updated set new bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String ViewModelTextGet = null;
        android.view.View.OnClickListener ViewModelOnClickListenerAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.ui.common.SelectableLabelViewModel viewModel = this.mViewModel;
        android.graphics.drawable.Drawable ViewModelBackgroundGet = null;
        androidx.databinding.ObservableField<String> ViewModelText = null;
        java.lang.String ViewModelSelectedGetTypefaceBOLDNORMAL = null;
        android.graphics.drawable.Drawable ViewModelCheckGet = null;
        float ViewModelSelectedGetBooleanR_dimenSingleSelectTextSelectedR_dimenSingleSelectTextDefault = 0f;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBackground = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelCheck = null;
        boolean ViewModelSelectedGetBoolean = false;
        androidx.databinding.ObservableInt ViewModelHeight = null;
        androidx.databinding.ObservableBoolean ViewModelSelected = null;
        int ViewModelHeightGet = 0;

        // 0x7f covers all seven flags. With none set, every read is skipped, and so is every view
        // update below.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Example: a text change sets 0x1, which matches 0x61 but not 0x60, 0x62, 0x64,
                // 0x68 or 0x70. So only the text is reread and only TextBindingAdapter.setText
                // runs.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.text
                            ViewModelText = viewModel.getText();
                        }
                        // Runs even when ViewModelText is null, so slot 0 follows the current view
                        // model's text field. A later change of that field comes back as case 0 in
                        // onFieldChange.
                        updateRegistration(0, ViewModelText);

                        if (ViewModelText != null) {
                            // read ViewModel.text.get()
                            ViewModelTextGet = ViewModelText.get();
                        }
                }
                if ((dirtyFlags & 0x60L) != 0) {


                    // Without a view model the listener stays null, and the container's click
                    // listener is cleared below. setValue likewise returns null for a null value.
                    if (viewModel != null) {
                        // read ViewModel::onClick
                        ViewModelOnClickListenerAndroidViewViewOnClickListener = (((mViewModelOnClickListener == null) ? (mViewModelOnClickListener = new ViewModelClickListener()) : mViewModelOnClickListener).setValue(viewModel));
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.background
                            ViewModelBackground = viewModel.getBackground();
                        }
                        updateRegistration(1, ViewModelBackground);

                        if (ViewModelBackground != null) {
                            // read ViewModel.background.get()
                            ViewModelBackgroundGet = ViewModelBackground.get();
                        }
                }
                // Reads the selected state and derives both the text size and the typeface from
                // it. True gives the single_select_text_selected dimension and "bold". False,
                // including a missing view model or field where the boolean keeps its false
                // default, gives single_select_text_default and "normal". getDimension returns the
                // size in pixels as a float.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.selected
                            ViewModelSelected = viewModel.getSelected();
                        }
                        updateRegistration(2, ViewModelSelected);

                        if (ViewModelSelected != null) {
                            // read ViewModel.selected.get()
                            ViewModelSelectedGetBoolean = ViewModelSelected.get();
                        }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(ViewModelSelectedGetBoolean) {
                                dirtyFlags |= 0x500L;
                        }
                        else {
                                dirtyFlags |= 0x280L;
                        }
                    }


                        // read ViewModel.selected.get() ? "bold" : "normal"
                        ViewModelSelectedGetTypefaceBOLDNORMAL = ViewModelSelectedGetBoolean ? "bold" : "normal";
                        // read ViewModel.selected.get() ? dimen.single_select_text_selected : dimen.single_select_text_default
                        ViewModelSelectedGetBooleanR_dimenSingleSelectTextSelectedR_dimenSingleSelectTextDefault = (ViewModelSelectedGetBoolean ? label.getResources().getDimension(DimensionRes.single_select_text_selected) : label.getResources().getDimension(DimensionRes.single_select_text_default));
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.check
                            ViewModelCheck = viewModel.getCheck();
                        }
                        updateRegistration(3, ViewModelCheck);

                        if (ViewModelCheck != null) {
                            // read ViewModel.check.get()
                            ViewModelCheckGet = ViewModelCheck.get();
                        }
                }
                // A missing view model or height field leaves the height at 0, which is still
                // passed to setLayoutHeight.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.height
                            ViewModelHeight = viewModel.getHeight();
                        }
                        updateRegistration(4, ViewModelHeight);

                        if (ViewModelHeight != null) {
                            // read ViewModel.height.get()
                            ViewModelHeightGet = ViewModelHeight.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // Outputs are applied only for masks that matched above, so each view property is
            // touched only when its source, the view model or the invalidate bit changed.
            BackgroundBindingAdapter.setBackground(this.container, ViewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.container.setOnClickListener(ViewModelOnClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            ViewBindingsKt.setLayoutHeight(this.label, ViewModelHeightGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextBindingAdapter.setText(this.label, ViewModelTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Size and typeface share mask 0x64, so both update together from the same boolean.
            TextBindingAdapter.setTextSize(this.label, ViewModelSelectedGetBooleanR_dimenSingleSelectTextSelectedR_dimenSingleSelectTextDefault);
            ViewBindingsKt.setTypeface(this.label, ViewModelSelectedGetTypefaceBOLDNORMAL);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The divider view's background comes from the check drawable rather than from a field
            // of its own.
            BackgroundBindingAdapter.setBackground(this.divider, ViewModelCheckGet);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        @Nullable
        private works.jubilee.timetree.ui.common.SelectableLabelViewModel value;
        /**
         * Returns null for a null value, so the binding installs no click listener; otherwise
         * returns itself to be installed.
         */
        public ViewModelClickListener setValue(works.jubilee.timetree.ui.common.SelectableLabelViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the view model most recently given to setValue.
            this.value.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel.background
        flag 2 (0x4L): viewModel.selected
        flag 3 (0x8L): viewModel.check
        flag 4 (0x10L): viewModel.height
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
