/*
 * Keeps the manager list screen in step with its fragment and view model. Each setter or observed
 * change sets a bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears
 * those bits under the lock and reruns only the expressions whose mask they match. The view
 * model's managerList and color observables are registered as local fields 0 and 1, so their
 * changes arrive in onFieldChange. Back clicks go to the fragment through a cached
 * OnClickListenerImpl, while clicks on the text view in slot 3 call the view model's invite.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragment;
import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel;

public class FragmentNorroTiaManagerListBindingImpl extends FragmentNorroTiaManagerListBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id and placed in fixed slots:
        // action_root_container in slot 4 and organizer_list in slot 5. Slots 0 to 3 hold the
        // views that carry expressions, six slots in all, matching the count passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_root_container, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.organizer_list, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text view in slot 3: its click runs invite through mCallback4, and its text colour follows
     * the view model's color.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Created on first use and then reused; executeBindings points it at the current fragment
     * whenever the fragment bit or the full-rebind bit is set.
     */
    private OnClickListenerImpl mFragmentOnBackButtonClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and fills the six-slot array; the private constructor then casts
     * each slot to its view type.
     */
    public FragmentNorroTiaManagerListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNorroTiaManagerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, one slot for each observable registration,
        // managerList and color.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on views that carry expressions once mapBindings has located them.
        this.back.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // mDirtyFlags starts with every bit set from its initializer; invalidateAll narrows it to
        // the full-rebind bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and every block in executeBindings tests it: the
                // masks 0x14, 0x1b, 0x19, 0x1a and 0x10 all contain it, so one pass refreshes
                // everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit is set; this binding has no included child bindings to
        // check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps variable id 36 to setFragment and 41 to setViewModel and returns false for any other
     * id; a value of the wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setFragment((NorroTiaManagerListFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((NorroTiaManagerListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable NorroTiaManagerListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 marks the fragment dirty; notifyPropertyChanged tells this binding's
            // observers, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setViewModel(@Nullable NorroTiaManagerListFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks the view model dirty; both list and colour are read again, because
            // masks 0x19 and 0x1a each include 0x8.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is managerList and 1 is color, matching the updateRegistration slots;
        // returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onManagerListChanged((androidx.databinding.ObservableArrayList<works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel>) object, fieldId);
            case 1 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onManagerListChanged(androidx.databinding.ObservableArrayList<works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel> ViewModelManagerList, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        // Same rule for the colour observable, using bit 0x2.
        if (fieldId == 0) {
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
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // new bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelManagerListSize = null;
        androidx.databinding.ObservableArrayList<works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel> viewModelManagerList = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        NorroTiaManagerListFragment fragment = mFragment;
        works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel viewModel = mViewModel;
        int viewModelColorGet = 0;
        java.lang.String resourcesGetStringViewModelManagerListSize = null;
        OnClickListenerImpl fragmentOnBackButtonClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x14L) != 0) {
                // When the fragment is null the listener stays null, so the back view is left with
                // no click listener.
                if (fragment != null) {
                    // read fragment::onBackButtonClicked, reusing the cached listener
                    fragmentOnBackButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnBackButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBackButtonClickedAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // 0x1b is 0x10, 0x8, 0x2 and 0x1 combined: the view model is read only when everything,
        // the view model itself, the colour or the list changed.
        if ((dirtyFlags & 0x1bL) != 0) {



                if ((dirtyFlags & 0x19L) != 0) {
                        // read viewModel.managerList
                        viewModelManagerList = (viewModel != null) ? viewModel.managerList : null;
                        // Moves slot 0's listener to the current list, or drops it when the list
                        // is null, so swapping view models stops watching the old list.
                        updateRegistration(0, viewModelManagerList);


                        // read viewModel.managerList.size() ?: 0
                        viewModelManagerListSize = java.lang.String.valueOf((viewModelManagerList != null) ? viewModelManagerList.size() : 0);
                    // For example, a list of 3 managers gives "3" as the format argument of the
                    // string resource; a null view model or list gives "0".
                    resourcesGetStringViewModelManagerListSize = title.getResources().getString(2131625277, viewModelManagerListSize);
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        // read viewModel.color
                        viewModelColor = (viewModel != null) ? viewModel.color : null;
                        // Slot 1 follows the colour observable in the same way.
                        updateRegistration(1, viewModelColor);


                    // With no colour observable the value stays 0, and setTextColor draws 0 as
                    // fully transparent.
                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.back.setOnClickListener(fragmentOnBackButtonClickedAndroidViewViewOnClickListener);
        }
        // The back icon and the slot 3 text view always share the same colour value.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.back.setTextColor(viewModelColorGet);
            this.mboundView3.setTextColor(viewModelColorGet);
        }
        // The invite listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback4);
        }
        // For example, dirty flags of 0x1 alone (a list change) match 0x19, so only the title is
        // reformatted.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.title, resourcesGetStringViewModelManagerListSize);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mViewModel at click time rather than bind time; sourceId is ignored because
        // mCallback4, with id 1, is the only callback created here, and nothing happens when no
        // view model is set.
        works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.invite();
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that receives back clicks; it is replaced on each rebind that involves the
         * fragment.
         */
        private NorroTiaManagerListFragment value;
        /**
         * Returns null for a null fragment, which leaves the caller's listener variable null, so
         * no listener is attached.
         */
        public OnClickListenerImpl setValue(NorroTiaManagerListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's onBackButtonClicked.
            this.value.onBackButtonClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
