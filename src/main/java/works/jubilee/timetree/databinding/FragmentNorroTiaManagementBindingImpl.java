/*
 * Connects one layout's views to a NorroTiaManagementViewModel and a NorroTiaManagementFragment in
 * both directions. Setters and observable-field callbacks only set bits in the mDirtyFlags long
 * under a lock and ask for a rebind. executeBindings later copies and clears those bits, rereads
 * only the view-model fields whose bits are set, and pushes the values into text views, image
 * views, click listeners, colors and visibility. In the other direction, text watchers and a
 * checked-change listener write user edits back into the view model's observable fields, and the
 * create button's click runs viewModel.edit(). The constructor ends with invalidateAll so that the
 * first pass installs the one-time listeners and reads every field.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.facebook.R;

/**
 * Binds a NorroTiaManagementFragment and a NorroTiaManagementViewModel to this layout.
 * Dirty bits 0x1 to 0x8000 are the sixteen observed view-model fields, in onFieldChange order.
 * 0x10000 is the fragment, 0x20000 the view model and 0x40000 invalidate-all. Bits from 0x80000 up
 * are set only inside executeBindings.
 */
public class FragmentNorroTiaManagementBindingImpl extends FragmentNorroTiaManagementBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts; mapBindings receives it and so has no
     * include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array, for views that have an id but
     * no binding expression; mapBindings uses it to fill slots 24 to 33, which the constructor
     * hands to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes, every one of the 34 slots comes either from a tagged view or from this
        // id table.
        sIncludes = null;
        // Built once when the class loads and shared by every instance; nothing in the shown code
        // writes to it after this block.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296329, 24);
        // This slot is looked up through the imported R class instead of a literal id, and its
        // view is passed to the superclass as the last constructor argument.
        sViewsWithIds.put(R.id.title, 25);
        sViewsWithIds.put(2131297561, 26);
        sViewsWithIds.put(2131296576, 27);
        sViewsWithIds.put(2131297563, 28);
        sViewsWithIds.put(2131297565, 29);
        sViewsWithIds.put(2131297090, 30);
        sViewsWithIds.put(2131297566, 31);
        sViewsWithIds.put(2131297562, 32);
        sViewsWithIds.put(2131296667, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the fragment's color-section click listener, which is replaced whenever the
     * fragment changes or all bindings are invalidated.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    /**
     * Shows viewModel.aliasCode as plain text, refreshed when bit 0x1, the view model or full
     * invalidation is dirty.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Receives the fragment's managers-section click listener along with the other fragment
     * listeners.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    /**
     * Shows viewModel.members as text, refreshed on bit 0x8000, a new view model or full
     * invalidation.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Clickable and given the view model's notification-section listener only as far as
     * viewModel.enableToggle allows, through ViewBindingAdapter.setOnClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    /**
     * Two-way bound to viewModel.contactEmail and tinted with viewModel.color like the other four
     * ClearableEditText fields.
     */
    @NonNull
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView18;
    /**
     * Two-way bound to viewModel.facebook; edits return through
     * mboundView19androidTextAttrChanged.
     */
    @NonNull
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView19;
    /**
     * Two-way bound to viewModel.twitter; edits return through mboundView20androidTextAttrChanged.
     */
    @NonNull
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView20;
    /**
     * Two-way bound to viewModel.instagram; edits return through
     * mboundView21androidTextAttrChanged.
     */
    @NonNull
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView21;
    /**
     * Two-way bound to viewModel.web; edits return through mboundView22androidTextAttrChanged.
     */
    @NonNull
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView22;
    /**
     * Receives the fragment's delete-section click listener.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView23;
    /**
     * Hidden with View.GONE whenever viewModel.coverImageUrl is null or empty, and visible
     * otherwise.
     */
    @NonNull
    private final android.view.View mboundView4;
    /**
     * Receives the fragment's icon click listener, so the whole frame around the icon image reacts
     * to taps.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    /**
     * Hidden with View.GONE whenever viewModel.iconImageUrl is null or empty, and visible
     * otherwise.
     */
    @NonNull
    private final android.view.View mboundView7;
    /**
     * Two-way bound to viewModel.name; its content also decides whether the create button is
     * enabled and which text color it gets.
     */
    @NonNull
    private final android.widget.EditText mboundView8;
    /**
     * Two-way bound to viewModel.overview; edits return through mboundView9androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView9;
    // listeners
    private OnClickListenerImpl mFragmentOnBackButtonClickedAndroidViewViewOnClickListener;
    /**
     * Each listener field starts null, is created the first time its source object is non-null in
     * executeBindings, and is then reused with only its target swapped through setValue, so
     * repeated rebinds allocate nothing new.
     */
    private OnClickListenerImpl1 mFragmentOnCoverImageClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mFragmentOnColorSectionClickedAndroidViewViewOnClickListener;
    /**
     * Unlike its neighbours, this listener targets the view model rather than the fragment, so it
     * is rebuilt in the enableToggle block rather than the fragment block.
     */
    private OnClickListenerImpl4 mViewModelOnNotificationSectionClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mFragmentOnManagersSectionClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mFragmentOnDeleteSectionClickedAndroidViewViewOnClickListener;
    /**
     * Reverse path for mboundView18. The text watcher installed on the invalidate-all pass calls
     * onChange as the text changes, and the current text is copied into viewModel.contactEmail.
     * While the view model or its contactEmail field is null, the edit is not stored anywhere by
     * this listener.
     */
    private androidx.databinding.InverseBindingListener mboundView18androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contactEmail.value
            //         is viewModel.contactEmail.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.contactEmail
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelContactEmail = null;
            // viewModel.contactEmail.set((String) callbackArg_0)
            boolean viewModelContactEmailJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            // mViewModel is read once into a local so that a concurrent setViewModel cannot swap
            // it between the null check and the use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContactEmail = viewModel.getContactEmail();

                viewModelContactEmailJavaLangObjectNull = (viewModelContactEmail) != (null);
                if (viewModelContactEmailJavaLangObjectNull) {




                    // If this set leads to onContactEmailChanged, bit 0x100 is marked and the next
                    // pass calls setText with the same string; TextViewBindingAdapter.setText
                    // returns early when the contents are unchanged, so the cursor is not reset
                    // and no feedback loop forms.
                    viewModelContactEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for mboundView19, the same pattern as the contactEmail listener but writing
     * into viewModel.facebook.
     */
    private androidx.databinding.InverseBindingListener mboundView19androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.facebook.value
            //         is viewModel.facebook.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView19);
            // localize variables for thread safety
            // viewModel.facebook.set((String) callbackArg_0)
            boolean viewModelFacebookJavaLangObjectNull = false;
            // viewModel.facebook
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelFacebook = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFacebook = viewModel.getFacebook();

                viewModelFacebookJavaLangObjectNull = (viewModelFacebook) != (null);
                if (viewModelFacebookJavaLangObjectNull) {




                    // A change reported back through onFacebookChanged sets bit 0x400, and the
                    // matching setText on the next pass finds identical contents and skips the
                    // write.
                    viewModelFacebook.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for mboundView20, writing the typed text into viewModel.twitter when both the
     * view model and the field exist.
     */
    private androidx.databinding.InverseBindingListener mboundView20androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.twitter.value
            //         is viewModel.twitter.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView20);
            // localize variables for thread safety
            // viewModel.twitter
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelTwitter = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.twitter.set((String) callbackArg_0)
            boolean viewModelTwitterJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTwitter = viewModel.getTwitter();

                viewModelTwitterJavaLangObjectNull = (viewModelTwitter) != (null);
                if (viewModelTwitterJavaLangObjectNull) {




                    // A change reported back through onTwitterChanged sets bit 0x10 for the next
                    // pass.
                    viewModelTwitter.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for mboundView21, writing the typed text into viewModel.instagram when both the
     * view model and the field exist.
     */
    private androidx.databinding.InverseBindingListener mboundView21androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.instagram.value
            //         is viewModel.instagram.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView21);
            // localize variables for thread safety
            // viewModel.instagram
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelInstagram = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.instagram.set((String) callbackArg_0)
            boolean viewModelInstagramJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInstagram = viewModel.getInstagram();

                viewModelInstagramJavaLangObjectNull = (viewModelInstagram) != (null);
                if (viewModelInstagramJavaLangObjectNull) {




                    viewModelInstagram.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for mboundView22, writing the typed text into viewModel.web when both the view
     * model and the field exist.
     */
    private androidx.databinding.InverseBindingListener mboundView22androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.web.value
            //         is viewModel.web.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView22);
            // localize variables for thread safety
            // viewModel.web.set((String) callbackArg_0)
            boolean viewModelWebJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.web
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelWeb = null;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWeb = viewModel.getWeb();

                viewModelWebJavaLangObjectNull = (viewModelWeb) != (null);
                if (viewModelWebJavaLangObjectNull) {




                    viewModelWeb.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for mboundView8 into viewModel.name. Besides refreshing the text, a change
     * reported back through bit 0x20 re-runs the name block in executeBindings, so typing the
     * first character or deleting the last one can flip the create button's enabled state and
     * color.
     */
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.value
            //         is viewModel.name.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelName = null;
            // viewModel.name.set((String) callbackArg_0)
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for mboundView9, writing the typed text into viewModel.overview when both the
     * view model and the field exist.
     */
    private androidx.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.overview.value
            //         is viewModel.overview.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.overview.set((String) callbackArg_0)
            boolean viewModelOverviewJavaLangObjectNull = false;
            // viewModel.overview
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelOverview = null;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOverview = viewModel.getOverview();

                viewModelOverviewJavaLangObjectNull = (viewModelOverview) != (null);
                if (viewModelOverviewJavaLangObjectNull) {




                    viewModelOverview.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for notificationToggle. CompoundButtonBindingAdapter.setListeners wires it to
     * checked-state changes, and the new state is copied into viewModel.push.
     */
    private androidx.databinding.InverseBindingListener notificationToggleandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.push.value
            //         is viewModel.push.set((Boolean) callbackArg_0)
            boolean callbackArg_0 = notificationToggle.isChecked();
            // localize variables for thread safety
            // viewModel.push
            androidx.databinding.ObservableBoolean viewModelPush = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.push.set((Boolean) callbackArg_0)
            boolean viewModelPushJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPush = viewModel.getPush();

                viewModelPushJavaLangObjectNull = (viewModelPush) != (null);
                if (viewModelPushJavaLangObjectNull) {




                    // On the next pass, CompoundButtonBindingAdapter.setChecked calls setChecked
                    // only when the state differs, so writing the same value back does not fire
                    // this listener again.
                    viewModelPush.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;
    // callbacks
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Public entry. mapBindings walks root and fills a 34-slot array, with tagged views in slots 0
     * to 23 and the sViewsWithIds views in slots 24 to 33, then hands the array to the private
     * constructor.
     */
    public FragmentNorroTiaManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 must be one more than the highest slot used; here the highest is 33 from
        // sViewsWithIds, so 33 + 1 = 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the superclass or field expects; if the layout puts a
     * different class at a slot, construction fails with ClassCastException.
     */
    private FragmentNorroTiaManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable fields this binding can register, matching the
        // registration ids 0 to 15 used by updateRegistration and by the cases in onFieldChange.
        super(bindingComponent, root, 16
            , (android.widget.RelativeLayout) bindings[24]
            , (works.jubilee.timetree.ui.norrotia.OvalColorView) bindings[11]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[27]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[33]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[6]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[30]
            , (works.jubilee.timetree.ui.common.ColorSwitch) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[25]
            );
        // Tags are cleared once each view has been captured, so the markers mapBindings matched on
        // do not remain on the views.
        this.appearanceColorSelected.setTag(null);
        this.back.setTag(null);
        this.colorLabel.setTag(null);
        this.coverImage.setTag(null);
        this.create.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.RelativeLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.EditText) bindings[9];
        this.mboundView9.setTag(null);
        this.notificationToggle.setTag(null);
        // Stores this binding on the root view, so a lookup starting from the root can find the
        // binding again.
        setRootTag(root);
        // listeners
        mCallback22 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Must come after every field is assigned. It replaces the initial -1 with 0x40000, so the
        // first executeBindings installs the create callback, text watchers and toggle listener,
        // and reads every view-model field.
        invalidateAll();
    }

    /**
     * Overwrites instead of ORing, discarding any pending field bits. Every mask tested on entry
     * to executeBindings includes 0x40000, so this single bit already forces every block to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true from construction until a pass has zeroed mDirtyFlags, and again as soon as any
     * setter or field callback sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable assignment by its numeric id: 36 goes to setFragment and 41 to
     * setViewModel, and any other id returns false without changing state. An object of the wrong
     * type for a matching id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setFragment((works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment, then marks bit 0x10000 so that the next pass retargets all six fragment
     * click listeners. With a null fragment those listeners stay null in executeBindings and the
     * views' click listeners are cleared.
     */
    @Override
    public void setFragment(@Nullable works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Notifies observers of this binding that the variable with id 36 changed, before the
        // rebind is requested.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Marks bit 0x20000, which is part of every view-model mask, so the next pass rereads and
     * re-registers all sixteen fields from the new object. With null, every read yields null, 0 or
     * false: text is cleared, colors become 0, and the create button is disabled.
     */
    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the id given to
     * updateRegistration, so case 2 is the color field because executeBindings registers it with
     * updateRegistration(2, viewModelColor). Returning true makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAliasCodeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onOverviewChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 2 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onEnableToggleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onTwitterChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 5 :
                return onNameChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 6 :
                return onPushChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onWebChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 8 :
                return onContactEmailChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 9 :
                return onEditedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onFacebookChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 11 :
                return onColorLabelChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 12 :
                return onInstagramChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 13 :
                return onCoverImageUrlChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 14 :
                return onIconImageUrlChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 15 :
                return onMembersChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 15 are never registered by this binding, so they are ignored and cause
        // no rebind.
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the bit and returns true; a notification
     * for any specific property id returns false and triggers nothing. Each of the handlers below
     * follows the same rule.
     */
    private boolean onAliasCodeChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelAliasCode, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOverviewChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelOverview, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds two masks: the color block that tints many views, and 0x60224, because the
     * enabled create button borrows this color.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes both the notification section's listener and clickable flag and the
     * toggle's clickable flag.
     */
    private boolean onEnableToggleChanged(androidx.databinding.ObservableBoolean ViewModelEnableToggle, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTwitterChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelTwitter, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reaches the name text, the create button's enabled state and the create button's
     * text color.
     */
    private boolean onNameChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 only re-applies the toggle's checked state through setChecked.
     */
    private boolean onPushChanged(androidx.databinding.ObservableBoolean ViewModelPush, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onWebChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelWeb, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onContactEmailChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelContactEmail, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is in the 0x60224 mask, but the edited value is only consulted when the name is
     * non-empty, so with an empty name this change still leaves the create button disabled.
     */
    private boolean onEditedChanged(androidx.databinding.ObservableBoolean ViewModelEdited, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onFacebookChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelFacebook, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorLabelChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelColorLabel, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstagramChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelInstagram, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 updates both the cover image url and the visibility of mboundView4.
     */
    private boolean onCoverImageUrlChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelCoverImageUrl, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 updates both the icon image url and the visibility of mboundView7.
     */
    private boolean onIconImageUrlChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelIconImageUrl, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onMembersChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelMembers, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs as one pass: snapshot the flags, compute every needed value into locals, then write to
     * the views. For example, if only name changed (0x20), just the blocks masked by 0x60224,
     * 0x60220 and 0x60020 act: name is read, edited possibly read, and mboundView8's text and the
     * create button's enabled state and color are updated, while every other view is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means that a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAliasCodeGet = null;
        java.lang.String viewModelOverviewGet = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;
        androidx.databinding.ObservableBoolean viewModelEnableToggle = null;
        boolean viewModelEnableToggleGet = false;
        java.lang.String viewModelTwitterGet = null;
        java.lang.String viewModelNameGet = null;
        boolean viewModelNameNotEmpty = false;
        boolean viewModelPushGet = false;
        java.lang.String viewModelWebGet = null;
        androidx.databinding.ObservableBoolean viewModelEdited = null;
        boolean viewModelEditedGet = false;
        boolean viewModelNameNotEmptyViewModelEdited = false;
        int createTextColor = 0;
        java.lang.String viewModelContactEmailGet = null;
        java.lang.String viewModelFacebookGet = null;
        java.lang.String viewModelColorLabelGet = null;
        java.lang.String viewModelInstagramGet = null;
        java.lang.String viewModelCoverImageUrlGet = null;
        boolean textUtilsIsEmptyViewModelCoverImageUrlGet = false;
        int textUtilsIsEmptyViewModelCoverImageUrlGetViewGONEViewVISIBLE = 0;
        java.lang.String viewModelIconImageUrlGet = null;
        boolean textUtilsIsEmptyViewModelIconImageUrlGet = false;
        int textUtilsIsEmptyViewModelIconImageUrlGetViewGONEViewVISIBLE = 0;
        java.lang.String viewModelMembersGet = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelOverview = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelColorLabel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMembers = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAliasCode = null;
        androidx.databinding.ObservableBoolean viewModelPush = null;
        // Fragment and view model are read once into locals so that every block in this pass uses
        // the same objects even if a setter runs meanwhile.
        works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment fragment = mFragment;
        works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelCoverImageUrl = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelIconImageUrl = null;
        OnClickListenerImpl fragmentOnBackButtonClickedAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelName = null;
        OnClickListenerImpl1 fragmentOnCoverImageClickedAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelTwitter = null;
        OnClickListenerImpl4 viewModelOnNotificationSectionClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 fragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 fragmentOnColorSectionClickedAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelWeb = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelContactEmail = null;
        OnClickListenerImpl5 fragmentOnManagersSectionClickedAndroidViewViewOnClickListener = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelFacebook = null;
        works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelInstagram = null;
        OnClickListenerImpl6 fragmentOnDeleteSectionClickedAndroidViewViewOnClickListener = null;

        // 0x50000 is the fragment bit plus invalidate-all; view-model changes never rebuild the
        // fragment listeners.
        if ((dirtyFlags & 0x50000L) != 0) {



                // Each cached listener is retargeted to the current fragment. When fragment is
                // null, all six locals stay null and the later block removes the views' click
                // listeners.
                if (fragment != null) {
                    // read fragment::onBackButtonClicked
                    fragmentOnBackButtonClickedAndroidViewViewOnClickListener = (((mFragmentOnBackButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBackButtonClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onCoverImageClicked
                    fragmentOnCoverImageClickedAndroidViewViewOnClickListener = (((mFragmentOnCoverImageClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnCoverImageClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnCoverImageClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onNorroTiaIconClicked
                    fragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener = (((mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onColorSectionClicked
                    fragmentOnColorSectionClickedAndroidViewViewOnClickListener = (((mFragmentOnColorSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnColorSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mFragmentOnColorSectionClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onManagersSectionClicked
                    fragmentOnManagersSectionClickedAndroidViewViewOnClickListener = (((mFragmentOnManagersSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnManagersSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mFragmentOnManagersSectionClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onDeleteSectionClicked
                    fragmentOnDeleteSectionClickedAndroidViewViewOnClickListener = (((mFragmentOnDeleteSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnDeleteSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mFragmentOnDeleteSectionClickedAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // Each per-field block runs when its own bit, 0x20000 or 0x40000 is set. It looks up the
        // field on the current view model, registers it under its id, and reads its value; a null
        // view model or field leaves the default null, 0 or false.
        if (((dirtyFlags & 0x60001L) != 0)) {


                    // read viewModel.aliasCode
                    viewModelAliasCode = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.aliasCode
                        viewModelAliasCode = viewModel.getAliasCode();
                    }
                    // Called even with null, so switching to a view model without this field
                    // unregisters the old field; otherwise changes on the previous view model's
                    // field would keep dirtying this binding.
                    updateRegistration(0, viewModelAliasCode);


                    if (viewModelAliasCode != null) {
                        // read viewModel.aliasCode.get()
                        viewModelAliasCodeGet = viewModelAliasCode.get();
                    }
        }
        if (((dirtyFlags & 0x60002L) != 0)) {


                    // read viewModel.overview
                    viewModelOverview = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.overview
                        viewModelOverview = viewModel.getOverview();
                    }
                    updateRegistration(1, viewModelOverview);


                    if (viewModelOverview != null) {
                        // read viewModel.overview.get()
                        viewModelOverviewGet = viewModelOverview.get();
                    }
        }
        // Color defaults to 0 when there is no view model or color field, and that 0 is applied to
        // every tinted view below.
        if (((dirtyFlags & 0x60004L) != 0)) {


                    // read viewModel.color
                    viewModelColor = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
                    updateRegistration(2, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
        }
        // The notification-section listener is built in the same block as enableToggle, so a new
        // view model refreshes the listener together with the clickable flag that controls it.
        if (((dirtyFlags & 0x60008L) != 0)) {


                    // read viewModel.enableToggle
                    viewModelEnableToggle = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.enableToggle
                        viewModelEnableToggle = viewModel.getEnableToggle();
                        // read viewModel::onNotificationSectionClick
                        viewModelOnNotificationSectionClickAndroidViewViewOnClickListener = (((mViewModelOnNotificationSectionClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNotificationSectionClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnNotificationSectionClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    updateRegistration(3, viewModelEnableToggle);


                    if (viewModelEnableToggle != null) {
                        // read viewModel.enableToggle.get()
                        viewModelEnableToggleGet = viewModelEnableToggle.get();
                    }
        }
        if (((dirtyFlags & 0x60010L) != 0)) {


                    // read viewModel.twitter
                    viewModelTwitter = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.twitter
                        viewModelTwitter = viewModel.getTwitter();
                    }
                    updateRegistration(4, viewModelTwitter);


                    if (viewModelTwitter != null) {
                        // read viewModel.twitter.get()
                        viewModelTwitterGet = viewModelTwitter.get();
                    }
        }
        // The mask adds the color bit (0x4) and the edited bit (0x200) to the name bit, because
        // the create button's enabled state and color depend on all three; the name is therefore
        // re-read whenever any of them changes.
        if (((dirtyFlags & 0x60224L) != 0)) {


                    // read viewModel.name
                    viewModelName = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateRegistration(5, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }


                    // read !android.text.TextUtils.isEmpty(viewModel.name.get())
                    viewModelNameNotEmpty = !android.text.TextUtils.isEmpty(viewModelNameGet);
                // Records the branch as a derived bit that exists only in this local copy: a name
                // such as "Foo" sets 0x400000, which lets the edited block below run, while "" or
                // null sets 0x200000.
                if((dirtyFlags & 0x60224L) != 0) {
                    if(viewModelNameNotEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
        }
        // The push value drives only the toggle's checked state; the reverse path lives in
        // notificationToggleandroidCheckedAttrChanged.
        if (((dirtyFlags & 0x60040L) != 0)) {


                    // read viewModel.push
                    viewModelPush = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.push
                        viewModelPush = viewModel.getPush();
                    }
                    updateRegistration(6, viewModelPush);


                    if (viewModelPush != null) {
                        // read viewModel.push.get()
                        viewModelPushGet = viewModelPush.get();
                    }
        }
        if (((dirtyFlags & 0x60080L) != 0)) {


                    // read viewModel.web
                    viewModelWeb = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.web
                        viewModelWeb = viewModel.getWeb();
                    }
                    updateRegistration(7, viewModelWeb);


                    if (viewModelWeb != null) {
                        // read viewModel.web.get()
                        viewModelWebGet = viewModelWeb.get();
                    }
        }
        if (((dirtyFlags & 0x60100L) != 0)) {


                    // read viewModel.contactEmail
                    viewModelContactEmail = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.contactEmail
                        viewModelContactEmail = viewModel.getContactEmail();
                    }
                    updateRegistration(8, viewModelContactEmail);


                    if (viewModelContactEmail != null) {
                        // read viewModel.contactEmail.get()
                        viewModelContactEmailGet = viewModelContactEmail.get();
                    }
        }
        if (((dirtyFlags & 0x60400L) != 0)) {


                    // read viewModel.facebook
                    viewModelFacebook = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.facebook
                        viewModelFacebook = viewModel.getFacebook();
                    }
                    updateRegistration(10, viewModelFacebook);


                    if (viewModelFacebook != null) {
                        // read viewModel.facebook.get()
                        viewModelFacebookGet = viewModelFacebook.get();
                    }
        }
        if (((dirtyFlags & 0x60800L) != 0)) {


                    // read viewModel.colorLabel
                    viewModelColorLabel = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.colorLabel
                        viewModelColorLabel = viewModel.getColorLabel();
                    }
                    updateRegistration(11, viewModelColorLabel);


                    if (viewModelColorLabel != null) {
                        // read viewModel.colorLabel.get()
                        viewModelColorLabelGet = viewModelColorLabel.get();
                    }
        }
        if (((dirtyFlags & 0x61000L) != 0)) {


                    // read viewModel.instagram
                    viewModelInstagram = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.instagram
                        viewModelInstagram = viewModel.getInstagram();
                    }
                    updateRegistration(12, viewModelInstagram);


                    if (viewModelInstagram != null) {
                        // read viewModel.instagram.get()
                        viewModelInstagramGet = viewModelInstagram.get();
                    }
        }
        // An empty or null url gives View.GONE for mboundView4 and a non-empty one View.VISIBLE;
        // the url itself is still passed on to the image view even when empty.
        if (((dirtyFlags & 0x62000L) != 0)) {


                    // read viewModel.coverImageUrl
                    viewModelCoverImageUrl = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.coverImageUrl
                        viewModelCoverImageUrl = viewModel.getCoverImageUrl();
                    }
                    updateRegistration(13, viewModelCoverImageUrl);


                    if (viewModelCoverImageUrl != null) {
                        // read viewModel.coverImageUrl.get()
                        viewModelCoverImageUrlGet = viewModelCoverImageUrl.get();
                    }


                    // read android.text.TextUtils.isEmpty(viewModel.coverImageUrl.get())
                    textUtilsIsEmptyViewModelCoverImageUrlGet = android.text.TextUtils.isEmpty(viewModelCoverImageUrlGet);
                if((dirtyFlags & 0x62000L) != 0) {
                    if(textUtilsIsEmptyViewModelCoverImageUrlGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read android.text.TextUtils.isEmpty(viewModel.coverImageUrl.get()) ? View.GONE : View.VISIBLE
                    textUtilsIsEmptyViewModelCoverImageUrlGetViewGONEViewVISIBLE = ((textUtilsIsEmptyViewModelCoverImageUrlGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same rule for the icon: an empty or null iconImageUrl hides mboundView7, a non-empty one
        // shows it.
        if (((dirtyFlags & 0x64000L) != 0)) {


                    // read viewModel.iconImageUrl
                    viewModelIconImageUrl = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.iconImageUrl
                        viewModelIconImageUrl = viewModel.getIconImageUrl();
                    }
                    updateRegistration(14, viewModelIconImageUrl);


                    if (viewModelIconImageUrl != null) {
                        // read viewModel.iconImageUrl.get()
                        viewModelIconImageUrlGet = viewModelIconImageUrl.get();
                    }


                    // read android.text.TextUtils.isEmpty(viewModel.iconImageUrl.get())
                    textUtilsIsEmptyViewModelIconImageUrlGet = android.text.TextUtils.isEmpty(viewModelIconImageUrlGet);
                if((dirtyFlags & 0x64000L) != 0) {
                    if(textUtilsIsEmptyViewModelIconImageUrlGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read android.text.TextUtils.isEmpty(viewModel.iconImageUrl.get()) ? View.GONE : View.VISIBLE
                    textUtilsIsEmptyViewModelIconImageUrlGetViewGONEViewVISIBLE = ((textUtilsIsEmptyViewModelIconImageUrlGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Members text comes from a plain ObservableField; a null value clears mboundView15's
        // text.
        if (((dirtyFlags & 0x68000L) != 0)) {


                    // read viewModel.members
                    viewModelMembers = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.members
                        viewModelMembers = viewModel.getMembers();
                    }
                    updateRegistration(15, viewModelMembers);


                    if (viewModelMembers != null) {
                        // read viewModel.members.get()
                        viewModelMembersGet = viewModelMembers.get();
                    }
        }
        // edited is read, and registered under id 9, only when the name is non-empty; with an
        // empty name viewModelEditedGet stays false.
        if (((dirtyFlags & 0x400000L) != 0)) {


                    // read viewModel.edited
                    viewModelEdited = null;
                    if ((viewModel) != (null)) {
                        // read viewModel.edited
                        viewModelEdited = viewModel.getEdited();
                    }
                    updateRegistration(9, viewModelEdited);


                    if (viewModelEdited != null) {
                        // read viewModel.edited.get()
                        viewModelEditedGet = viewModelEdited.get();
                    }
        }
        // Combines the two inputs as nameNotEmpty && edited. For example, name "A" with edited
        // true gives true and derived bit 0x1000000, while name "" gives false without consulting
        // edited and sets bit 0x800000.
        if ((dirtyFlags & 0x60224L) != 0) {

                // read (!android.text.TextUtils.isEmpty(viewModel.name.get())) ? viewModel.edited.get() : false
                viewModelNameNotEmptyViewModelEdited = ((viewModelNameNotEmpty) ? (viewModelEditedGet) : (false));
            if((dirtyFlags & 0x60224L) != 0) {
                if(viewModelNameNotEmptyViewModelEdited) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        // Color is read again here because the color block runs only under 0x60004; when just name
        // or edited changed, viewModelColorGet would otherwise still be 0 when the create text
        // color is chosen.
        if ((dirtyFlags & 0x1000000L) != 0) {

                if ((viewModel) != (null)) {
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                }
                updateRegistration(2, viewModelColor);


                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
        }
        // Uses the same mask as the combination above, so createTextColor is computed whenever the
        // later setTextColor block runs. For example, with enabled false the fixed resource color
        // is used whatever viewModel.color holds.
        if ((dirtyFlags & 0x60224L) != 0) {

                // the create button takes the calendar color once it can be pressed, else a fixed color resource
                createTextColor = ((viewModelNameNotEmptyViewModelEdited) ? (viewModelColorGet) : (getColorFromResource(create, 2131099867)));
        }
        // batch finished
        if ((dirtyFlags & 0x60004L) != 0) {
            // api target 1

            works.jubilee.timetree.ui.norrotia.OvalColorView.setColor(this.appearanceColorSelected, viewModelColorGet);
            // The same color tints the back button, the five ClearableEditText fields and the
            // switch; with no view model it is 0 for all of them.
            this.back.setTextColor(viewModelColorGet);
            this.mboundView18.setTextColor(viewModelColorGet);
            this.mboundView19.setTextColor(viewModelColorGet);
            this.mboundView20.setTextColor(viewModelColorGet);
            this.mboundView21.setTextColor(viewModelColorGet);
            this.mboundView22.setTextColor(viewModelColorGet);
            works.jubilee.timetree.ui.common.ColorSwitch.setBaseColor(this.notificationToggle, viewModelColorGet);
        }
        // All six fragment listeners are applied together, so a null fragment clears every one of
        // them at once.
        if ((dirtyFlags & 0x50000L) != 0) {
            // api target 1

            this.back.setOnClickListener(fragmentOnBackButtonClickedAndroidViewViewOnClickListener);
            this.coverImage.setOnClickListener(fragmentOnCoverImageClickedAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(fragmentOnColorSectionClickedAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(fragmentOnManagersSectionClickedAndroidViewViewOnClickListener);
            this.mboundView23.setOnClickListener(fragmentOnDeleteSectionClickedAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(fragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener);
        }
        // Color label text follows viewModel.colorLabel; a null value clears the label.
        if ((dirtyFlags & 0x60800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.colorLabel, viewModelColorLabelGet);
        }
        // The cover url is applied even when null or empty; only mboundView4's visibility reacts
        // to emptiness.
        if ((dirtyFlags & 0x62000L) != 0) {
            // api target 1

            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageUrl(this.coverImage, viewModelCoverImageUrlGet);
            this.mboundView4.setVisibility(textUtilsIsEmptyViewModelCoverImageUrlGetViewGONEViewVISIBLE);
        }
        // The mask leaves out the color bit because enabling does not depend on color; name,
        // edited, a new view model or full invalidation refresh it.
        if ((dirtyFlags & 0x60220L) != 0) {
            // api target 1

            this.create.setEnabled(viewModelNameNotEmptyViewModelEdited);
        }
        // Installed only on invalidate-all, because these listeners read mViewModel when they fire
        // and need no rebinding when the view model changes.
        if ((dirtyFlags & 0x40000L) != 0) {
            // api target 1

            this.create.setOnClickListener(mCallback22);
            // The before, on and after hooks are null; only the InverseBindingListener is given,
            // and it is called as the text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView18, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView18androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView19, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView19androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView20, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView20androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView21, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView21androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView22, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView22androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
            // No plain checked-change listener is passed, only the inverse one that writes the new
            // state into viewModel.push.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notificationToggle, (android.widget.CompoundButton.OnCheckedChangeListener)null, notificationToggleandroidCheckedAttrChanged);
        }
        // Applies the color chosen above: the view model's color when the create button is usable,
        // otherwise the fixed resource color.
        if ((dirtyFlags & 0x60224L) != 0) {
            // api target 1

            this.create.setTextColor(createTextColor);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            // api target 1

            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageUrl(this.iconImage, viewModelIconImageUrlGet);
            // Visibility is written together with the icon url, so the two always match the same
            // snapshot of iconImageUrl.
            this.mboundView7.setVisibility(textUtilsIsEmptyViewModelIconImageUrlGetViewGONEViewVISIBLE);
        }
        // Alias code text is refreshed only on bit 0x1, a new view model or full invalidation.
        if ((dirtyFlags & 0x60001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelAliasCodeGet);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelMembersGet);
        }
        // ViewBindingAdapter.setOnClick attaches the listener and sets clickable from
        // enableToggle, so with enableToggle false the section keeps the listener but is not
        // clickable.
        if ((dirtyFlags & 0x60008L) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView16, viewModelOnNotificationSectionClickAndroidViewViewOnClickListener, viewModelEnableToggleGet);
            // The switch follows the same flag, so it cannot be toggled directly while
            // enableToggle is false.
            this.notificationToggle.setClickable(viewModelEnableToggleGet);
        }
        // Writing the field's own value back is skipped by setText when the contents already
        // match, which is what happens right after the user typed it.
        if ((dirtyFlags & 0x60100L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, viewModelContactEmailGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelFacebookGet);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, viewModelTwitterGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelInstagramGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelWebGet);
        }
        // Name text is refreshed under 0x60020, a narrower mask than the create-button blocks, so
        // a color or edited change does not touch mboundView8.
        if ((dirtyFlags & 0x60020L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelNameGet);
        }
        // Overview text follows viewModel.overview under its own bit 0x2.
        if ((dirtyFlags & 0x60002L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelOverviewGet);
        }
        // setChecked changes the switch only when the value differs, which keeps the two-way loop
        // with the toggle listener from repeating.
        if ((dirtyFlags & 0x60040L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notificationToggle, viewModelPushGet);
        }
    }
    /**
     * Target of mCallback22, the create button's click; that callback was built with source id 1.
     * It reads mViewModel at click time, so it acts on whatever view model is set then and does
     * nothing when none is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Asks the view model to perform the edit; the create button only reaches this when it
            // is enabled, that is when name is non-empty and edited is true.
            viewModel.edit();
        }
    }
    /**
     * Holds a fragment and forwards each click to its onBackButtonClicked. One instance is kept
     * per binding and retargeted through setValue on each fragment change.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value) {
            this.value = value;
            // Returns null for a null target, so the caller installs no listener rather than one
            // that would dereference null when clicked.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through an instance that setValue returned for a non-null fragment,
            // since executeBindings calls setValue only inside its fragment null check.
            this.value.onBackButtonClicked(arg0); 
        }
    }
    /**
     * Same forwarding pattern, sending clicks on the cover image to the fragment's
     * onCoverImageClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCoverImageClicked(arg0); 
        }
    }
    /**
     * Same forwarding pattern, sending clicks on mboundView5 to the fragment's
     * onNorroTiaIconClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNorroTiaIconClicked(arg0); 
        }
    }
    /**
     * Same forwarding pattern, sending clicks on mboundView10 to the fragment's
     * onColorSectionClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onColorSectionClicked(arg0); 
        }
    }
    /**
     * Same forwarding pattern, but its target is the view model rather than the fragment, and it
     * is retargeted in the enableToggle block.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel value;
        public OnClickListenerImpl4 setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only fires while mboundView16 is clickable, which setOnClick ties to
            // viewModel.enableToggle.
            this.value.onNotificationSectionClick(arg0); 
        }
    }
    /**
     * Same forwarding pattern, sending clicks on mboundView14 to the fragment's
     * onManagersSectionClicked.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value;
        public OnClickListenerImpl5 setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onManagersSectionClicked(arg0); 
        }
    }
    /**
     * Same forwarding pattern, sending clicks on mboundView23 to the fragment's
     * onDeleteSectionClicked.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value;
        public OnClickListenerImpl6 setValue(works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteSectionClicked(arg0); 
        }
    }
}
