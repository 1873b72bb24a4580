/*
 * Keeps the public-event creation screen's views in step with a PublicEventCreateViewModel, and
 * sends clicks either to a PublicEventCreateFragment or to the view model. The view model's
 * observable fields are registered in 23 numbered slots. A change in slot n sets bit 1 << n in
 * mDirtyFlags, while setFragment, setViewModel and invalidateAll set bits 23, 24 and 25, and
 * requestRebind later runs executeBindings. executeBindings takes and clears those flags under the
 * object lock and re-reads only the fields whose bits are set. It then derives visibilities,
 * colours and the publish button state and writes them to the views. Text typed into the editable
 * fields flows back through InverseBindingListener objects that set the matching view model field,
 * and three click callbacks carry ids 1 to 3 into _internalCallbackOnClick.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import works.jubilee.timetree.ui.common.GridImageView;
import works.jubilee.timetree.ui.common.OvenGlideImageView;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel;
import works.jubilee.timetree.util.ObservableFieldWithDefault;

/**
 * The named views such as close, eventName and publish, and the mViewModel and mFragment
 * variables, are inherited from FragmentPublicEventCreateBinding. Implementing the Listener
 * interface lets the three callback objects built in the constructor call back into
 * _internalCallbackOnClick with their source id.
 */
public class FragmentPublicEventCreateBindingImpl extends FragmentPublicEventCreateBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null for the includes table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps five layout view ids to positions 46 to 50 of the bindings array. Those views are
        // passed to the superclass constructor, but no expression in this class writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296329, 46);
        sViewsWithIds.put(2131296483, 47);
        sViewsWithIds.put(2131297406, 48);
        sViewsWithIds.put(2131297252, 49);
        sViewsWithIds.put(2131296889, 50);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound views that are not exposed by the superclass. Each one is taken from the bindings
     * array in the constructor; mboundView18, for example, comes from bindings[18].
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.LinearLayout mboundView11;
    private final works.jubilee.timetree.ui.publiceventdetail.PublicEventNoImagesView mboundView12;
    private final android.widget.TextView mboundView14;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView15;
    private final android.widget.TextView mboundView16;
    private final android.widget.LinearLayout mboundView17;
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView18;
    private final android.widget.LinearLayout mboundView19;
    private final android.widget.RelativeLayout mboundView2;
    private final works.jubilee.timetree.ui.common.ClearableEditText mboundView20;
    private final android.widget.LinearLayout mboundView22;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView24;
    private final android.widget.TextView mboundView25;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView26;
    private final android.widget.TextView mboundView27;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView28;
    private final android.widget.TextView mboundView29;
    private final android.widget.LinearLayout mboundView30;
    private final android.widget.LinearLayout mboundView35;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView37;
    private final android.widget.TextView mboundView38;
    private final android.widget.TextView mboundView40;
    private final android.widget.TextView mboundView41;
    private final android.widget.TextView mboundView42;
    private final android.view.View mboundView43;
    private final android.widget.LinearLayout mboundView44;
    private final android.widget.LinearLayout mboundView45;
    private final android.widget.TextView mboundView5;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView9;
    // listeners
    private androidx.databinding.InverseBindingListener eventNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the eventName text changes and copies the current text into viewModel.name;
        // this is the only way typing in that field reaches the view model. While the view model
        // or its name field is null nothing is stored, and the text lives only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(eventName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;

            // mViewModel was copied into a local above, so the null test and the set below act on
            // the same object even if setViewModel replaces it meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelName = null;

            if (viewModelJavaLangObjectNull) {

                viewModelName = viewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {

                    // If the field reports the change, slot 17 marks bit 0x20000 and a rebind
                    // pushes the same text back through TextViewBindingAdapter.setText. That
                    // adapter returns early when the contents are unchanged, so the cursor is not
                    // reset and the two directions do not loop.
                    viewModelName.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in the holiday field into viewModel.holiday, using the same two null checks.
     * The value comes back to the view in the slot 8 block of executeBindings, which is guarded by
     * mask 0x3000100.
     */
    private androidx.databinding.InverseBindingListener holidayandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.holiday.get()
            //         is viewModel.holiday.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(holiday);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.holiday != null
            boolean viewModelHolidayJavaLangObjectNull = false;
            // viewModel.holiday
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelHoliday = null;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelHoliday = viewModel.holiday;

                viewModelHolidayJavaLangObjectNull = (viewModelHoliday) != (null);
                if (viewModelHolidayJavaLangObjectNull) {

                    viewModelHoliday.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in locationAccess into viewModel.locationAccess. Slot 11 (bit 0x800) carries
     * the value back to the same view.
     */
    private androidx.databinding.InverseBindingListener locationAccessandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.locationAccess.get()
            //         is viewModel.locationAccess.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationAccess);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.locationAccess != null
            boolean viewModelLocationAccessJavaLangObjectNull = false;
            // viewModel.locationAccess
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelLocationAccess = null;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLocationAccess = viewModel.locationAccess;

                viewModelLocationAccessJavaLangObjectNull = (viewModelLocationAccess) != (null);
                if (viewModelLocationAccessJavaLangObjectNull) {

                    viewModelLocationAccess.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in locationAddress into viewModel.locationAddress. Slot 10 (bit 0x400) carries
     * the value back.
     */
    private androidx.databinding.InverseBindingListener locationAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.locationAddress.get()
            //         is viewModel.locationAddress.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationAddress);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.locationAddress
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelLocationAddress = null;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;
            // viewModel.locationAddress != null
            boolean viewModelLocationAddressJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLocationAddress = viewModel.locationAddress;

                viewModelLocationAddressJavaLangObjectNull = (viewModelLocationAddress) != (null);
                if (viewModelLocationAddressJavaLangObjectNull) {

                    viewModelLocationAddress.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in locationName into viewModel.locationName, which round-trips through slot 16
     * (bit 0x10000). This view also carries click callback id 3, so a tap reaches the view model
     * as well as any typing.
     */
    private androidx.databinding.InverseBindingListener locationNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.locationName.get()
            //         is viewModel.locationName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationName);
            // localize variables for thread safety
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;
            // viewModel.locationName
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelLocationName = null;
            // viewModel.locationName != null
            boolean viewModelLocationNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLocationName = viewModel.locationName;

                viewModelLocationNameJavaLangObjectNull = (viewModelLocationName) != (null);
                if (viewModelLocationNameJavaLangObjectNull) {

                    viewModelLocationName.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in locationNote into viewModel.locationNote (slot 12, bit 0x1000). The same
     * view also has the fragment's location-note click handler.
     */
    private androidx.databinding.InverseBindingListener locationNoteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.locationNote.get()
            //         is viewModel.locationNote.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationNote);
            // localize variables for thread safety
            // viewModel.locationNote != null
            boolean viewModelLocationNoteJavaLangObjectNull = false;
            // viewModel.locationNote
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelLocationNote = null;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLocationNote = viewModel.locationNote;

                viewModelLocationNoteJavaLangObjectNull = (viewModelLocationNote) != (null);
                if (viewModelLocationNoteJavaLangObjectNull) {

                    viewModelLocationNote.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in locationUrl into viewModel.locationUrl, which round-trips through slot 2
     * (bit 0x4). The extra cast changes nothing, because getTextString already returns a String.
     */
    private androidx.databinding.InverseBindingListener locationUrlandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.locationUrl.get()
            //         is viewModel.locationUrl.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationUrl);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.locationUrl != null
            boolean viewModelLocationUrlJavaLangObjectNull = false;
            // viewModel.locationUrl
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelLocationUrl = null;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLocationUrl = viewModel.locationUrl;

                viewModelLocationUrlJavaLangObjectNull = (viewModelLocationUrl) != (null);
                if (viewModelLocationUrlJavaLangObjectNull) {

                    // viewModel.locationUrl.set((java.lang.String) callbackArg_0)
                    viewModelLocationUrl.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies typing in mboundView18 into viewModel.eventPeriod (slot 7, bit 0x80). The same view
     * opens the date section when clicked, and its text colour switches on whether the period is
     * empty.
     */
    private androidx.databinding.InverseBindingListener mboundView18androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.eventPeriod.get()
            //         is viewModel.eventPeriod.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;
            // viewModel.eventPeriod != null
            boolean viewModelEventPeriodJavaLangObjectNull = false;
            // viewModel.eventPeriod
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelEventPeriod = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEventPeriod = viewModel.eventPeriod;

                viewModelEventPeriodJavaLangObjectNull = (viewModelEventPeriod) != (null);
                if (viewModelEventPeriodJavaLangObjectNull) {

                    viewModelEventPeriod.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in mboundView20 into viewModel.eventTime (slot 20, bit 0x100000). The same
     * view opens the time section when clicked.
     */
    private androidx.databinding.InverseBindingListener mboundView20androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.eventTime.get()
            //         is viewModel.eventTime.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView20);
            // localize variables for thread safety
            // viewModel.eventTime != null
            boolean viewModelEventTimeJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;
            // viewModel.eventTime
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelEventTime = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEventTime = viewModel.eventTime;

                viewModelEventTimeJavaLangObjectNull = (viewModelEventTime) != (null);
                if (viewModelEventTimeJavaLangObjectNull) {

                    viewModelEventTime.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies typing in periodNote into viewModel.periodNote (slot 6, bit 0x40). The same view also
     * has the fragment's period-note click handler.
     */
    private androidx.databinding.InverseBindingListener periodNoteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.periodNote.get()
            //         is viewModel.periodNote.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(periodNote);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.periodNote != null
            boolean viewModelPeriodNoteJavaLangObjectNull = false;
            // viewModel.periodNote
            works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> viewModelPeriodNote = null;
            // viewModel
            works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPeriodNote = viewModel.periodNote;

                viewModelPeriodNoteJavaLangObjectNull = (viewModelPeriodNote) != (null);
                if (viewModelPeriodNoteJavaLangObjectNull) {

                    viewModelPeriodNote.set(callbackArg_0);
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback15;
    /**
     * mCallback16 and mCallback17 carry source ids 2 and 3, and mCallback15 carries id 1. All
     * three are built once in the constructor, attached only on full invalidation, and each click
     * is routed through _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    // Listeners
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl1 mFragmentOnPublicEventDateSectionClickedAndroidViewViewOnClickListener;
    /**
     * Cached click adapters, one per fragment handler. Each is created the first time a non-null
     * fragment is bound, and later passes re-point it with setValue, so rebinding does not
     * allocate a new listener each time.
     */
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl7 mFragmentOnPeriodNoteSectionClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl8 mFragmentOnPublicEventTimeSectionClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl3 mFragmentOnLocationNoteSectionClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl mFragmentOnSelectColorButtonClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl2 mFragmentOnMainImageButtonClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl4 mFragmentOnNameSectionClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl5 mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener;
    private FragmentPublicEventCreateBindingImpl.OnClickListenerImpl6 mFragmentOnPublicEventDescriptionSectionClickedAndroidViewViewOnClickListener;
    /**
     * mapBindings walks the inflated root and fills a 51-entry array (positions 0 to 50), using
     * sViewsWithIds for the views located by id. The private constructor then picks each view out
     * of that array by position.
     */
    public FragmentPublicEventCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private FragmentPublicEventCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 passed here is the number of observable slots, matching localFieldId 0 to 22 in
        // onFieldChange. The casts that follow hand the superclass its named views, in the order
        // its constructor expects.
        super(bindingComponent, root, 23
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[47]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[50]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[21]
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[39]
            , (works.jubilee.timetree.ui.common.GridImageView) bindings[13]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[34]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[32]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[31]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[36]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[33]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[23]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[48]
            , (android.widget.TextView) bindings[7]
            );
        // mapBindings used each bound view's tag to find it; clearing the tag afterwards leaves it
        // free for other code.
        this.close.setTag(null);
        this.eventName.setTag(null);
        this.holiday.setTag(null);
        this.iconImage.setTag(null);
        this.images.setTag(null);
        this.locationAccess.setTag(null);
        this.locationAddress.setTag(null);
        this.locationName.setTag(null);
        this.locationNote.setTag(null);
        this.locationUrl.setTag(null);
        this.mainImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (works.jubilee.timetree.ui.publiceventdetail.PublicEventNoImagesView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (works.jubilee.timetree.ui.common.IconTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (works.jubilee.timetree.ui.common.ClearableEditText) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.widget.LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (works.jubilee.timetree.ui.common.IconTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (works.jubilee.timetree.ui.common.IconTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (works.jubilee.timetree.ui.common.IconTextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView37 = (works.jubilee.timetree.ui.common.IconTextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView40 = (android.widget.TextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (android.widget.TextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.view.View) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (android.widget.LinearLayout) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (android.widget.LinearLayout) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (works.jubilee.timetree.ui.common.IconTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.nameContainer.setTag(null);
        this.periodNote.setTag(null);
        this.publish.setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        mCallback16 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        mCallback17 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 3);
        // Queues the first pass with only the full-invalidation bit set. That bit is the only
        // trigger for installing the text watchers and the three callbacks.
        invalidateAll();
    }

    /**
     * Replaces all pending flags with bit 25 (0x2000000). Every mask that executeBindings tests
     * against the taken flags includes this bit, so this one bit re-reads every field and rewires
     * every listener. The start-date read is the exception: it follows from the name block
     * instead. mDirtyFlags starts at -1, with every bit set, only until the constructor calls
     * this.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several changes
        // in a row can be handled in one pass.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings. The lock pairs with
     * the locked writes in the setters and change handlers.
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
     * Lets generic code set a variable by id. Id 41 goes to setViewModel and id 36 to setFragment;
     * any other id changes nothing, and the false result tells the caller it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel) variable);
        }
        else if (36 == variableId) {
            setFragment((works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel ViewModel) {
        // The field is written before the flag is raised, so the scheduled pass sees the new view
        // model. A null view model is accepted: the next pass unregisters every slot and falls
        // back to null, 0 or false values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 24 (0x1000000) is part of every view-model block mask, such as 0x3000001, so all
            // 23 fields are re-read from the new object and re-registered.
            mDirtyFlags |= 0x1000000L;
        }
        // Tells observers of this binding that variable 41 changed, before the rebind is queued.
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setFragment(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment Fragment) {
        // Only the click wiring depends on the fragment. Its bit 23 (0x800000) is therefore tested
        // only by the 0x2800000 masks, and the 0x37fffff mask leaves it out, so a fragment change
        // does not re-read view model fields.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot that
     * executeBindings gave to updateRegistration, and each case casts the object to the type
     * stored in that slot. Returning true means a dirty bit was set and a rebind is wanted.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIsActionBarTitleShowChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onOverviewChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 2 :
                return onLocationUrlChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 3 :
                return onOverviewImagesChanged((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 4 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onMainImageOverlayAlphaChanged((androidx.databinding.ObservableFloat) object, fieldId);
            case 6 :
                return onPeriodNoteChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 7 :
                return onEventPeriodChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 8 :
                return onHolidayChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 9 :
                return onCalendarOverviewChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onLocationAddressChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 11 :
                return onLocationAccessChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 12 :
                return onLocationNoteChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 13 :
                return onMainImagePathChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onCalendarNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onMenuShowShadowChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onLocationNameChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 17 :
                return onNameChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 18 :
                return onMainImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 19 :
                return onCalendarIconImageUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return onEventTimeChanged((works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String>) object, fieldId);
            case 21 :
                return onStartDateMillisChanged((androidx.databinding.ObservableLong) object, fieldId);
            case 22 :
                return onCalendarSubscriptionCountChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot is ignored and asks for no rebind.
        return false;
    }
    /**
     * Slot 0 handler. Only fieldId 0 sets bit 1 << 0; fieldId 0 is the whole-value change that
     * these observable types send. Any other id returns false, which causes no rebind. Every
     * handler below follows the same rule, with bit 1 << slot.
     */
    private boolean onIsActionBarTitleShowChanged(androidx.databinding.ObservableBoolean ViewModelIsActionBarTitleShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is viewModel.overview and sets bit 0x2. It drives the overview text, its placeholder
     * and its colour.
     */
    private boolean onOverviewChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is viewModel.locationUrl and sets bit 0x4.
     */
    private boolean onLocationUrlChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelLocationUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the overviewImages list itself. Adding or removing items reports fieldId 0 here,
     * so bit 0x8 refreshes the image grid and the empty-images view.
     */
    private boolean onOverviewImagesChanged(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelOverviewImages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is viewModel.color and sets bit 0x10. It recolours the root background and twelve
     * text views.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is viewModel.mainImageOverlayAlpha and sets bit 0x20, which updates mboundView2's
     * alpha.
     */
    private boolean onMainImageOverlayAlphaChanged(androidx.databinding.ObservableFloat ViewModelMainImageOverlayAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is viewModel.periodNote and sets bit 0x40.
     */
    private boolean onPeriodNoteChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelPeriodNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is viewModel.eventPeriod and sets bit 0x80, which updates both the text and the
     * colour of mboundView18.
     */
    private boolean onEventPeriodChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelEventPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is viewModel.holiday and sets bit 0x100.
     */
    private boolean onHolidayChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelHoliday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is viewModel.calendarOverview and sets bit 0x200, which updates mboundView42's text
     * and visibility.
     */
    private boolean onCalendarOverviewChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCalendarOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is viewModel.locationAddress and sets bit 0x400.
     */
    private boolean onLocationAddressChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelLocationAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is viewModel.locationAccess and sets bit 0x800.
     */
    private boolean onLocationAccessChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelLocationAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 is viewModel.locationNote and sets bit 0x1000.
     */
    private boolean onLocationNoteChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelLocationNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 is viewModel.mainImagePath and sets bit 0x2000. Only whether the path is empty is
     * used: it decides mainImage visibility and the close button's shadow radius.
     */
    private boolean onMainImagePathChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelMainImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 is viewModel.calendarName and sets bit 0x4000.
     */
    private boolean onCalendarNameChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCalendarName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is viewModel.menuShowShadow and sets bit 0x8000, which shows or removes
     * mboundView43.
     */
    private boolean onMenuShowShadowChanged(androidx.databinding.ObservableBoolean ViewModelMenuShowShadow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is viewModel.locationName and sets bit 0x10000.
     */
    private boolean onLocationNameChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelLocationName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 is viewModel.name and sets bit 0x20000. The name feeds eventName, title, the hint in
     * mboundView5 and the publish button state.
     */
    private boolean onNameChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 is viewModel.mainImage and sets bit 0x40000; the drawable itself goes to mainImage.
     */
    private boolean onMainImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelMainImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 is viewModel.calendarIconImageUrl and sets bit 0x80000.
     */
    private boolean onCalendarIconImageUrlChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCalendarIconImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 is viewModel.eventTime and sets bit 0x100000.
     */
    private boolean onEventTimeChanged(works.jubilee.timetree.util.ObservableFieldWithDefault<java.lang.String> ViewModelEventTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 is viewModel.startDateMillis and sets bit 0x200000. The name block's mask 0x3220000
     * includes this bit, so a start date change re-derives the publish state.
     */
    private boolean onStartDateMillisChanged(androidx.databinding.ObservableLong ViewModelStartDateMillis, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22 is viewModel.calendarSubscriptionCount and sets bit 0x400000.
     */
    private boolean onCalendarSubscriptionCountChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCalendarSubscriptionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: take the dirty bits, compute every value whose bits are set, then
     * write those values to the views under the same masks. Bits above 25 are set only on the
     * local copy and are never stored back into mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives while
            // views are being written sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fragment and view model are read once into locals, so this whole pass uses one
        // consistent pair even if a setter runs meanwhile.
        PublicEventCreateFragment fragment = mFragment;
        PublicEventCreateViewModel viewModel = mViewModel;
        // The listener locals stay null unless a non-null fragment is bound. In that case the
        // click-wiring block further down attaches null, which removes the fragment handlers.
        OnClickListenerImpl fragmentOnSelectColorButtonClicked = null;
        OnClickListenerImpl1 fragmentOnPublicEventDateSectionClicked = null;
        OnClickListenerImpl2 fragmentOnMainImageButtonClicked = null;
        OnClickListenerImpl3 fragmentOnLocationNoteSectionClicked = null;
        OnClickListenerImpl4 fragmentOnNameSectionClicked = null;
        OnClickListenerImpl5 fragmentOnCloseButtonClicked = null;
        OnClickListenerImpl6 fragmentOnPublicEventDescriptionSectionClicked = null;
        OnClickListenerImpl7 fragmentOnPeriodNoteSectionClicked = null;
        OnClickListenerImpl8 fragmentOnPublicEventTimeSectionClicked = null;
        // Value locals default to null, 0 or false. A block that does not run leaves its defaults
        // untouched, and no harm follows because each view write below is guarded by the same mask
        // as the block that computes its value.
        int titleVisibility = 0;
        String viewModelOverviewGet = null;
        boolean viewModelOverviewNotEmpty = false;
        int overviewTextColor = 0;
        String viewModelLocationUrlGet = null;
        ObservableArrayList<String> viewModelOverviewImages = null;
        int imagesVisibility = 0;
        int noImagesVisibility = 0;
        int viewModelColorGet = 0;
        float viewModelMainImageOverlayAlphaGet = 0f;
        String viewModelPeriodNoteGet = null;
        String viewModelEventPeriodGet = null;
        int eventPeriodTextColor = 0;
        String viewModelHolidayGet = null;
        String viewModelCalendarOverviewGet = null;
        int calendarOverviewVisibility = 0;
        String viewModelLocationAddressGet = null;
        String viewModelLocationAccessGet = null;
        String viewModelLocationNoteGet = null;
        int closeShadowRadius = 0;
        int mainImageVisibility = 0;
        String viewModelCalendarNameGet = null;
        int menuShadowVisibility = 0;
        String viewModelLocationNameGet = null;
        String viewModelNameGet = null;
        boolean viewModelNameNotEmpty = false;
        int eventNameGravity = 0;
        int eventNameShadowColor = 0;
        int eventNameShadowRadius = 0;
        int nameHintVisibility = 0;
        int nameHintTextColor = 0;
        Drawable viewModelMainImageGet = null;
        String viewModelCalendarIconImageUrlGet = null;
        String viewModelEventTimeGet = null;
        String viewModelCalendarSubscriptionCountGet = null;
        boolean publishEnabled = false;
        int publishTextColor = 0;

        // Runs on full invalidation or on a fragment change, but only when a fragment is present.
        // After setFragment(null) sets bit 23 this is skipped, the listener locals stay null, and
        // the 0x2800000 write block clears every fragment click listener.
        if ((dirtyFlags & 0x2800000L) != 0 && fragment != null) {
            // Each adapter is created on first use only, then kept for the life of the binding.
            if (mFragmentOnSelectColorButtonClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnSelectColorButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue re-points the cached adapter at the current fragment and returns it, so
            // swapping fragments reuses the same listener object.
            fragmentOnSelectColorButtonClicked = mFragmentOnSelectColorButtonClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnPublicEventDateSectionClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnPublicEventDateSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            fragmentOnPublicEventDateSectionClicked = mFragmentOnPublicEventDateSectionClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnMainImageButtonClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnMainImageButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            fragmentOnMainImageButtonClicked = mFragmentOnMainImageButtonClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnLocationNoteSectionClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnLocationNoteSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            fragmentOnLocationNoteSectionClicked = mFragmentOnLocationNoteSectionClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnNameSectionClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnNameSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4();
            }
            fragmentOnNameSectionClicked = mFragmentOnNameSectionClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl5();
            }
            fragmentOnCloseButtonClicked = mFragmentOnCloseButtonClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnPublicEventDescriptionSectionClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnPublicEventDescriptionSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl6();
            }
            fragmentOnPublicEventDescriptionSectionClicked = mFragmentOnPublicEventDescriptionSectionClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnPeriodNoteSectionClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnPeriodNoteSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl7();
            }
            fragmentOnPeriodNoteSectionClicked = mFragmentOnPeriodNoteSectionClickedAndroidViewViewOnClickListener.setValue(fragment);
            if (mFragmentOnPublicEventTimeSectionClickedAndroidViewViewOnClickListener == null) {
                mFragmentOnPublicEventTimeSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl8();
            }
            fragmentOnPublicEventTimeSectionClicked = mFragmentOnPublicEventTimeSectionClickedAndroidViewViewOnClickListener.setValue(fragment);
        }

        // 0x37fffff is bits 0 to 22 plus the view-model and invalidate bits. It covers every
        // view-model field block, but not a fragment-only change.
        if ((dirtyFlags & 0x37fffffL) != 0) {

            // Each block's mask is the shared bits 0x3000000 plus its own slot bit. Here 0x3000001
            // is 0x2000000, 0x1000000 and 0x1 (slot 0) combined.
            if ((dirtyFlags & 0x3000001L) != 0) {
                ObservableBoolean viewModelIsActionBarTitleShow = null;
                if (viewModel != null) {
                    // read viewModel.isActionBarTitleShow
                    viewModelIsActionBarTitleShow = viewModel.isActionBarTitleShow;
                }
                // Registering before reading keeps slot 0 bound to the current view model's
                // observable. With no view model, null is passed, which drops the old registration
                // so a replaced view model no longer triggers rebinds.
                updateRegistration(0, viewModelIsActionBarTitleShow);

                boolean viewModelIsActionBarTitleShowGet = false;
                if (viewModelIsActionBarTitleShow != null) {
                    // read viewModel.isActionBarTitleShow.get()
                    viewModelIsActionBarTitleShowGet = viewModelIsActionBarTitleShow.get();
                }
                if (viewModelIsActionBarTitleShowGet) {
                    dirtyFlags |= 0x8000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000L;
                }
                // INVISIBLE rather than GONE keeps the title's space in the layout while it is
                // hidden.
                titleVisibility = viewModelIsActionBarTitleShowGet ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x3000002L) != 0) {
                ObservableFieldWithDefault<String> viewModelOverview = null;
                if (viewModel != null) {
                    // read viewModel.overview
                    viewModelOverview = viewModel.overview;
                }
                // Re-registering on every pass means a new overview field object replaces the old
                // listener in slot 1.
                updateRegistration(1, viewModelOverview);

                if (viewModelOverview != null) {
                    // read viewModel.overview.get()
                    viewModelOverviewGet = viewModelOverview.get();
                }

                // read !TextUtils.isEmpty(viewModel.overview.get())
                viewModelOverviewNotEmpty = !TextUtils.isEmpty(viewModelOverviewGet);
                // A null or zero-length overview counts as empty. Besides the colour, emptiness
                // later replaces the text with a placeholder string.
                if (viewModelOverviewNotEmpty) {
                    dirtyFlags |= 0x20000000000000L;
                    dirtyFlags |= 0x80000000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000000L;
                    dirtyFlags |= 0x40000000000000L;
                }
                // The non-empty colour here is the one the period row uses when it has text, and
                // the empty colour is the one that row uses when empty. The disabled publish
                // button uses that same empty colour.
                if (viewModelOverviewNotEmpty) {
                    overviewTextColor = getColorFromResource(mboundView14, 2131099863);
                }
                else {
                    overviewTextColor = getColorFromResource(mboundView14, 2131099783);
                }
            }
            if ((dirtyFlags & 0x3000004L) != 0) {
                ObservableFieldWithDefault<String> viewModelLocationUrl = null;
                if (viewModel != null) {
                    // read viewModel.locationUrl
                    viewModelLocationUrl = viewModel.locationUrl;
                }
                // With no view model the URL stays null, and the write block hands null to the
                // locationUrl text.
                updateRegistration(2, viewModelLocationUrl);

                if (viewModelLocationUrl != null) {
                    // read viewModel.locationUrl.get()
                    viewModelLocationUrlGet = viewModelLocationUrl.get();
                }
            }
            if ((dirtyFlags & 0x3000008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.overviewImages
                    viewModelOverviewImages = viewModel.overviewImages;
                }
                updateRegistration(3, viewModelOverviewImages);

                // read viewModel.overviewImages.size() == 0
                boolean viewModelOverviewImagesEmpty = (viewModelOverviewImages != null ? viewModelOverviewImages.size() : 0) == 0;
                // A null list, as happens with no view model, is treated as size 0. Example: with
                // three images the grid is VISIBLE and mboundView12 GONE; with none, the grid is
                // GONE and mboundView12 VISIBLE.
                if (viewModelOverviewImagesEmpty) {
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x8000000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x4000000000000L;
                }
                imagesVisibility = viewModelOverviewImagesEmpty ? View.GONE : View.VISIBLE;
                noImagesVisibility = viewModelOverviewImagesEmpty ? View.VISIBLE : View.GONE;
            }
            // The colour defaults to 0 when there is no view model or colour field, and that 0 is
            // still written to the background and text colours.
            if ((dirtyFlags & 0x3000010L) != 0) {
                ObservableInt viewModelColor = null;
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.color;
                }
                updateRegistration(4, viewModelColor);

                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
            }
            // The alpha defaults to 0f with no view model, which the write block applies to
            // mboundView2 on API 11 and above.
            if ((dirtyFlags & 0x3000020L) != 0) {
                ObservableFloat viewModelMainImageOverlayAlpha = null;
                if (viewModel != null) {
                    // read viewModel.mainImageOverlayAlpha
                    viewModelMainImageOverlayAlpha = viewModel.mainImageOverlayAlpha;
                }
                updateRegistration(5, viewModelMainImageOverlayAlpha);

                if (viewModelMainImageOverlayAlpha != null) {
                    // read viewModel.mainImageOverlayAlpha.get()
                    viewModelMainImageOverlayAlphaGet = viewModelMainImageOverlayAlpha.get();
                }
            }
            if ((dirtyFlags & 0x3000040L) != 0) {
                ObservableFieldWithDefault<String> viewModelPeriodNote = null;
                if (viewModel != null) {
                    // read viewModel.periodNote
                    viewModelPeriodNote = viewModel.periodNote;
                }
                updateRegistration(6, viewModelPeriodNote);

                if (viewModelPeriodNote != null) {
                    // read viewModel.periodNote.get()
                    viewModelPeriodNoteGet = viewModelPeriodNote.get();
                }
            }
            if ((dirtyFlags & 0x3000080L) != 0) {
                ObservableFieldWithDefault<String> viewModelEventPeriod = null;
                if (viewModel != null) {
                    // read viewModel.eventPeriod
                    viewModelEventPeriod = viewModel.eventPeriod;
                }
                updateRegistration(7, viewModelEventPeriod);

                if (viewModelEventPeriod != null) {
                    // read viewModel.eventPeriod.get()
                    viewModelEventPeriodGet = viewModelEventPeriod.get();
                }

                // read TextUtils.isEmpty(viewModel.eventPeriod.get())
                boolean viewModelEventPeriodEmpty = TextUtils.isEmpty(viewModelEventPeriodGet);
                // A null or zero-length period takes the empty colour resource; any text takes the
                // colour the overview uses when it has text.
                if (viewModelEventPeriodEmpty) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
                if (viewModelEventPeriodEmpty) {
                    eventPeriodTextColor = getColorFromResource(mboundView18, 2131099783);
                }
                else {
                    eventPeriodTextColor = getColorFromResource(mboundView18, 2131099863);
                }
            }
            if ((dirtyFlags & 0x3000100L) != 0) {
                ObservableFieldWithDefault<String> viewModelHoliday = null;
                if (viewModel != null) {
                    // read viewModel.holiday
                    viewModelHoliday = viewModel.holiday;
                }
                updateRegistration(8, viewModelHoliday);

                if (viewModelHoliday != null) {
                    // read viewModel.holiday.get()
                    viewModelHolidayGet = viewModelHoliday.get();
                }
            }
            if ((dirtyFlags & 0x3000200L) != 0) {
                ObservableField<String> viewModelCalendarOverview = null;
                if (viewModel != null) {
                    // read viewModel.calendarOverview
                    viewModelCalendarOverview = viewModel.calendarOverview;
                }
                updateRegistration(9, viewModelCalendarOverview);

                if (viewModelCalendarOverview != null) {
                    // read viewModel.calendarOverview.get()
                    viewModelCalendarOverviewGet = viewModelCalendarOverview.get();
                }

                // read TextUtils.isEmpty(viewModel.calendarOverview.get())
                boolean viewModelCalendarOverviewEmpty = TextUtils.isEmpty(viewModelCalendarOverviewGet);
                if (viewModelCalendarOverviewEmpty) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
                // INVISIBLE keeps mboundView42's space when the calendar overview is empty, unlike
                // the image grid, which is removed with GONE.
                calendarOverviewVisibility = viewModelCalendarOverviewEmpty ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x3000400L) != 0) {
                ObservableFieldWithDefault<String> viewModelLocationAddress = null;
                if (viewModel != null) {
                    // read viewModel.locationAddress
                    viewModelLocationAddress = viewModel.locationAddress;
                }
                updateRegistration(10, viewModelLocationAddress);

                if (viewModelLocationAddress != null) {
                    // read viewModel.locationAddress.get()
                    viewModelLocationAddressGet = viewModelLocationAddress.get();
                }
            }
            if ((dirtyFlags & 0x3000800L) != 0) {
                ObservableFieldWithDefault<String> viewModelLocationAccess = null;
                if (viewModel != null) {
                    // read viewModel.locationAccess
                    viewModelLocationAccess = viewModel.locationAccess;
                }
                updateRegistration(11, viewModelLocationAccess);

                if (viewModelLocationAccess != null) {
                    // read viewModel.locationAccess.get()
                    viewModelLocationAccessGet = viewModelLocationAccess.get();
                }
            }
            if ((dirtyFlags & 0x3001000L) != 0) {
                ObservableFieldWithDefault<String> viewModelLocationNote = null;
                if (viewModel != null) {
                    // read viewModel.locationNote
                    viewModelLocationNote = viewModel.locationNote;
                }
                updateRegistration(12, viewModelLocationNote);

                if (viewModelLocationNote != null) {
                    // read viewModel.locationNote.get()
                    viewModelLocationNoteGet = viewModelLocationNote.get();
                }
            }
            if ((dirtyFlags & 0x3002000L) != 0) {
                ObservableField<String> viewModelMainImagePath = null;
                if (viewModel != null) {
                    // read viewModel.mainImagePath
                    viewModelMainImagePath = viewModel.mainImagePath;
                }
                updateRegistration(13, viewModelMainImagePath);

                // read TextUtils.isEmpty(viewModel.mainImagePath.get())
                boolean viewModelMainImagePathEmpty = TextUtils.isEmpty(viewModelMainImagePath != null ? viewModelMainImagePath.get() : null);
                // Only the path's emptiness matters. A null or empty path hides mainImage with
                // GONE and sets the close shadow radius to 0; any path shows mainImage and sets
                // the radius to 12.
                if (viewModelMainImagePathEmpty) {
                    dirtyFlags |= 0x20000000000L;
                    dirtyFlags |= 0x800000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000L;
                    dirtyFlags |= 0x400000000000L;
                }
                mainImageVisibility = viewModelMainImagePathEmpty ? View.GONE : View.VISIBLE;
                closeShadowRadius = viewModelMainImagePathEmpty ? 0 : 12;
            }
            if ((dirtyFlags & 0x3004000L) != 0) {
                ObservableField<String> viewModelCalendarName = null;
                if (viewModel != null) {
                    // read viewModel.calendarName
                    viewModelCalendarName = viewModel.calendarName;
                }
                updateRegistration(14, viewModelCalendarName);

                if (viewModelCalendarName != null) {
                    // read viewModel.calendarName.get()
                    viewModelCalendarNameGet = viewModelCalendarName.get();
                }
            }
            if ((dirtyFlags & 0x3008000L) != 0) {
                ObservableBoolean menuShowShadow = null;
                if (viewModel != null) {
                    // read viewModel.menuShowShadow
                    menuShowShadow = viewModel.menuShowShadow;
                }
                updateRegistration(15, menuShowShadow);

                boolean viewModelMenuShowShadow = false;
                if (menuShowShadow != null) {
                    // read viewModel.menuShowShadow.get()
                    viewModelMenuShowShadow = menuShowShadow.get();
                }
                // VISIBLE or GONE for mboundView43 follows the flag directly; a missing view model
                // or field counts as false and removes it.
                if (viewModelMenuShowShadow) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }

                // read viewModel.menuShowShadow.get() ? View.VISIBLE : View.GONE
                menuShadowVisibility = (viewModelMenuShowShadow) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x3010000L) != 0) {
                ObservableFieldWithDefault<String> viewModelLocationName = null;
                if (viewModel != null) {
                    // read viewModel.locationName
                    viewModelLocationName = viewModel.locationName;
                }
                updateRegistration(16, viewModelLocationName);

                if (viewModelLocationName != null) {
                    // read viewModel.locationName.get()
                    viewModelLocationNameGet = viewModelLocationName.get();
                }
            }
            // 0x3220000 is the shared bits plus name (0x20000) and start date (0x200000). A start
            // date change re-enters this block so that the publish state can be recomputed from
            // the name.
            if ((dirtyFlags & 0x3220000L) != 0) {
                ObservableFieldWithDefault<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(17, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }

                // read TextUtils.isEmpty(viewModel.name.get())
                boolean viewModelNameEmpty = TextUtils.isEmpty(viewModelNameGet);
                // The parts that depend only on the name are recomputed when the name, the view
                // model or everything changed. A start-date-only pass skips them, and also skips
                // their writes, which use the same 0x3020000 guard.
                if ((dirtyFlags & 0x3020000L) != 0) {
                    if (viewModelNameEmpty) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x2000000000000L;
                        dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags |= 0x1000000000000L;
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
                if ((dirtyFlags & 0x3020000L) != 0) {
                    // With an empty name the hint is visible, the text has no shadow and is
                    // LEFT-aligned. With a name the hint is gone, the shadow has radius 1 in the
                    // other colour, and the text is centred.
                    nameHintVisibility = viewModelNameEmpty ? View.VISIBLE : View.GONE;
                    if (viewModelNameEmpty) {
                        eventNameShadowColor = getColorFromResource(eventName, 2131099876);
                    }
                    else {
                        eventNameShadowColor = getColorFromResource(eventName, 2131099761);
                    }
                    eventNameShadowRadius = viewModelNameEmpty ? 0 : 1;
                    eventNameGravity = viewModelNameEmpty ? android.view.Gravity.LEFT : android.view.Gravity.CENTER_HORIZONTAL;
                }
                // This is computed in every pass through the block, including start-date-only
                // passes, because the publish check further down needs it.
                viewModelNameNotEmpty = !viewModelNameEmpty;
                if ((dirtyFlags & 0x3020000L) != 0) {
                    if (viewModelNameNotEmpty) {
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // a set name makes the start date check below run
                if (viewModelNameNotEmpty) {
                    dirtyFlags |= 0x200000000000L;
                }
                else {
                    // With an empty name, the start date is neither registered nor read in this
                    // pass, and publishEnabled keeps its false default.
                    dirtyFlags |= 0x100000000000L;
                }
                // The hint's colour also switches on the name, with one resource for each case.
                if ((dirtyFlags & 0x3020000L) != 0) {
                    if (viewModelNameNotEmpty) {
                        nameHintTextColor = getColorFromResource(mboundView5, 2131099879);
                    }
                    else {
                        nameHintTextColor = getColorFromResource(mboundView5, 2131099882);
                    }
                }
            }
            if ((dirtyFlags & 0x3040000L) != 0) {
                ObservableField<Drawable> viewModelMainImage = null;
                if (viewModel != null) {
                    // read viewModel.mainImage
                    viewModelMainImage = viewModel.mainImage;
                }
                updateRegistration(18, viewModelMainImage);

                if (viewModelMainImage != null) {
                    // read viewModel.mainImage.get()
                    viewModelMainImageGet = viewModelMainImage.get();
                }
            }
            if ((dirtyFlags & 0x3080000L) != 0) {
                ObservableField<String> viewModelCalendarIconImageUrl = null;
                if (viewModel != null) {
                    // read viewModel.calendarIconImageUrl
                    viewModelCalendarIconImageUrl = viewModel.calendarIconImageUrl;
                }
                updateRegistration(19, viewModelCalendarIconImageUrl);

                if (viewModelCalendarIconImageUrl != null) {
                    // read viewModel.calendarIconImageUrl.get()
                    viewModelCalendarIconImageUrlGet = viewModelCalendarIconImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x3100000L) != 0) {
                ObservableFieldWithDefault<String> viewModelEventTime = null;
                if (viewModel != null) {
                    // read viewModel.eventTime
                    viewModelEventTime = viewModel.eventTime;
                }
                updateRegistration(20, viewModelEventTime);

                if (viewModelEventTime != null) {
                    // read viewModel.eventTime.get()
                    viewModelEventTimeGet = viewModelEventTime.get();
                }
            }
            // The subscription count is a ready-made String, and it is shown as-is in
            // mboundView41.
            if ((dirtyFlags & 0x3400000L) != 0) {
                ObservableField<String> viewModelCalendarSubscriptionCount = null;
                if (viewModel != null) {
                    // read viewModel.calendarSubscriptionCount
                    viewModelCalendarSubscriptionCount = viewModel.calendarSubscriptionCount;
                }
                updateRegistration(22, viewModelCalendarSubscriptionCount);

                if (viewModelCalendarSubscriptionCount != null) {
                    // read viewModel.calendarSubscriptionCount.get()
                    viewModelCalendarSubscriptionCountGet = viewModelCalendarSubscriptionCount.get();
                }
            }
        }

        // This tests a bit set only in this pass's local flags by the name block, never one from
        // mDirtyFlags, so the start date is read only when the name is non-empty. Example: a
        // millis value of 0, or a null field, gives false; any positive value gives true.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            ObservableLong viewModelStartDateMillis = null;
            if (viewModel != null) {
                // read viewModel.startDateMillis
                viewModelStartDateMillis = viewModel.startDateMillis;
            }
            // Slot 21 is registered only here. Start date changes therefore reach
            // onStartDateMillisChanged only after some pass with a non-empty name has registered
            // the field.
            updateRegistration(21, viewModelStartDateMillis);

            // read (viewModel.startDateMillis == null ? 0 : viewModel.startDateMillis.get()) > 0
            publishEnabled = (viewModelStartDateMillis != null ? viewModelStartDateMillis.get() : 0L) > 0L;
        }

        // This comes after the overview block so it can test the emptiness computed there. The
        // text is taken from mboundView14's resources and written by the 0x3000002 block below,
        // together with the empty colour.
        if ((dirtyFlags & 0x3000002L) != 0) {
            if (!viewModelOverviewNotEmpty) {
                // placeholder text when no overview is entered
                viewModelOverviewGet = mboundView14.getResources().getString(2131625358);
            }
        }

        // Example: with the name "Party" and start date 0, publishEnabled is false; with a
        // positive start date it is true. With an empty name it is false whatever the date, even
        // if a stale true came through.
        if ((dirtyFlags & 0x3220000L) != 0) {
            // publishing needs both a name and a start date
            if (!viewModelNameNotEmpty) {
                publishEnabled = false;
            }
            if (publishEnabled) {
                dirtyFlags |= 0x800000000000000L;
            }
            else {
                dirtyFlags |= 0x400000000000000L;
            }
            // The disabled publish button uses the same colour resource as an empty overview or an
            // empty period text.
            if (publishEnabled) {
                publishTextColor = getColorFromResource(publish, 2131099879);
            }
            else {
                publishTextColor = getColorFromResource(publish, 2131099783);
            }
        }

        // batch finished
        if ((dirtyFlags & 0x2800000L) != 0) {
            // Several sections share a handler: mboundView17 and mboundView18 open the date
            // section, mboundView19 and mboundView20 the time section, periodNote and mboundView22
            // the period note, and locationNote and mboundView35 the location note.
            this.close.setOnClickListener(fragmentOnCloseButtonClicked);
            this.locationNote.setOnClickListener(fragmentOnLocationNoteSectionClicked);
            this.mboundView11.setOnClickListener(fragmentOnPublicEventDescriptionSectionClicked);
            this.mboundView17.setOnClickListener(fragmentOnPublicEventDateSectionClicked);
            this.mboundView18.setOnClickListener(fragmentOnPublicEventDateSectionClicked);
            this.mboundView19.setOnClickListener(fragmentOnPublicEventTimeSectionClicked);
            this.mboundView20.setOnClickListener(fragmentOnPublicEventTimeSectionClicked);
            this.mboundView22.setOnClickListener(fragmentOnPeriodNoteSectionClicked);
            this.mboundView35.setOnClickListener(fragmentOnLocationNoteSectionClicked);
            this.mboundView44.setOnClickListener(fragmentOnSelectColorButtonClicked);
            this.mboundView45.setOnClickListener(fragmentOnMainImageButtonClicked);
            this.nameContainer.setOnClickListener(fragmentOnNameSectionClicked);
            this.periodNote.setOnClickListener(fragmentOnPeriodNoteSectionClicked);
        }
        // Both values come from mainImagePath's emptiness, so they change together.
        if ((dirtyFlags & 0x3002000L) != 0) {
            TextViewBindingAdapter.setShadowRadius(this.close, closeShadowRadius);
            this.mainImage.setVisibility(mainImageVisibility);
        }
        // The name goes to both eventName and title, so the bar title always shows the same text
        // as the name field.
        if ((dirtyFlags & 0x3020000L) != 0) {
            this.eventName.setGravity(eventNameGravity);
            TextViewBindingAdapter.setShadowColor(this.eventName, eventNameShadowColor);
            TextViewBindingAdapter.setShadowRadius(this.eventName, eventNameShadowRadius);
            TextViewBindingAdapter.setText(this.eventName, viewModelNameGet);
            this.mboundView5.setTextColor(nameHintTextColor);
            this.mboundView5.setVisibility(nameHintVisibility);
            TextViewBindingAdapter.setText(this.title, viewModelNameGet);
        }
        // Text watchers and the three callbacks are installed only on full invalidation, so they
        // persist across view model changes. The inverse listeners read mViewModel each time they
        // fire, so they follow a new view model without being reinstalled.
        if ((dirtyFlags & 0x2000000L) != 0) {
            // The three nulls leave the before, on and after hooks empty; only the inverse
            // listener is told about the change.
            TextViewBindingAdapter.setTextWatcher(this.eventName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, eventNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.holiday, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, holidayandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.locationAccess, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, locationAccessandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.locationAddress, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, locationAddressandroidTextAttrChanged);
            // locationName gets both click callback id 3 and a text watcher, so it can be tapped
            // as well as edited.
            this.locationName.setOnClickListener(this.mCallback17);
            TextViewBindingAdapter.setTextWatcher(this.locationName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, locationNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.locationNote, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, locationNoteandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.locationUrl, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, locationUrlandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView18, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView18androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView20, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView20androidTextAttrChanged);
            // mboundView30 sends source id 2, which calls the same view model method as id 3.
            this.mboundView30.setOnClickListener(this.mCallback16);
            TextViewBindingAdapter.setTextWatcher(this.periodNote, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, periodNoteandroidTextAttrChanged);
            // publish sends source id 1. Whether a tap can reach it at all is set by setEnabled in
            // the 0x3220000 block.
            this.publish.setOnClickListener(this.mCallback15);
        }
        if ((dirtyFlags & 0x3000100L) != 0) {
            TextViewBindingAdapter.setText(this.holiday, viewModelHolidayGet);
        }
        if ((dirtyFlags & 0x3080000L) != 0) {
            // The URL, which is null with no view model, is handed to
            // OvenGlideImageView.setImageUrl.
            OvenGlideImageView.setImageUrl(this.iconImage, viewModelCalendarIconImageUrlGet);
        }
        // The grid and mboundView12 always get opposite visibilities, and the grid also receives
        // the list itself, which may be null.
        if ((dirtyFlags & 0x3000008L) != 0) {
            this.images.setVisibility(imagesVisibility);
            GridImageView.setImages(this.images, viewModelOverviewImages);
            this.mboundView12.setVisibility(noImagesVisibility);
        }
        if ((dirtyFlags & 0x3000800L) != 0) {
            TextViewBindingAdapter.setText(this.locationAccess, viewModelLocationAccessGet);
        }
        if ((dirtyFlags & 0x3000400L) != 0) {
            TextViewBindingAdapter.setText(this.locationAddress, viewModelLocationAddressGet);
        }
        if ((dirtyFlags & 0x3010000L) != 0) {
            TextViewBindingAdapter.setText(this.locationName, viewModelLocationNameGet);
        }
        if ((dirtyFlags & 0x3001000L) != 0) {
            TextViewBindingAdapter.setText(this.locationNote, viewModelLocationNoteGet);
        }
        if ((dirtyFlags & 0x3000004L) != 0) {
            TextViewBindingAdapter.setText(this.locationUrl, viewModelLocationUrlGet);
        }
        if ((dirtyFlags & 0x3040000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mainImage, viewModelMainImageGet);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {
            // The view model colour paints the root background through a ColorDrawable made by
            // Converters.convertColorToDrawable, and the same value colours the twelve text views
            // below. With no view model the colour is 0, which is fully transparent.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelColorGet));
            this.mboundView10.setTextColor(viewModelColorGet);
            this.mboundView15.setTextColor(viewModelColorGet);
            this.mboundView16.setTextColor(viewModelColorGet);
            this.mboundView24.setTextColor(viewModelColorGet);
            this.mboundView25.setTextColor(viewModelColorGet);
            this.mboundView26.setTextColor(viewModelColorGet);
            this.mboundView27.setTextColor(viewModelColorGet);
            this.mboundView28.setTextColor(viewModelColorGet);
            this.mboundView29.setTextColor(viewModelColorGet);
            this.mboundView37.setTextColor(viewModelColorGet);
            this.mboundView38.setTextColor(viewModelColorGet);
            this.mboundView9.setTextColor(viewModelColorGet);
        }
        // The text here may be the placeholder string chosen earlier, and the colour matches that
        // choice.
        if ((dirtyFlags & 0x3000002L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, viewModelOverviewGet);
            this.mboundView14.setTextColor(overviewTextColor);
        }
        // The period text and its colour come from the same value, so they cannot disagree.
        if ((dirtyFlags & 0x3000080L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, viewModelEventPeriodGet);
            this.mboundView18.setTextColor(eventPeriodTextColor);
        }
        // View.setAlpha exists only from API level 11, so older devices skip the overlay fade.
        if ((dirtyFlags & 0x3000020L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.mboundView2.setAlpha(viewModelMainImageOverlayAlphaGet);
            }
        }
        if ((dirtyFlags & 0x3100000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView20, viewModelEventTimeGet);
        }
        if ((dirtyFlags & 0x3004000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView40, viewModelCalendarNameGet);
        }
        if ((dirtyFlags & 0x3400000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView41, viewModelCalendarSubscriptionCountGet);
        }
        // The calendar overview text and its visibility come from the same emptiness test.
        if ((dirtyFlags & 0x3000200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView42, viewModelCalendarOverviewGet);
            this.mboundView42.setVisibility(calendarOverviewVisibility);
        }
        // mboundView43 follows menuShowShadow, either VISIBLE or GONE.
        if ((dirtyFlags & 0x3008000L) != 0) {
            this.mboundView43.setVisibility(menuShadowVisibility);
        }
        if ((dirtyFlags & 0x3000040L) != 0) {
            TextViewBindingAdapter.setText(this.periodNote, viewModelPeriodNoteGet);
        }
        // The enabled state and the colour always move together, from the same publishEnabled
        // value.
        if ((dirtyFlags & 0x3220000L) != 0) {
            this.publish.setEnabled(publishEnabled);
            this.publish.setTextColor(publishTextColor);
        }
        // The title uses VISIBLE or INVISIBLE from isActionBarTitleShow, and defaults to INVISIBLE
        // without a view model.
        if ((dirtyFlags & 0x3000001L) != 0) {
            this.title.setVisibility(titleVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Adapter that forwards clicks to the fragment's colour-selection handler, and is attached
         * to mboundView44. value holds the fragment that receives the clicks and is re-pointed on
         * every pass that binds a non-null fragment.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        /**
         * Returns null for a null fragment, so the view would get no listener; otherwise it
         * returns itself, ready to pass to setOnClickListener. Each adapter class below uses the
         * same rule.
         */
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this adapter is attached, because it is attached only
            // through a setValue call that returned it for a non-null fragment.
            this.value.onSelectColorButtonClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onPublicEventDateSectionClicked. It is attached to
         * mboundView17 and mboundView18.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPublicEventDateSectionClicked(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onMainImageButtonClicked. It is attached to mboundView45.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMainImageButtonClicked(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onLocationNoteSectionClicked. It is attached to locationNote
         * and mboundView35.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLocationNoteSectionClicked(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onNameSectionClicked. It is attached to nameContainer.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl4 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNameSectionClicked(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onCloseButtonClicked. It is attached to close.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl5 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseButtonClicked(arg0);
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onPublicEventDescriptionSectionClicked. It is attached to
         * mboundView11.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl6 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPublicEventDescriptionSectionClicked(arg0);
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onPeriodNoteSectionClicked. It is attached to periodNote and
         * mboundView22.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl7 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPeriodNoteSectionClicked(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener {
        /**
         * Same pattern, forwarding to onPublicEventTimeSectionClicked. It is attached to
         * mboundView19 and mboundView20.
         */
        private works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value;
        public OnClickListenerImpl8 setValue(works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPublicEventTimeSectionClicked(arg0);
        }
    }
    /**
     * Receives clicks from the three callbacks built in the constructor. Unlike the fragment
     * adapters, it looks up the view model at click time, so a click always goes to whichever view
     * model is current.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateViewModel viewModel = mViewModel;

        // The sourceId is the number given to each callback in the constructor. An id outside 1 to
        // 3 does nothing, and every case does nothing while the view model is null.
        switch(sourceId) {
            // Id 1 comes from publish. The button is disabled unless a name and a positive start
            // date are set, so taps normally arrive only in that state.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.publish();
                }
                break;
            }
            // Id 2 comes from mboundView30.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLocationClicked();
                }
                break;
            }
            // Id 3 comes from locationName and makes the same call as id 2, so both views trigger
            // the same view model method.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLocationClicked();
                }
                break;
            }
        }
    }
}
