/*
 * Connects the calendar-create layout to a CalendarCreateViewModel through bit flags that record
 * what changed. The constructor fills a 15-slot view array from tags and ids, hands those views to
 * the superclass and requests a full bind. The view model's calendarName and coverImageFile
 * LiveData are registered as local fields 0 and 1. Their changes, setViewModel and invalidateAll
 * each OR bits into mDirtyFlags, and executeBindings takes and clears those bits under the lock so
 * it can update only the affected views. Edits to the title flow back into calendarName through
 * the inverse listener, and clicks on the cover note container reach selectCoverImage.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import java.io.File;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.ui.calendarcreate.CalendarCreateViewModel;
import works.jubilee.timetree.ui.common.OvenGlideImageView;

import bindingadapters.TextBindingAdapter;

/**
 * Implements ClickCallback.ClickListener so that mCallback20 can route its clicks back into
 * _internalCallbackOnClick.
 */
public class CalendarCreateBinding2 extends CalendarCreateBinding implements ClickCallback.ClickListener {

    /**
     * No layouts are mapped as includes. The toolbar in slot 5 is wrapped separately with
     * ToolbarBinding.bind in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 14 for views that have no expressions. Slots 0 to 4 are not
     * listed here; they are the five views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Created once with source id 1. It is attached to coverNoteContainer only during a full bind.
     */
    private final View.OnClickListener mCallback20;
    @NonNull
    private final InverseBindingListener titleSettingTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited title back into the view model's calendar name.
            String calendarNameValue = TextBindingAdapter.getTextString(titleSettingText);
            CalendarCreateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelCalendarName = viewModel.getCalendarName();
                if (viewModelCalendarName != null) {
                    viewModelCalendarName.setValue(calendarNameValue);
                }
            }
        }
    };
    // Dirty flags: 0x1 calendarName, 0x2 coverImageFile, 0x4 viewModel, 0x8 invalidate all,
    // 0x10 / 0x20 coverShadowShow false / true
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 5);
        sViewsWithIds.put(ViewIds.cover_image_container, 6);
        sViewsWithIds.put(ViewIds.cover_calendar_info_container, 7);
        sViewsWithIds.put(ViewIds.tooltip_marker, 8);
        sViewsWithIds.put(ViewIds.cover_image_title, 9);
        sViewsWithIds.put(ViewIds.cover_image_note, 10);
        sViewsWithIds.put(ViewIds.cover_empty_icon, 11);
        sViewsWithIds.put(ViewIds.about_calendar_section_container, 12);
        sViewsWithIds.put(ViewIds.calendar_title_setting_section_content, 13);
        sViewsWithIds.put(ViewIds.calendar_title_setting_container, 14);
    }
    public CalendarCreateBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array, covering slots 0 through 14 from the tags and
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CalendarCreateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields, matching registration indices 0 (calendarName) and
        // 1 (coverImageFile). The toolbar is null if slot 5 was not found.
        super(bindingComponent, root, 2
                , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[11]
                , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (works.jubilee.timetree.ui.calendar.ClickableScrollView) bindings[3]
                , (android.view.View) bindings[2]
                , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[4]
                , (bindings[5] != null) ? ToolbarBinding.bind((android.view.View) bindings[5]) : null
                , (android.view.View) bindings[8]
        );
        this.coverImage.setTag(null);
        this.coverNoteContainer.setTag(null);
        this.coverShadow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleSettingText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new ClickCallback(this, 1);
        // Sets 0x8, which every mask in executeBindings includes. The first pass therefore sets
        // every view and is also where the click listener and text watcher get installed.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters use, so a bit set on another thread
        // is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. Discarding earlier bits loses nothing, because 0x8 alone
            // satisfies every branch in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration. Any other index reports
        // no change.
        switch (localFieldId) {
            case 0:
                return onCalendarNameChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onCoverImageFileChanged((MutableLiveData<File>) object, fieldId);
        }
        return false;
    }

    private boolean onCalendarNameChanged(MutableLiveData<String> CalendarName, int fieldId) {
        // Only a whole-object change (AttrIds._all) marks calendarName dirty. Returning true
        // signals that a rebind is needed.
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCoverImageFileChanged(MutableLiveData<File> CoverImageFile, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A change that arrives while the views
        // are being updated then sets new bits for the next pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // viewModel.isCoverShadowShow()
        boolean viewModelIsCoverShadowShow = false;
        // viewModel.isCoverShadowShow() ? View.VISIBLE : View.GONE
        int viewModelIsCoverShadowShowViewVISIBLEViewGONE = 0;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getCalendarName()
        MutableLiveData<String> viewModelCalendarName = null;
        // viewModel
        CalendarCreateViewModel viewModel = mViewModel;
        // viewModel.getCoverImageFile()
        MutableLiveData<java.io.File> viewModelCoverImageFile = null;
        // viewModel.getCalendarName().getValue()
        java.lang.String viewModelCalendarNameGetValue = null;
        // viewModel.getCoverImageFile().getValue()
        java.io.File viewModelCoverImageFileGetValue = null;

        // 0xf means any of calendarName, coverImageFile, viewModel or a full invalidation.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd combines calendarName, viewModel and the full-bind bit. For example,
                // setViewModel sets 0x4, and 0x4 & 0xd is non-zero, so the name is read and
                // registered again from the new model.
                if ((dirtyFlags & 0xdL) != 0) {

                        // viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                            // viewModel.getCalendarName()
                            viewModelCalendarName = viewModel.getCalendarName();
                    }
                    // Re-registers field 0 against the current LiveData, or null when there is no
                    // view model. Changes to whichever LiveData is current then arrive as field 0.
                    updateLiveDataRegistration(0, viewModelCalendarName);

                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelJavaLangObjectNull) {
                                if(viewModelCalendarName != null) {
                                    // read viewModel.getCalendarName().getValue()
                                    viewModelCalendarNameGetValue = viewModelCalendarName.getValue();
                                }
                        }
                    }
                }
                // 0xc is only viewModel or a full bind. isCoverShadowShow is a plain call that is
                // not observed, so a change in its result does not update the shadow until
                // setViewModel or invalidateAll runs.
                if ((dirtyFlags & 0xcL) != 0) {

                        // viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                            // viewModel.isCoverShadowShow()
                            viewModelIsCoverShadowShow = viewModel.isCoverShadowShow();
                    }
                    if((dirtyFlags & 0xcL) != 0) {
                        if(viewModelIsCoverShadowShow) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                        // viewModel.isCoverShadowShow() ? View.VISIBLE : View.GONE
                        viewModelIsCoverShadowShowViewVISIBLEViewGONE = ((viewModelIsCoverShadowShow) ? (View.VISIBLE) : (View.GONE));
                }
                // 0xe combines coverImageFile, viewModel and the full-bind bit. It mirrors the
                // calendarName branch for field 1.
                if ((dirtyFlags & 0xeL) != 0) {

                        // viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                            // viewModel.getCoverImageFile()
                            viewModelCoverImageFile = viewModel.getCoverImageFile();
                    }
                    updateLiveDataRegistration(1, viewModelCoverImageFile);

                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelJavaLangObjectNull) {
                                if(viewModelCoverImageFile != null) {
                                    // read viewModel.getCoverImageFile().getValue()
                                    viewModelCoverImageFileGetValue = viewModelCoverImageFile.getValue();
                                }
                        }
                    }
                }
        }
        // Also runs when the view model is null, passing a null file.
        if ((dirtyFlags & 0xeL) != 0) {
            OvenGlideImageView.setImageFile(this.coverImage, viewModelCoverImageFileGetValue);
        }
        // Runs only on a full bind, so the listener and watcher are not attached again on each
        // data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.coverNoteContainer.setOnClickListener(mCallback20);
            TextBindingAdapter.setTextWatcher(titleSettingText, null, null, null, titleSettingTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.coverShadow.setVisibility(viewModelIsCoverShadowShowViewVISIBLEViewGONE);
        }
        // Uses the same 0xd mask as the read above, so the text is only set after a fresh read.
        if ((dirtyFlags & 0xdL) != 0) {
            TextBindingAdapter.setText(this.titleSettingText, viewModelCalendarNameGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only AttrIds.viewModel is accepted. Any other id returns false and leaves the
            // binding unchanged.
            if (AttrIds.viewModel == variableId) {
                setViewModel((works.jubilee.timetree.ui.calendarcreate.CalendarCreateViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.calendarcreate.CalendarCreateViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass that the flag triggers reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View target) {
        CalendarCreateViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.selectCoverImage();
        }
    }
}
