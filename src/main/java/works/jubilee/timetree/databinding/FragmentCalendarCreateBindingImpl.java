/*
 * Binds the create-calendar screen to a CreateCalendarFragment and an observable
 * CreateCalendarViewModel. Setting either variable, or a change to an observed view-model
 * property, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes those
 * bits, reads only the view-model values they cover, and pushes them into views: theme color,
 * cover image, shadow visibility, name, description and theme name. Edits to the name and
 * description fields flow back through the two inverse listeners into the view model. Clicks go to
 * fragment methods through cached listener objects, except the cover-note click, which goes
 * through mCallback6 to _internalCallbackOnClick and the view model.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import works.jubilee.timetree.ui.calendarcreate.CreateCalendarFragment;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarViewModel;

/**
 * Implementing the callback Listener lets mCallback6 route its clicks back into
 * _internalCallbackOnClick on this binding.
 */
public class FragmentCalendarCreateBindingImpl extends FragmentCalendarCreateBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots 16 to 25 of the 26-slot bindings array; slots 0 to 15
     * hold the other mapped views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296329, 16);
        sViewsWithIds.put(2131296621, 17);
        sViewsWithIds.put(2131297587, 18);
        sViewsWithIds.put(2131296626, 19);
        sViewsWithIds.put(2131296625, 20);
        sViewsWithIds.put(2131296622, 21);
        sViewsWithIds.put(2131296541, 22);
        sViewsWithIds.put(2131296540, 23);
        sViewsWithIds.put(2131296518, 24);
        sViewsWithIds.put(2131296539, 25);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The three click listeners are created on first need in executeBindings and then reused, with
     * setValue pointing each one at the current fragment.
     */
    private OnClickListenerImpl mFragmentOnColorThemeViewClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentOnActionCreateClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentOnActionBackClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener noteSettingTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.calendarDescription
            //         is viewModel.setCalendarDescription((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteSettingText);
            // localize variables for thread safety
            // viewModel
            CreateCalendarViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCalendarDescription(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Same two-way path for the name: text from titleSettingText goes to setCalendarName, and
     * nothing happens while mViewModel is null.
     */
    private androidx.databinding.InverseBindingListener titleSettingTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.calendarName
            //         is viewModel.setCalendarName((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleSettingText);
            // localize variables for thread safety
            // viewModel
            CreateCalendarViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCalendarName(((java.lang.String) (text)));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 26-slot array. The private constructor then
     * unpacks that array.
     */
    public FragmentCalendarCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observed object, the view model. The bindings[]
        // indices must match the slot numbers from the layout and sViewsWithIds.
        super(bindingComponent, root, 1
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[8]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[15]
            , (works.jubilee.timetree.ui.norrotia.OvalColorView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (works.jubilee.timetree.ui.calendar.ClickableScrollView) bindings[7]
            , (android.view.View) bindings[6]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[9]
            , (android.view.View) bindings[18]
            );
        // Clears the tags mapBindings used to find these views, so the views carry no binding tags
        // afterwards.
        this.aboutCalendarSectionContainer.setTag(null);
        this.actionCreate.setTag(null);
        this.appearanceColorIcon.setTag(null);
        this.appearanceColorSelected.setTag(null);
        this.appearanceColorText.setTag(null);
        this.back.setTag(null);
        this.calendarThemeSectionContainer.setTag(null);
        this.calendarThemeSettingContainer.setTag(null);
        this.coverImage.setTag(null);
        this.coverImageContainer.setTag(null);
        this.coverNoteContainer.setTag(null);
        this.coverShadow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noteSettingText.setTag(null);
        this.title.setTag(null);
        this.titleSettingText.setTag(null);
        // Stores this binding on the root view so a later lookup from that view finds it.
        setRootTag(root);
        // listeners
        mCallback6 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with every binding marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is included in every mask in executeBindings, so it forces every step
                // to run. It replaces the flags rather than ORing into them. Other bits: 0x1 view
                // model, 0x2 fragment, and 0x4 to 0x80 for single properties (see
                // onChangeViewModel).
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setter or property change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches by the same ids the setters notify with: 36 is the fragment and 41 the view
        // model. Any other id returns false so the caller knows it was not handled. A value of the
        // wrong type fails the cast with ClassCastException.
        if (36 == variableId) {
            setFragment((works.jubilee.timetree.ui.calendarcreate.CreateCalendarFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.calendarcreate.CreateCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(works.jubilee.timetree.ui.calendarcreate.CreateCalendarFragment Fragment) {
        // The fragment is not observed. Only bit 0x2 is set, which reruns just the click-listener
        // steps (mask 0x102).
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.calendarcreate.CreateCalendarViewModel ViewModel) {
        // Registers the new view model as local field 0, so its property notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every view-model mask, so a new view model refreshes every view
            // it drives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only local field, the view model registered in setViewModel. Anything
        // else is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((works.jubilee.timetree.ui.calendarcreate.CreateCalendarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(works.jubilee.timetree.ui.calendarcreate.CreateCalendarViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole object changed. The other ids each set one property bit.
        // Returning true asks the base class to rebind, and unknown ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            // whole view model
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 38) {
            // calendarColor
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // coverImageFile
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // coverShadowShow
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // calendarName
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // calendarDescription
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // colorThemeName
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change arriving during this pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fragment
        works.jubilee.timetree.ui.calendarcreate.CreateCalendarFragment fragment = mFragment;
        // viewModel
        CreateCalendarViewModel viewModel = mViewModel;
        // fragment::onColorThemeViewClicked
        android.view.View.OnClickListener fragmentOnColorThemeViewClickedAndroidViewViewOnClickListener = null;
        // viewModel.calendarDescription
        java.lang.String viewModelCalendarDescription = null;
        // viewModel.calendarName
        java.lang.String viewModelCalendarName = null;
        // viewModel.coverImageFile
        java.io.File viewModelCoverImageFile = null;
        // viewModel.calendarColor
        int viewModelCalendarColor = 0;
        // viewModel.isCoverShadowShow ? View.VISIBLE : View.GONE
        int viewModelIsCoverShadowShowViewVISIBLEViewGONE = 0;
        // fragment::onActionCreateClick
        android.view.View.OnClickListener fragmentOnActionCreateClickAndroidViewViewOnClickListener = null;
        // viewModel.colorThemeName
        java.lang.String viewModelColorThemeName = null;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // fragment::onActionBackClick
        android.view.View.OnClickListener fragmentOnActionBackClickAndroidViewViewOnClickListener = null;
        // viewModel.isCoverShadowShow
        boolean viewModelIsCoverShadowShow = false;


        // The listener locals stay null when there is no fragment. Step 371 then passes null to
        // setOnClickListener, which removes the click handlers.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            // 0x102 is the fragment bit (0x2) plus the full-rebind bit (0x100).
            if ((dirtyFlags & 0x102L) != 0) {

                    // read fragment::onColorThemeViewClicked
                    fragmentOnColorThemeViewClickedAndroidViewViewOnClickListener = (((mFragmentOnColorThemeViewClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnColorThemeViewClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnColorThemeViewClickedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onActionCreateClick
                    fragmentOnActionCreateClickAndroidViewViewOnClickListener = (((mFragmentOnActionCreateClickAndroidViewViewOnClickListener == null) ? (mFragmentOnActionCreateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnActionCreateClickAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onActionBackClick
                    fragmentOnActionBackClickAndroidViewViewOnClickListener = (((mFragmentOnActionBackClickAndroidViewViewOnClickListener == null) ? (mFragmentOnActionBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentOnActionBackClickAndroidViewViewOnClickListener).setValue(fragment));
            }
        }
        // 0x1fd is every bit except 0x2, so a fragment-only change skips all view-model reads.
        if ((dirtyFlags & 0x1fdL) != 0) {


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Each mask is one property bit plus 0x1 and 0x100. For example, 0x121 = 0x20
                // (name) | 0x1 (view model) | 0x100 (full). With no view model the locals keep
                // their defaults (null, 0, false), so the views are reset.
                if ((dirtyFlags & 0x121L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.calendarName
                        viewModelCalendarName = viewModel.getCalendarName();
                    }
                }
                if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.calendarDescription
                        viewModelCalendarDescription = viewModel.getCalendarDescription();
                    }
                }
                // The visibility is computed even without a view model. It then defaults to false,
                // so the shadow becomes GONE.
                if ((dirtyFlags & 0x111L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.isCoverShadowShow
                        viewModelIsCoverShadowShow = viewModel.isCoverShadowShow();
                    }
                        if((dirtyFlags & 0x111L) != 0) {
                            if(viewModelIsCoverShadowShow) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }
                    // read viewModel.isCoverShadowShow ? View.VISIBLE : View.GONE
                    viewModelIsCoverShadowShowViewVISIBLEViewGONE = ((viewModelIsCoverShadowShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x109L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.coverImageFile
                        viewModelCoverImageFile = viewModel.getCoverImageFile();
                    }
                }
                if ((dirtyFlags & 0x105L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.calendarColor
                        viewModelCalendarColor = viewModel.getCalendarColor();
                    }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.colorThemeName
                        viewModelColorThemeName = viewModel.getColorThemeName();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x105L) != 0) {
            // One color value tints the section backgrounds, icons, texts and buttons. With no
            // view model the color is 0.
            works.jubilee.timetree.ui.common.SettingSectionLayout.setBaseColor(this.aboutCalendarSectionContainer, viewModelCalendarColor);
            this.actionCreate.setTextColor(viewModelCalendarColor);
            works.jubilee.timetree.ui.common.IconTextView.setTextColor(this.appearanceColorIcon, viewModelCalendarColor);
            works.jubilee.timetree.ui.norrotia.OvalColorView.setColor(this.appearanceColorSelected, viewModelCalendarColor);
            this.back.setTextColor(viewModelCalendarColor);
            works.jubilee.timetree.ui.common.SettingSectionLayout.setBaseColor(this.calendarThemeSectionContainer, viewModelCalendarColor);
            // The int color is wrapped in a drawable because setBackground needs a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.coverImageContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelCalendarColor));
            this.title.setTextColor(viewModelCalendarColor);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // With no fragment these receive null, which removes the handlers.
            this.actionCreate.setOnClickListener(fragmentOnActionCreateClickAndroidViewViewOnClickListener);
            this.back.setOnClickListener(fragmentOnActionBackClickAndroidViewViewOnClickListener);
            this.calendarThemeSettingContainer.setOnClickListener(fragmentOnColorThemeViewClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // A null theme name from a missing view model is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appearanceColorText, viewModelColorThemeName);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // A null file is passed on to OvenGlideImageView.setImageFile when the view model is
            // absent or has no cover file.
            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageFile(this.coverImage, viewModelCoverImageFile);
        }
        // These run only on a full rebind, so the cover-note callback and the text watchers are
        // attached once rather than on every change. The watchers report edits through the inverse
        // listeners.
        if ((dirtyFlags & 0x100L) != 0) {
            this.coverNoteContainer.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteSettingText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteSettingTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleSettingText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleSettingTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.coverShadow.setVisibility(viewModelIsCoverShadowShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged. This
            // stops the watcher's write-back from triggering another set and moving the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteSettingText, viewModelCalendarDescription);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleSettingText, viewModelCalendarName);
        }
    }
    // click on the cover note container
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel
        CreateCalendarViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback6 (id 1) is the only callback. The click does
        // nothing while mViewModel is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.selectCoverImage();
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment this listener forwards to. It is replaced on each rebind through setValue.
         */
        private CreateCalendarFragment value;
        /**
         * Returns itself, or null when given null, so the result can go straight into
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(CreateCalendarFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Needs a non-null value. Here that holds because the listener is attached only after
            // setValue was given a fragment.
            this.value.onColorThemeViewClicked(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onActionCreateClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CreateCalendarFragment value;
        public OnClickListenerImpl1 setValue(CreateCalendarFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onActionCreateClick(view);
        }
    }
    /**
     * Same pattern again, forwarding to onActionBackClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CreateCalendarFragment value;
        public OnClickListenerImpl2 setValue(CreateCalendarFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onActionBackClick(view);
        }
    }
}
