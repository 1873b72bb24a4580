/*
 * Keeps a form's views in step with a NorroTiaCreateViewModel and sends section clicks to a
 * NorroTiaCreateFragment. Setting either variable, or a change in one of the twelve observed
 * fields, sets bits in mDirtyFlags under the binding's lock and asks for a rebind. executeBindings
 * then takes and clears those bits and re-reads only the fields they name. It derives labels,
 * colors, mask visibilities and the create button's enabled state, then writes them to the views.
 * Edits in the seven text inputs flow back into the view model through inverse listeners, so each
 * text field is bound in both directions.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.facebook.R;

import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.norrotia.OvalColorView;
import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment;
import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateViewModel;

/**
 * Binds the public calendar create screen to NorroTiaCreateViewModel and
 * NorroTiaCreateFragment. Text fields are two-way, and clicks go to the fragment, except the
 * create button, which calls viewModel.create(). Dirty bits 0x1 to 0x800 track the twelve observed
 * view model fields in the order of onFieldChange. 0x1000 is the fragment, 0x2000 the view model
 * and 0x4000 a full invalidation. Bits from 0x8000 upward are set only on the local copy inside
 * executeBindings.
 */
public class FragmentNorroTiaCreateBindingImpl extends FragmentNorroTiaCreateBinding  implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps resource ids to slots 22 to 27 of the array that mapBindings fills. Views found by
        // those ids land in those slots, and the private constructor passes them on to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296329, 22);
        sViewsWithIds.put(R.id.title, 23);
        sViewsWithIds.put(2131297561, 24);
        sViewsWithIds.put(2131296576, 25);
        sViewsWithIds.put(2131297563, 26);
        sViewsWithIds.put(2131296511, 27);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 10 and 11 hold the name and overview inputs. executeBindings sets their text, and
     * inverse listeners copy edits back into viewModel.name and viewModel.overview.
     */
    private final android.widget.EditText mboundView10;
    private final android.widget.EditText mboundView11;
    private final android.widget.RelativeLayout mboundView12;
    private final android.widget.RelativeLayout mboundView15;
    private final android.widget.TextView mboundView16;
    /**
     * Slots 17 to 21 hold the email, facebook, twitter, instagram and website inputs, in that
     * order, judging by the setText calls in executeBindings. Each also takes viewModel.color as
     * its text color.
     */
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView17;
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView18;
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView19;
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView20;
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView21;
    /**
     * Slots 4 and 9 are shown only while the cover path or the icon path is non-empty.
     * executeBindings sets them to GONE when TextUtils.isEmpty is true for the matching path.
     */
    private final android.view.View mboundView4;
    /**
     * Slots 5 and 6 get a shadow radius of 5 while the name is non-empty and 0 otherwise.
     */
    private final works.jubilee.timetree.ui.common.IconTextView mboundView5;
    private final android.widget.TextView mboundView6;
    /**
     * Slot 7 forwards clicks to onNorroTiaIconClicked. Slots 12 and 15 forward to
     * onColorSectionClicked and onAliasCodeSectionClicked.
     */
    private final android.widget.FrameLayout mboundView7;
    private final android.view.View mboundView9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            viewModelNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNameJavaLangObjectNull) {
                // viewModel.name
                androidx.databinding.ObservableField<java.lang.String> viewModelName = viewModel.getName();
                // viewModel.name != null
                boolean viewModelNameJavaLangObjectNull1 = false;
                viewModelNameJavaLangObjectNull1 = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull1) {
                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies overview input text into viewModel.overview, and does nothing while the view model or
     * that field is null. The field is registered as local id 2, so the set marks 0x4, and the
     * next pass rewrites only the overview text.
     */
    private androidx.databinding.InverseBindingListener mboundView11androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.overview.get()
            //         is viewModel.overview.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelOverviewJavaLangObjectNull = false;
            // viewModel
            viewModelOverviewJavaLangObjectNull = (viewModel) != (null);
            if (viewModelOverviewJavaLangObjectNull) {
                // viewModel.overview
                androidx.databinding.ObservableField<java.lang.String> viewModelOverview = viewModel.getOverview();
                // viewModel.overview != null
                boolean viewModelOverviewJavaLangObjectNull1 = false;
                viewModelOverviewJavaLangObjectNull1 = (viewModelOverview) != (null);
                if (viewModelOverviewJavaLangObjectNull1) {
                    viewModelOverview.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the email input into viewModel.email (local id 0, bit 0x1). The null checks mean
     * typing before a view model is bound changes only the view.
     */
    private androidx.databinding.InverseBindingListener mboundView17androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView17);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel
            viewModelEmailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelEmailJavaLangObjectNull) {
                // viewModel.email
                androidx.databinding.ObservableField<java.lang.String> viewModelEmail = viewModel.getEmail();
                // viewModel.email != null
                boolean viewModelEmailJavaLangObjectNull1 = false;
                viewModelEmailJavaLangObjectNull1 = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull1) {
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the facebook input into viewModel.facebook. That field is local id 8, so the
     * resulting rebind touches only bit 0x100 and the facebook input.
     */
    private androidx.databinding.InverseBindingListener mboundView18androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.facebook.get()
            //         is viewModel.facebook.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelFacebookJavaLangObjectNull = false;
            // viewModel
            viewModelFacebookJavaLangObjectNull = (viewModel) != (null);
            if (viewModelFacebookJavaLangObjectNull) {
                // viewModel.facebook
                androidx.databinding.ObservableField<java.lang.String> viewModelFacebook = viewModel.getFacebook();
                // viewModel.facebook != null
                boolean viewModelFacebookJavaLangObjectNull1 = false;
                viewModelFacebookJavaLangObjectNull1 = (viewModelFacebook) != (null);
                if (viewModelFacebookJavaLangObjectNull1) {
                    viewModelFacebook.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the twitter input into viewModel.twitter (local id 5, bit 0x20), with the same null
     * guards as the other inverse listeners.
     */
    private androidx.databinding.InverseBindingListener mboundView19androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.twitter.get()
            //         is viewModel.twitter.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView19);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelTwitterJavaLangObjectNull = false;
            // viewModel
            viewModelTwitterJavaLangObjectNull = (viewModel) != (null);
            if (viewModelTwitterJavaLangObjectNull) {
                // viewModel.twitter
                androidx.databinding.ObservableField<java.lang.String> viewModelTwitter = viewModel.getTwitter();
                // viewModel.twitter != null
                boolean viewModelTwitterJavaLangObjectNull1 = false;
                viewModelTwitterJavaLangObjectNull1 = (viewModelTwitter) != (null);
                if (viewModelTwitterJavaLangObjectNull1) {
                    viewModelTwitter.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the instagram input into viewModel.instagram (local id 9, bit 0x200). With a null
     * view model or field, nothing is stored.
     */
    private androidx.databinding.InverseBindingListener mboundView20androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.instagram.get()
            //         is viewModel.instagram.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView20);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelInstagramJavaLangObjectNull = false;
            // viewModel
            viewModelInstagramJavaLangObjectNull = (viewModel) != (null);
            if (viewModelInstagramJavaLangObjectNull) {
                // viewModel.instagram
                androidx.databinding.ObservableField<java.lang.String> viewModelInstagram = viewModel.getInstagram();
                // viewModel.instagram != null
                boolean viewModelInstagramJavaLangObjectNull1 = false;
                viewModelInstagramJavaLangObjectNull1 = (viewModelInstagram) != (null);
                if (viewModelInstagramJavaLangObjectNull1) {
                    viewModelInstagram.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the website input into viewModel.website (local id 11, bit 0x800), following the same
     * read, check and set sequence as the other six listeners.
     */
    private androidx.databinding.InverseBindingListener mboundView21androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.website.get()
            //         is viewModel.website.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView21);
            // localize variables for thread safety
            // viewModel
            final NorroTiaCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelWebsiteJavaLangObjectNull = false;
            // viewModel
            viewModelWebsiteJavaLangObjectNull = (viewModel) != (null);
            if (viewModelWebsiteJavaLangObjectNull) {
                // viewModel.website
                androidx.databinding.ObservableField<java.lang.String> viewModelWebsite = viewModel.getWebsite();
                // viewModel.website != null
                boolean viewModelWebsiteJavaLangObjectNull1 = false;
                viewModelWebsiteJavaLangObjectNull1 = (viewModelWebsite) != (null);
                if (viewModelWebsiteJavaLangObjectNull1) {
                    viewModelWebsite.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Listener wrappers are created the first time a non-null fragment is bound. Later passes
     * reuse them, pointing them at the current fragment through setValue.
     */
    private OnClickListenerImpl mFragmentOnBackButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentOnAliasCodeSectionClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentOnCoverImageClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mFragmentOnColorSectionClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll. invalidateAll then narrows the value to 0x4000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree into an array of 28 slots, indices 0 to 27. Those are the
     * highest slot indices used by the fields and by sViewsWithIds.
     */
    public FragmentNorroTiaCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentNorroTiaCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of local observable field ids, 0 to 11, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 12
            , (android.widget.RelativeLayout) bindings[22]
            , (works.jubilee.timetree.ui.norrotia.OvalColorView) bindings[13]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[25]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tags that mapBindings used to locate each bound view, so the views carry no
        // leftover binding tag.
        this.appearanceColorSelected.setTag(null);
        this.back.setTag(null);
        this.colorLabel.setTag(null);
        this.coverImage.setTag(null);
        this.create.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.EditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (works.jubilee.timetree.ui.common.IconTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root view as belonging to this binding, so it can later be looked up from the
        // root.
        setRootTag(root);
        // listeners
        mCallback14 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Schedules a first pass before any variable is set. With both variables null, that pass
        // shows blank texts and GONE masks, color 0 on the themed views, the fallback alias label,
        // and a disabled create button in the resource color.
        invalidateAll();
    }

    /**
     * Replaces, rather than adds to, the pending bits with 0x4000. Every field mask includes
     * 0x4000, so one pass refreshes everything and also installs the text watchers and the create
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending, including bits set between a snapshot in executeBindings and
     * the next pass.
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
     * Returns false for ids other than 36 and 41, so a caller can tell the variable does not
     * belong to this layout. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setFragment((NorroTiaCreateFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((NorroTiaCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 appears only in mask 0x5000, so a new fragment rebuilds just the five section
     * click listeners and leaves all view-model-driven views untouched.
     */
    @Override
    public void setFragment(NorroTiaCreateFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in each view-model field mask. Binding a new view model re-reads all twelve
     * fields and moves each registration from the old view model's observables to the new one's.
     */
    @Override
    public void setViewModel(NorroTiaCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings, 0 for email up to 11
     * for website. Returning true tells the base class that a bit was set and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAliasCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOverview((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelColor((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelColorTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTwitter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSelectedIconFilePath((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelFacebook((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelInstagram((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSelectedCoverFilePath((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelWebsite((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id an ObservableField reports when its value is set. Any other id returns
     * false, so no bit is set and no rebind follows.
     */
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 for the alias code feeds masks 0x6002 (label), 0x600a (label color) and 0x604a and
     * 0x6042 (create button). An alias change therefore re-evaluates whether create is enabled.
     */
    private boolean onChangeViewModelAliasCode(androidx.databinding.ObservableField<java.lang.String> ViewModelAliasCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverview(androidx.databinding.ObservableField<java.lang.String> ViewModelOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for the color is in 0x600a and 0x604a but not 0x6042. A color change recolors the
     * views and text, but never recomputes whether create is enabled.
     */
    private boolean onChangeViewModelColor(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelColorTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTwitter(androidx.databinding.ObservableField<java.lang.String> ViewModelTwitter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 for the name reaches the name text, both shadows (0x6040) and the create state. It
     * does not reach the alias label masks, so the label stays as it is.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes only the icon image and the mask in slot 9.
     */
    private boolean onChangeViewModelSelectedIconFilePath(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectedIconFilePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFacebook(androidx.databinding.ObservableField<java.lang.String> ViewModelFacebook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstagram(androidx.databinding.ObservableField<java.lang.String> ViewModelInstagram, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes only the cover image and the mask in slot 4.
     */
    private boolean onChangeViewModelSelectedCoverFilePath(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectedCoverFilePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWebsite(androidx.databinding.ObservableField<java.lang.String> ViewModelWebsite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the pending bits and zeroes them under the lock. A change that arrives during the pass
     * sets fresh bits and schedules another pass instead of being lost. The pass reads the dirty
     * fields into locals, derives the dependent values (setting extra bits on the local copy to
     * record derived cases), and finally writes to views grouped by mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NorroTiaCreateFragment fragment = mFragment;
        NorroTiaCreateViewModel viewModel = mViewModel;
        // Each local keeps its default unless a block below assigns it. With a null view model,
        // the views therefore get null texts, color 0, GONE masks and a disabled create button.
        OnClickListenerImpl androidViewViewOnClickListener = null;
        OnClickListenerImpl1 androidViewViewOnClickListener_1 = null;
        OnClickListenerImpl2 androidViewViewOnClickListener_2 = null;
        OnClickListenerImpl3 androidViewViewOnClickListener_3 = null;
        OnClickListenerImpl4 androidViewViewOnClickListener_4 = null;
        ObservableField<String> viewModelEmail = null;
        String viewModelEmailGet = null;
        ObservableField<String> viewModelAliasCode = null;
        String viewModelAliasCodeGet = null;
        boolean androidTextTextViewIsEmptyViewModelAliasCodeGet = false;
        String aliasCodeLabel = null;
        ObservableField<String> viewModelOverview = null;
        String viewModelOverviewGet = null;
        ObservableInt viewModelColor = null;
        int viewModelColorValue = 0;
        ObservableField<String> viewModelColorTitle = null;
        String viewModelColorTitleGet = null;
        ObservableField<String> viewModelTwitter = null;
        String viewModelTwitterGet = null;
        ObservableField<String> viewModelName = null;
        String viewModelNameGet = null;
        boolean viewModelNameNotEmpty = false;
        float shadowRadius = 0.0f;
        ObservableField<String> viewModelSelectedIconFilePath = null;
        String viewModelSelectedIconFilePathGet = null;
        int iconImageMaskVisibility = 0;
        ObservableField<String> viewModelFacebook = null;
        String viewModelFacebookGet = null;
        ObservableField<String> viewModelInstagram = null;
        String viewModelInstagramGet = null;
        ObservableField<String> viewModelSelectedCoverFilePath = null;
        String viewModelSelectedCoverFilePathGet = null;
        int coverImageMaskVisibility = 0;
        ObservableField<String> viewModelWebsite = null;
        String viewModelWebsiteGet = null;
        boolean createEnabled = false;
        int createTextColor = 0;
        int aliasCodeTextColor = 0;

        // If the fragment is null, all five listeners stay null, and the write step removes the
        // click listeners from the sections.
        if ((dirtyFlags & 0x5000L) != 0) {
                if (fragment != null) {
                    // read fragment::onBackButtonClicked
                    androidViewViewOnClickListener = (((mFragmentOnBackButtonClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnBackButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBackButtonClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onAliasCodeSectionClicked
                    androidViewViewOnClickListener_1 = (((mFragmentOnAliasCodeSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnAliasCodeSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnAliasCodeSectionClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onCoverImageClicked
                    androidViewViewOnClickListener_2 = (((mFragmentOnCoverImageClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnCoverImageClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentOnCoverImageClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onNorroTiaIconClicked
                    androidViewViewOnClickListener_3 = (((mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mFragmentOnNorroTiaIconClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onColorSectionClicked
                    androidViewViewOnClickListener_4 = (((mFragmentOnColorSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnColorSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mFragmentOnColorSectionClickedAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // 0x6fff covers every field bit plus the view model and full bits, but not 0x1000. A
        // fragment change alone skips all view model reads.
        if ((dirtyFlags & 0x6fffL) != 0) {
                if ((dirtyFlags & 0x6001L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.email
                            viewModelEmail = viewModel.getEmail();
                        }
                        // Re-points local field 0 at the current email observable. Passing null,
                        // as happens with no view model, drops any listener on the old one.
                        updateRegistration(0, viewModelEmail);
                        if (viewModelEmail != null) {
                            // read viewModel.email.get()
                            viewModelEmailGet = viewModelEmail.get();
                        }
                }
                // The alias is read under 0x600a because its label color also depends on the color
                // bit 0x8. A color change therefore re-reads the alias so it knows which color to
                // use.
                if ((dirtyFlags & 0x600aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.aliasCode
                            viewModelAliasCode = viewModel.getAliasCode();
                        }
                        updateRegistration(1, viewModelAliasCode);
                        if (viewModelAliasCode != null) {
                            // read viewModel.aliasCode.get()
                            viewModelAliasCodeGet = viewModelAliasCode.get();
                        }
                        // read TextUtils.isEmpty(viewModel.aliasCode.get())
                        androidTextTextViewIsEmptyViewModelAliasCodeGet = TextUtils.isEmpty(viewModelAliasCodeGet);
                    // Records on the local copy whether the alias is empty while the label is
                    // being refreshed.
                    if((dirtyFlags & 0x6002L) != 0) {
                        if(androidTextTextViewIsEmptyViewModelAliasCodeGet) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // A non-empty alias while its label color is dirty sets 0x8000000. The later
                    // color read tests this bit to decide whether the color value is needed.
                    if((dirtyFlags & 0x600aL) != 0) {
                        if(androidTextTextViewIsEmptyViewModelAliasCodeGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x6004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.overview
                            viewModelOverview = viewModel.getOverview();
                        }
                        updateRegistration(2, viewModelOverview);
                        if (viewModelOverview != null) {
                            // read viewModel.overview.get()
                            viewModelOverviewGet = viewModelOverview.get();
                        }
                }
                if ((dirtyFlags & 0x6008L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.color
                            viewModelColor = viewModel.getColor();
                        }
                        updateRegistration(3, viewModelColor);
                        if (viewModelColor != null) {
                            // read viewModel.color.get()
                            viewModelColorValue = viewModelColor.get();
                        }
                }
                if ((dirtyFlags & 0x6010L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.colorTitle
                            viewModelColorTitle = viewModel.getColorTitle();
                        }
                        updateRegistration(4, viewModelColorTitle);
                        if (viewModelColorTitle != null) {
                            // read viewModel.colorTitle.get()
                            viewModelColorTitleGet = viewModelColorTitle.get();
                        }
                }
                if ((dirtyFlags & 0x6020L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.twitter
                            viewModelTwitter = viewModel.getTwitter();
                        }
                        updateRegistration(5, viewModelTwitter);
                        if (viewModelTwitter != null) {
                            // read viewModel.twitter.get()
                            viewModelTwitterGet = viewModelTwitter.get();
                        }
                }
                // The name is read under 0x604a, not just 0x40, because the create button's state
                // combines name, alias and color. A change to any of the three re-reads the name.
                if ((dirtyFlags & 0x604aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }
                        updateRegistration(6, viewModelName);
                        if (viewModelName != null) {
                            // read viewModel.name.get()
                            viewModelNameGet = viewModelName.get();
                        }
                        // read TextUtils.isEmpty(viewModel.name.get())
                        boolean textUtilsIsEmptyViewModelNameGet = TextUtils.isEmpty(viewModelNameGet);
                    if((dirtyFlags & 0x6040L) != 0) {
                        if(textUtilsIsEmptyViewModelNameGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                        viewModelNameNotEmpty = !textUtilsIsEmptyViewModelNameGet;
                    // 0x400000 marks a non-empty name and triggers the alias read below. An empty
                    // name leaves createEnabled at false without looking at the alias.
                    if((dirtyFlags & 0x604aL) != 0) {
                        if(viewModelNameNotEmpty) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    // Only a non-empty name gives radius 5. Otherwise the default 0 removes the
                    // shadow from slots 5 and 6.
                    if ((dirtyFlags & 0x6040L) != 0 && !textUtilsIsEmptyViewModelNameGet) {
                        shadowRadius = 5.0f;
                    }
                }
                if ((dirtyFlags & 0x6080L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectedIconFilePath
                            viewModelSelectedIconFilePath = viewModel.getSelectedIconFilePath();
                        }
                        updateRegistration(7, viewModelSelectedIconFilePath);
                        if (viewModelSelectedIconFilePath != null) {
                            // read viewModel.selectedIconFilePath.get()
                            viewModelSelectedIconFilePathGet = viewModelSelectedIconFilePath.get();
                        }
                        // read TextUtils.isEmpty(viewModel.selectedIconFilePath.get())
                        boolean textUtilsIsEmptyViewModelSelectedIconFilePathGet = TextUtils.isEmpty(viewModelSelectedIconFilePathGet);
                    if((dirtyFlags & 0x6080L) != 0) {
                        if(textUtilsIsEmptyViewModelSelectedIconFilePathGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                        // The icon mask is shown only when an icon path is set. For a null or
                        // empty string, TextUtils.isEmpty is true, so the mask is GONE.
                        iconImageMaskVisibility = textUtilsIsEmptyViewModelSelectedIconFilePathGet ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x6100L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.facebook
                            viewModelFacebook = viewModel.getFacebook();
                        }
                        updateRegistration(8, viewModelFacebook);
                        if (viewModelFacebook != null) {
                            // read viewModel.facebook.get()
                            viewModelFacebookGet = viewModelFacebook.get();
                        }
                }
                if ((dirtyFlags & 0x6200L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.instagram
                            viewModelInstagram = viewModel.getInstagram();
                        }
                        updateRegistration(9, viewModelInstagram);
                        if (viewModelInstagram != null) {
                            // read viewModel.instagram.get()
                            viewModelInstagramGet = viewModelInstagram.get();
                        }
                }
                if ((dirtyFlags & 0x6400L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectedCoverFilePath
                            viewModelSelectedCoverFilePath = viewModel.getSelectedCoverFilePath();
                        }
                        updateRegistration(10, viewModelSelectedCoverFilePath);
                        if (viewModelSelectedCoverFilePath != null) {
                            // read viewModel.selectedCoverFilePath.get()
                            viewModelSelectedCoverFilePathGet = viewModelSelectedCoverFilePath.get();
                        }
                        // read TextUtils.isEmpty(viewModel.selectedCoverFilePath.get())
                        boolean textUtilsIsEmptyViewModelSelectedCoverFilePathGet = TextUtils.isEmpty(viewModelSelectedCoverFilePathGet);
                    if((dirtyFlags & 0x6400L) != 0) {
                        if(textUtilsIsEmptyViewModelSelectedCoverFilePathGet) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                        // Same rule as the icon mask, applied to the cover path and the mask in
                        // slot 4.
                        coverImageMaskVisibility = textUtilsIsEmptyViewModelSelectedCoverFilePathGet ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x6800L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.website
                            viewModelWebsite = viewModel.getWebsite();
                        }
                        updateRegistration(11, viewModelWebsite);
                        if (viewModelWebsite != null) {
                            // read viewModel.website.get()
                            viewModelWebsiteGet = viewModelWebsite.get();
                        }
                }
        }
        // the alias code is only read again when the name is filled in
        if ((dirtyFlags & 0x400000L) != 0) {
                // Covers the case where the first alias block was skipped. With only the name
                // edited, the flags are 0x40 and 0x40 & 0x600a is 0. If the name is now non-empty,
                // 0x400000 is set and the alias is read here so create can be evaluated.
                if (viewModel != null) {
                    // read viewModel.aliasCode
                    viewModelAliasCode = viewModel.getAliasCode();
                }
                updateRegistration(1, viewModelAliasCode);
                if (viewModelAliasCode != null) {
                    // read viewModel.aliasCode.get()
                    viewModelAliasCodeGet = viewModelAliasCode.get();
                }
                // read TextUtils.isEmpty(viewModel.aliasCode.get())
                androidTextTextViewIsEmptyViewModelAliasCodeGet = TextUtils.isEmpty(viewModelAliasCodeGet);
            if((dirtyFlags & 0x6002L) != 0) {
                if(androidTextTextViewIsEmptyViewModelAliasCodeGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x600aL) != 0) {
                if(androidTextTextViewIsEmptyViewModelAliasCodeGet) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
                // Holds only the alias half of the rule until the name check below combines it.
                createEnabled = !androidTextTextViewIsEmptyViewModelAliasCodeGet;
        }
        if ((dirtyFlags & 0x604aL) != 0) {
                // read !isEmpty(viewModel.name.get()) ? !isEmpty(viewModel.aliasCode.get()) : false
                createEnabled = viewModelNameNotEmpty ? createEnabled : false;
            if((dirtyFlags & 0x604aL) != 0) {
                if(createEnabled) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        else {
                // When 0x604a is not dirty, the create button's enabled state and text color are
                // not rewritten, so this value goes unused.
                createEnabled = false;
        }
        if ((dirtyFlags & 0x6002L) != 0) {
                // fallback label shown while the alias code is empty
                aliasCodeLabel = androidTextTextViewIsEmptyViewModelAliasCodeGet ? mboundView16.getResources().getString(2131625280) : viewModelAliasCodeGet;
        }
        // 0x9000000 means create is enabled or a non-empty alias is being recolored, the two cases
        // that use the theme color. Example: only the alias changes to "abc" with a non-empty
        // name. The flags are 0x2, so the color block was skipped. 0x8000000 is set, and the color
        // is read here.
        if ((dirtyFlags & 0x9000000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                }
                updateRegistration(3, viewModelColor);
                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorValue = viewModelColor.get();
                }
        }
        if ((dirtyFlags & 0x604aL) != 0) {
                // An enabled create button takes the theme color, and a disabled one takes a fixed
                // resource color.
                createTextColor = createEnabled ? viewModelColorValue : getColorFromResource(create, 2131099867);
        }
        if ((dirtyFlags & 0x600aL) != 0) {
                // An empty alias is drawn in the same resource color as the disabled create
                // button, and a set alias in the theme color.
                aliasCodeTextColor = androidTextTextViewIsEmptyViewModelAliasCodeGet ? getColorFromResource(mboundView16, 2131099867) : viewModelColorValue;
        }
        // batch finished
        if ((dirtyFlags & 0x6008L) != 0) {
            // A color change recolors the oval, the back button and all five ClearableEditText
            // inputs in one step.
            OvalColorView.setColor(this.appearanceColorSelected, viewModelColorValue);
            this.back.setTextColor(viewModelColorValue);
            this.mboundView17.setTextColor(viewModelColorValue);
            this.mboundView18.setTextColor(viewModelColorValue);
            this.mboundView19.setTextColor(viewModelColorValue);
            this.mboundView20.setTextColor(viewModelColorValue);
            this.mboundView21.setTextColor(viewModelColorValue);
        }
        // Null listeners from a null fragment clear the clicks on all five sections.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.back.setOnClickListener(androidViewViewOnClickListener);
            this.coverImage.setOnClickListener(androidViewViewOnClickListener_2);
            this.mboundView12.setOnClickListener(androidViewViewOnClickListener_4);
            this.mboundView15.setOnClickListener(androidViewViewOnClickListener_1);
            this.mboundView7.setOnClickListener(androidViewViewOnClickListener_3);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.colorLabel, viewModelColorTitleGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            OvenGlideImageView.setImageUrl(this.coverImage, viewModelSelectedCoverFilePathGet);
            this.mboundView4.setVisibility(coverImageMaskVisibility);
        }
        // Uses 0x6042, the name and alias bits, because the color does not affect whether create
        // is enabled.
        if ((dirtyFlags & 0x6042L) != 0) {
            this.create.setEnabled(createEnabled);
        }
        // Runs only on a full invalidation, so each of the seven inputs gets its inverse listener
        // and the create button gets mCallback14 once, not on every pass.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.create.setOnClickListener(mCallback14);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView17, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView17androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView18, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView18androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView19, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView19androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView20, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView20androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView21, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView21androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x604aL) != 0) {
            // Uses 0x604a so that a color change alone still recolors an enabled create button.
            this.create.setTextColor(createTextColor);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            OvenGlideImageView.setImageUrl(this.iconImage, viewModelSelectedIconFilePathGet);
            this.mboundView9.setVisibility(iconImageMaskVisibility);
        }
        // The name text and both shadow radii share bit 0x40 because the shadows depend only on
        // the name.
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, viewModelNameGet);
            TextViewBindingAdapter.setShadowRadius(this.mboundView5, shadowRadius);
            TextViewBindingAdapter.setShadowRadius(this.mboundView6, shadowRadius);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, viewModelOverviewGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // Writes the label chosen above, either the fallback string or the alias code.
            TextViewBindingAdapter.setText(this.mboundView16, aliasCodeLabel);
        }
        if ((dirtyFlags & 0x600aL) != 0) {
            // Uses 0x600a because this color depends on both the alias and the theme color.
            this.mboundView16.setTextColor(aliasCodeTextColor);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, viewModelFacebookGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, viewModelTwitterGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView20, viewModelInstagramGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView21, viewModelWebsiteGet);
        }
    }

    /**
     * Handles the create button. sourceId is not checked because mCallback14 is the only callback.
     * A click with no view model bound does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        NorroTiaCreateViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // read viewModel.create()
            viewModel.create();
        }
    }

    /**
     * Built in the constructor with this binding as target, and attached to the create button only
     * during a full invalidation.
     */
    private final android.view.View.OnClickListener mCallback14;

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackButtonClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the alias section in slot 15 to onAliasCodeSectionClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAliasCodeSectionClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the cover image to onCoverImageClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCoverImageClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the frame in slot 7 to onNorroTiaIconClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNorroTiaIconClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the color section in slot 12 to onColorSectionClicked.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value;
        public OnClickListenerImpl4 setValue(works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onColorSectionClicked(arg0);
        }
    }
}
