/*
 * Keeps a public event's date card in step with a PublicEventDateViewModel, whose five observables
 * (color, date, time, holiday and etc) drive an icon, a text view and four label-and-message rows.
 * Observable callbacks and setViewModel OR bits into mDirtyFlags and request a rebind.
 * executeBindings snapshots the bits, re-reads and re-registers only the observables whose masks
 * match, and writes only the matching view properties. Each row is hidden when its string is
 * empty, color is applied to the icon, the text and the link color of all four rows, and the fixed
 * row labels are written only on a full invalidation.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewPublicEventDateBindingImpl extends ViewPublicEventDateBinding  {

    /**
     * The layout has no included layouts and no extra id-only views, so mapBindings receives null
     * for both tables.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final works.jubilee.timetree.ui.common.IconTextView mboundView1;
    /**
     * Only the text color of this view, and of the icon view, is bound here.
     */
    private final android.widget.TextView mboundView2;
    /**
     * mboundView3 to mboundView6 are the date, time, holiday and etc rows in that order; each gets
     * a message, a visibility and a link color.
     */
    private final works.jubilee.timetree.ui.publicevent.LabelAndMessageView mboundView3;
    private final works.jubilee.timetree.ui.publicevent.LabelAndMessageView mboundView4;
    private final works.jubilee.timetree.ui.publicevent.LabelAndMessageView mboundView5;
    private final works.jubilee.timetree.ui.publicevent.LabelAndMessageView mboundView6;

    /**
     * mapBindings collects the seven bound views into an array by index, and the private
     * constructor takes them apart.
     */
    public ViewPublicEventDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching ids 0 to 4; bindings[0], the root,
        // becomes the inherited mainContainer.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mainContainer.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (works.jubilee.timetree.ui.publicevent.LabelAndMessageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (works.jubilee.timetree.ui.publicevent.LabelAndMessageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (works.jubilee.timetree.ui.publicevent.LabelAndMessageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (works.jubilee.timetree.ui.publicevent.LabelAndMessageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // mDirtyFlags is declared at the end of the class, but its all-ones initializer still runs
        // before this body; invalidateAll then narrows it to 0x40, the only bit that runs the
        // label block, so the labels are set on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask in executeBindings, so a full invalidation redoes every
                // read and every view write, including the fixed labels and expandable flags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted and routed to setViewModel; other ids return false, and
        // a value of the wrong type makes the cast throw ClassCastException.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventDateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventDateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every observable mask but not in the 0x40 label mask, so a new model
            // re-reads all five observables while the row labels keep what the first pass wrote.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to updateRegistration, so
        // these cases must keep the same numbers as the registrations; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onDateChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onHolidayChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onEtcChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the card dirty and returns true; other fieldIds are reported as
     * unhandled. The four handlers below follow the same shape, each with its own bit.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt Color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onDateChanged(androidx.databinding.ObservableField<java.lang.String> Date, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onTimeChanged(androidx.databinding.ObservableField<java.lang.String> Time, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onHolidayChanged(androidx.databinding.ObservableField<java.lang.String> Holiday, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    private boolean onEtcChanged(androidx.databinding.ObservableField<java.lang.String> Etc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands while views are being
        // written sets fresh bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.publiceventdetail.PublicEventDateViewModel viewModel = mViewModel;
        // viewModel.date
        androidx.databinding.ObservableField<java.lang.String> viewModelDate = null;
        // viewModel.etc
        androidx.databinding.ObservableField<java.lang.String> viewModelEtc = null;
        // viewModel.holiday
        androidx.databinding.ObservableField<java.lang.String> viewModelHoliday = null;
        // viewModel.time
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        // viewModel.date.get()
        java.lang.String viewModelDateGet = null;
        // viewModel.etc.get()
        java.lang.String viewModelEtcGet = null;
        // TextUtils.isEmpty(viewModel.etc.get())
        boolean viewModelEtcGetEmpty = false;
        // TextUtils.isEmpty(viewModel.time.get()) ? View.GONE : View.VISIBLE
        int viewModelTimeGetEmptyViewGONEViewVISIBLE = 0;
        // TextUtils.isEmpty(viewModel.holiday.get()) ? View.GONE : View.VISIBLE
        int viewModelHolidayGetEmptyViewGONEViewVISIBLE = 0;
        // TextUtils.isEmpty(viewModel.date.get()) ? View.GONE : View.VISIBLE
        int viewModelDateGetEmptyViewGONEViewVISIBLE = 0;
        // TextUtils.isEmpty(viewModel.date.get())
        boolean viewModelDateGetEmpty = false;
        // TextUtils.isEmpty(viewModel.time.get())
        boolean viewModelTimeGetEmpty = false;
        // viewModel.time.get()
        java.lang.String viewModelTimeGet = null;
        // TextUtils.isEmpty(viewModel.holiday.get())
        boolean viewModelHolidayGetEmpty = false;
        // viewModel.color.get()
        int viewModelColorGet = 0;
        // viewModel.holiday.get()
        java.lang.String viewModelHolidayGet = null;
        // TextUtils.isEmpty(viewModel.etc.get()) ? View.GONE : View.VISIBLE
        int viewModelEtcGetEmptyViewGONEViewVISIBLE = 0;
        // viewModel.color
        androidx.databinding.ObservableInt viewModelColor = null;

        // 0x7f covers every bit set from outside; bits from 0x80 up are only set on this local
        // copy.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {

                    // With a null model every observable stays null: color reads as 0 and every
                    // string as null, which counts as empty, so all four rows become GONE.
                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.color;
                    }
                    // Registration comes before the read, so slot 0 always follows whichever color
                    // observable the current model holds.
                    updateRegistration(0, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
            }
            // Example: date set to "" marks 0x2; 0x2 & 0x62 matches, TextUtils.isEmpty returns
            // true, and mboundView3 becomes GONE with an empty message. A null date gives the same
            // result, while "Sat" keeps the row VISIBLE.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.date;
                    }
                    updateRegistration(1, viewModelDate);


                    if (viewModelDate != null) {
                        // read viewModel.date.get()
                        viewModelDateGet = viewModelDate.get();
                    }


                    // read TextUtils.isEmpty(viewModel.date.get())
                    viewModelDateGetEmpty = android.text.TextUtils.isEmpty(viewModelDateGet);
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelDateGetEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read TextUtils.isEmpty(viewModel.date.get()) ? View.GONE : View.VISIBLE
                    viewModelDateGetEmptyViewGONEViewVISIBLE = ((viewModelDateGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The time row follows the same rule through mask 0x64: an empty or null time hides
            // mboundView4.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(2, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }


                    // read TextUtils.isEmpty(viewModel.time.get())
                    viewModelTimeGetEmpty = android.text.TextUtils.isEmpty(viewModelTimeGet);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelTimeGetEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read TextUtils.isEmpty(viewModel.time.get()) ? View.GONE : View.VISIBLE
                    viewModelTimeGetEmptyViewGONEViewVISIBLE = ((viewModelTimeGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The holiday row uses mask 0x68, and an empty holiday string hides mboundView5.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.holiday
                        viewModelHoliday = viewModel.holiday;
                    }
                    updateRegistration(3, viewModelHoliday);


                    if (viewModelHoliday != null) {
                        // read viewModel.holiday.get()
                        viewModelHolidayGet = viewModelHoliday.get();
                    }


                    // read TextUtils.isEmpty(viewModel.holiday.get())
                    viewModelHolidayGetEmpty = android.text.TextUtils.isEmpty(viewModelHolidayGet);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelHolidayGetEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read TextUtils.isEmpty(viewModel.holiday.get()) ? View.GONE : View.VISIBLE
                    viewModelHolidayGetEmptyViewGONEViewVISIBLE = ((viewModelHolidayGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The etc row uses mask 0x70, and an empty string hides mboundView6.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etc
                        viewModelEtc = viewModel.etc;
                    }
                    updateRegistration(4, viewModelEtc);


                    if (viewModelEtc != null) {
                        // read viewModel.etc.get()
                        viewModelEtcGet = viewModelEtc.get();
                    }


                    // read TextUtils.isEmpty(viewModel.etc.get())
                    viewModelEtcGetEmpty = android.text.TextUtils.isEmpty(viewModelEtcGet);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelEtcGetEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read TextUtils.isEmpty(viewModel.etc.get()) ? View.GONE : View.VISIBLE
                    viewModelEtcGetEmptyViewGONEViewVISIBLE = ((viewModelEtcGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // A color change (0x1) recolors all six views in one step: the icon and text get a text
        // color, and the four rows get a link color through LabelAndMessageView.setLinkColor.
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView1.setTextColor(viewModelColorGet);
            this.mboundView2.setTextColor(viewModelColorGet);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLinkColor(this.mboundView3, viewModelColorGet);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLinkColor(this.mboundView4, viewModelColorGet);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLinkColor(this.mboundView5, viewModelColorGet);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLinkColor(this.mboundView6, viewModelColorGet);
        }
        // Visibility and message share the date mask, so the row's visibility and its text always
        // change together in the same pass.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView3.setVisibility(viewModelDateGetEmptyViewGONEViewVISIBLE);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessage(this.mboundView3, viewModelDateGet);
        }
        // This block runs only when 0x40 is set, which means on the constructor's invalidateAll or
        // a later invalidateAll. Each label string is looked up by id in that view's own
        // resources, and every row's message is made expandable.
        if ((dirtyFlags & 0x40L) != 0) {

            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLabelTitle(this.mboundView3, mboundView3.getResources().getString(2131625315));
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessageExpandable(this.mboundView3, true);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLabelTitle(this.mboundView4, mboundView4.getResources().getString(2131625316));
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessageExpandable(this.mboundView4, true);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLabelTitle(this.mboundView5, mboundView5.getResources().getString(2131625312));
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessageExpandable(this.mboundView5, true);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setLabelTitle(this.mboundView6, mboundView6.getResources().getString(2131625314));
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessageExpandable(this.mboundView6, true);
        }
        // The time row's visibility and message share mask 0x64 and are written together.
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView4.setVisibility(viewModelTimeGetEmptyViewGONEViewVISIBLE);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessage(this.mboundView4, viewModelTimeGet);
        }
        // The holiday row's visibility and message share mask 0x68.
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView5.setVisibility(viewModelHolidayGetEmptyViewGONEViewVISIBLE);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessage(this.mboundView5, viewModelHolidayGet);
        }
        // The etc row's visibility and message share mask 0x70.
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView6.setVisibility(viewModelEtcGetEmptyViewGONEViewVISIBLE);
            works.jubilee.timetree.ui.publicevent.LabelAndMessageView.setMessage(this.mboundView6, viewModelEtcGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.date
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): viewModel.holiday
        flag 4 (0x10L): viewModel.etc
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
