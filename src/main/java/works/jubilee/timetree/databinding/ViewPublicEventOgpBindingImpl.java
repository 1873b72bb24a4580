/*
 * Keeps a layout's images, texts and containers in step with a PublicEventOgpViewModel. Each of
 * the model's ten observable fields has one listener slot and one dirty bit, and setting the model
 * or invalidating sets a bit that is part of every mask. Setters and field-change callbacks only
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings later takes
 * and clears those bits, re-reads only the dirty fields, re-registers their listeners, derives
 * visibilities, a height and colors, and writes only the views whose masks are hit. showImage and
 * animationIn together decide whether the main container is hidden while animating in.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpViewModel;
import works.jubilee.timetree.util.DataBindingUtils;

/**
 * Holds the seven views that have bindings but no public field, plus the dirty-bit state that
 * executeBindings consumes.
 */
public class ViewPublicEventOgpBindingImpl extends ViewPublicEventOgpBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings finds all eleven bound views by
     * their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView mboundView10;
    /**
     * mboundView4 is the month row, 5 and 6 show month and day, 7 is the divider shown only when
     * month is null, 8 shows title, 9 term and 10 location.
     */
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.view.View mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    public ViewPublicEventOgpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Locates the eleven views, with index 0 as the root. The count must cover every index the
        // private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventOgpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten is the number of listener slots, one per observable read in executeBindings (slots 0
        // to 9). bindings[0], [1], [2] and [3] become mainContainer, image, blurImage and
        // infoContainer.
        super(bindingComponent, root, 10
            , (works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpBlurImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clearing each tag drops the marker used to locate that view during mapBindings.
        this.blurImage.setTag(null);
        this.image.setTag(null);
        this.infoContainer.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links the root view to this binding, then invalidateAll schedules the first
        // full pass so every view gets its initial value.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Bit 0x800 alone is enough because it sits in every mask of
     * executeBindings, so the next pass re-reads all fields.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any bit still waits for executeBindings. It reads under the same lock the writers
     * use.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. Id 41 routes to setViewModel, and any other id returns
     * false so the caller knows this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 is in every read mask, so a new model makes the next pass re-read all ten fields
     * and re-point each listener slot at the new model's observables. requestRebind schedules
     * executeBindings rather than running it now.
     */
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so case
        // N must stay matched with slot N there. An unknown slot returns false and nothing
        // rebinds.
        switch (localFieldId) {
            case 0 :
                return onBlurImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onDayChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onTermChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onAnimationInChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onMonthChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onLocationChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onShowImageChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for fieldId 0, the whole-value change these observables send
     * when set, and returns true so a rebind is requested; other ids are ignored. Bit 0x1 hits
     * only mask 0xc01, which refreshes blurImage's drawable.
     */
    private boolean onBlurImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBlurImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is only in mask 0xc02, so a day change rewrites just mboundView6's text.
     */
    private boolean onDayChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only mask 0xc04, which is mboundView8's text.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only mask 0xc08, which is the main container's background color.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches only mask 0xc10, which is mboundView9's text.
     */
    private boolean onTermChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTerm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reaches mask 0xe20, which recomputes the main container's visibility from
     * animationIn and showImage.
     */
    private boolean onAnimationInChanged(androidx.databinding.ObservableBoolean ViewModelAnimationIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reaches mask 0xc40, covering the month text plus the month row and divider
     * visibilities.
     */
    private boolean onMonthChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reaches mask 0xc80, covering mboundView10's text and its visibility.
     */
    private boolean onLocationChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reaches mask 0xd00, which is the image view's drawable.
     */
    private boolean onImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 sits in both 0xe00 (image visibilities, info background, main height) and 0xe20
     * (main visibility), so one showImage change updates all of them.
     */
    private boolean onShowImageChanged(androidx.databinding.ObservableBoolean ViewModelShowImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A change that lands while the views are
        // being written then sets fresh bits and gets its own pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works from one model even if setViewModel runs meanwhile.
        PublicEventOgpViewModel viewModel = mViewModel;
        // These defaults apply to a null model or a null field: texts and drawables are null,
        // color is 0 and both booleans are false. With those, the container gets WRAP_CONTENT
        // height, both images are GONE and the main container stays VISIBLE.
        ObservableBoolean viewModelShowImage = null;
        Drawable viewModelBlurImageGet = null;
        int viewModelColorGet = 0;
        boolean viewModelAnimationInGet = false;
        Drawable viewModelImageGet = null;
        boolean viewModelShowImageGet = false;
        String viewModelTitleGet = null;
        String viewModelTermGet = null;
        String viewModelDayGet = null;
        String viewModelMonthGet = null;
        String viewModelLocationGet = null;
        int locationVisibility = 0;
        int infoContainerColor = 0;
        int monthContainerVisibility = 0;
        int monthDividerVisibility = 0;
        int mainContainerHeight = 0;
        int imageVisibility = 0;
        // 0xfff spans the ten field bits plus the model and invalidate bits. If none is set, no
        // field is read and no view is written.
        if ((dirtyFlags & 0xfffL) != 0) {

            // Each mask is the field's own bit ORed with 0xc00 (model 0x400, invalidate 0x800).
            // updateRegistration runs even when the field is null, so slot 0 always tracks the
            // current model's field.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableField<Drawable> viewModelBlurImage = null;
                if (viewModel != null) {
                    // read viewModel.blurImage
                    viewModelBlurImage = viewModel.blurImage;
                }
                updateRegistration(0, viewModelBlurImage);
                if (viewModelBlurImage != null) {
                    viewModelBlurImageGet = viewModelBlurImage.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> viewModelDay = null;
                if (viewModel != null) {
                    // read viewModel.day
                    viewModelDay = viewModel.day;
                }
                updateRegistration(1, viewModelDay);
                if (viewModelDay != null) {
                    viewModelDayGet = viewModelDay.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableInt viewModelColor = null;
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.color;
                }
                updateRegistration(3, viewModelColor);
                if (viewModelColor != null) {
                    viewModelColorGet = viewModelColor.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableField<String> viewModelTerm = null;
                if (viewModel != null) {
                    // read viewModel.term
                    viewModelTerm = viewModel.term;
                }
                updateRegistration(4, viewModelTerm);
                if (viewModelTerm != null) {
                    viewModelTermGet = viewModelTerm.get();
                }
            }
            // Placed before the showImage block so local bit 0x20000 (animationIn true) is already
            // set when that block and the later pass test it. 0xe20 also holds showImage's bit, so
            // a showImage change alone still re-reads animationIn.
            if ((dirtyFlags & 0xe20L) != 0) {
                ObservableBoolean viewModelAnimationIn = null;
                if (viewModel != null) {
                    // read viewModel.animationIn
                    viewModelAnimationIn = viewModel.animationIn;
                }
                updateRegistration(5, viewModelAnimationIn);
                if (viewModelAnimationIn != null) {
                    viewModelAnimationInGet = viewModelAnimationIn.get();
                }
                if((dirtyFlags & 0xe20L) != 0) {
                    if(viewModelAnimationInGet) {
                            // Bits 0x20000 and 0x10000 live only in this local copy. 0x20000 gates
                            // the second showImage read further down.
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> viewModelMonth = null;
                if (viewModel != null) {
                    // read viewModel.month
                    viewModelMonth = viewModel.month;
                }
                updateRegistration(6, viewModelMonth);
                if (viewModelMonth != null) {
                    viewModelMonthGet = viewModelMonth.get();
                }
                // Month drives two opposite visibilities. A null month gives a GONE row and a
                // VISIBLE divider, while "May" gives a VISIBLE row and a GONE divider.
                boolean monthIsNull = viewModelMonthGet == null;
                boolean monthIsNotNull = viewModelMonthGet != null;
                if((dirtyFlags & 0xc40L) != 0) {
                    if(monthIsNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xc40L) != 0) {
                    if(monthIsNotNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                monthDividerVisibility = monthIsNull ? View.VISIBLE : View.GONE;
                monthContainerVisibility = monthIsNotNull ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewModelLocation = null;
                if (viewModel != null) {
                    // read viewModel.location
                    viewModelLocation = viewModel.location;
                }
                updateRegistration(7, viewModelLocation);
                if (viewModelLocation != null) {
                    viewModelLocationGet = viewModelLocation.get();
                }
                // TextUtils.isEmpty is true for both null and "", so either one hides
                // mboundView10. Any other text, even a single space, shows it.
                boolean locationIsEmpty = TextUtils.isEmpty(viewModelLocationGet);
                if((dirtyFlags & 0xc80L) != 0) {
                    if(locationIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                locationVisibility = locationIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableField<Drawable> viewModelImage = null;
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(8, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }
            // Also runs on the model and invalidate bits, since the height, both image
            // visibilities and the info background all derive from showImage.
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showImage
                    viewModelShowImage = viewModel.showImage;
                }
                updateRegistration(9, viewModelShowImage);
                if (viewModelShowImage != null) {
                    viewModelShowImageGet = viewModelShowImage.get();
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags = dirtyFlags | 0x8000L | 0x200000L | 0x2000000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x4000L | 0x100000L | 0x1000000L;
                    }
                }
                // Takes effect only when animationIn was read as true earlier in this same pass.
                if((dirtyFlags & 0x20000L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // MATCH_PARENT with an image, WRAP_CONTENT without
                mainContainerHeight = viewModelShowImageGet ? -1 : -2;
                // Both image views share this value, so they appear and disappear together.
                imageVisibility = viewModelShowImageGet ? View.VISIBLE : View.GONE;
                // the info container's background color depends on whether an image is shown
                LinearLayout infoContainerView;
                // Both branches resolve against infoContainer; only the color resource id differs.
                int infoContainerColorRes;
                if (viewModelShowImageGet) {
                    infoContainerView = this.infoContainer;
                    infoContainerColorRes = 2131099885;
                }
                else {
                    infoContainerView = this.infoContainer;
                    infoContainerColorRes = 2131099876;
                }
                // getColorFromResource resolves the chosen resource id to a color int through
                // infoContainer. That int is later wrapped in a ColorDrawable for the background.
                infoContainerColor = getColorFromResource(infoContainerView, infoContainerColorRes);
            }
        }
        // the main container is kept invisible while animating in with an image
        int hiddenWhileAnimatingVisibility;
        // Entered only when animationIn is true. showImage is read again because a change to
        // animationIn alone (bit 0x20) skips the 0xe00 block, leaving viewModelShowImageGet at its
        // false default. Without this read the container would stay visible even when an image is
        // shown.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showImage
                viewModelShowImage = viewModel.showImage;
            }
            updateRegistration(9, viewModelShowImage);
            if (viewModelShowImage != null) {
                viewModelShowImageGet = viewModelShowImage.get();
            }
            if((dirtyFlags & 0xe00L) != 0) {
                if(viewModelShowImageGet) {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x200000L | 0x2000000L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x100000L | 0x1000000L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(viewModelShowImageGet) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if (viewModelShowImageGet) {
                hiddenWhileAnimatingVisibility = View.INVISIBLE;
            }
            else {
                hiddenWhileAnimatingVisibility = View.VISIBLE;
            }
        }
        else {
            // When animationIn is false or was not re-read, nothing hides the container.
            hiddenWhileAnimatingVisibility = View.VISIBLE;
        }
        // Worked cases: animationIn true with showImage true gives INVISIBLE; animationIn true
        // with showImage false gives VISIBLE; animationIn false gives VISIBLE. The result is
        // applied only when 0xe20 is dirty.
        long animationInDirty = dirtyFlags & 0xe20L;
        int mainContainerVisibility = animationInDirty != 0 ? (viewModelAnimationInGet ? hiddenWhileAnimatingVisibility : View.VISIBLE) : View.VISIBLE;
        // From here on each view is written only when its own mask is dirty, so a change to one
        // field leaves the other views untouched.
        if ((dirtyFlags & 0xc01L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.blurImage, viewModelBlurImageGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.blurImage.setVisibility(imageVisibility);
            this.image.setVisibility(imageVisibility);
            // A ColorDrawable of the resolved color replaces the info background, and
            // DataBindingUtils.setLayoutHeight receives -1 or -2.
            ViewBindingAdapter.setBackground(this.infoContainer, Converters.convertColorToDrawable(infoContainerColor));
            DataBindingUtils.setLayoutHeight(this.mainContainer, mainContainerHeight);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.image, viewModelImageGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // Color 0, the default for a null model, is a fully transparent ARGB value.
            ViewBindingAdapter.setBackground(this.mainContainer, Converters.convertColorToDrawable(viewModelColorGet));
        }
        if (animationInDirty != 0) {
            this.mainContainer.setVisibility(mainContainerVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, viewModelLocationGet);
            this.mboundView10.setVisibility(locationVisibility);
        }
        // Row, month text and divider are updated together, and for any month value exactly one of
        // the row and the divider is visible.
        if ((dirtyFlags & 0xc40L) != 0) {
            this.mboundView4.setVisibility(monthContainerVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMonthGet);
            this.mboundView7.setVisibility(monthDividerVisibility);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelDayGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelTermGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blurImage
        flag 1 (0x2L): day
        flag 2 (0x4L): title
        flag 3 (0x8L): color
        flag 4 (0x10L): term
        flag 5 (0x20L): animationIn
        flag 6 (0x40L): month
        flag 7 (0x80L): location
        flag 8 (0x100L): image
        flag 9 (0x200L): showImage
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidateAll
        flag 12 (0x1000L): location is not empty
        flag 13 (0x2000L): location is empty
        flag 14 (0x4000L): showImage is false
        flag 15 (0x8000L): showImage is true
        flag 16 (0x10000L): animationIn is false
        flag 17 (0x20000L): animationIn is true
        flag 18 (0x40000L): month is not null
        flag 19 (0x80000L): month is null
        flag 20 (0x100000L): showImage is false
        flag 21 (0x200000L): showImage is true
        flag 22 (0x400000L): showImage is false while animationIn is true
        flag 23 (0x800000L): showImage is true while animationIn is true
        flag 24 (0x1000000L): showImage is false
        flag 25 (0x2000000L): showImage is true
        flag 26 (0x4000000L): month is null
        flag 27 (0x8000000L): month is not null
    flag mapping end*/
}
