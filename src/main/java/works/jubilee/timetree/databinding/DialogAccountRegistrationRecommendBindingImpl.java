/*
 * Keeps the dialog's title and subtitle TextViews in step with the observable title and subtitle
 * fields of the view model. setViewModel, invalidateAll and changes to either observed field each
 * set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits
 * under the lock, re-reads and re-registers only the fields whose bits are set, and writes their
 * text. Registration slot 0 tracks the title and slot 1 the subtitle, and onFieldChange routes by
 * that slot.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DialogAccountRegistrationRecommendBindingImpl extends DialogAccountRegistrationRecommendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views matched by id fill slots 3 to 5. Slots 1 and 2 hold the title and subtitle
        // TextViews, found by their binding tags, and slot 0 holds the root, six slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_button, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.fb_login_button, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.fb_login_button_text, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // Members
    private long mDirtyFlags = -1L;

    public DialogAccountRegistrationRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogAccountRegistrationRecommendBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // The 2 reserves the two observable registration slots that updateRegistration uses in
        // executeBindings.
        super(bindingComponent, root,
            2
            // views
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        // set root
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // set as bound
        setRootTag(root);
        // run bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
           mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 41 is the only variable id accepted here. Any other id leaves the binding unchanged and
        // returns false.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe. The next pass therefore re-reads title and
            // subtitle from the new model and moves both registrations to its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange (
        int localFieldId, @Nullable Object object, int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only BR._all counts as a change of the field's value. Any other id returns false and
        // leaves the flags alone, while returning true lets the base class schedule the rebind.
        if (fieldId != works.jubilee.timetree.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId != works.jubilee.timetree.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;

        works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;

        // 0xf covers all four bits, so with none set the pass does nothing. Example: a title
        // change sets 0x1, which matches 0xd (0x8|0x4|0x1) but not 0xe, so only the title is
        // re-read and written.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.title : null;
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.subtitle
                    viewModelSubtitle = (viewModel != null) ? viewModel.subtitle : null;
                    // Same steps as the title path, for slot 1 and mask 0xe (0x8|0x4|0x2).
                    updateRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Text is written only after both values have been read, and only for a side whose
            // bits were set, so the other TextView keeps its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSubtitleGet);
        }
    }
}
