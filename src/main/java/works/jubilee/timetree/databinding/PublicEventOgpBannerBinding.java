/*
 * Keeps the views of a public-event banner in step with a PublicEventOgpViewModel and its ten
 * observable fields, rewriting only the views whose inputs changed. Each observable owns one bit
 * in mDirtyFlags, from 0x1 to 0x200, equal to 1 shifted by its slot number in updateRegistration
 * and onFieldChange. Setting a view model adds 0x400 and invalidateAll sets 0x800, and every view
 * group's mask in executeBindings includes both bits. The change callbacks and setters only set
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * re-reads the matching fields, and writes text, visibility, background and height to the views.
 */
package works.jubilee.timetree.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.res.ColorResources;

import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpBlurImageView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpViewModel;

/**
 * Fills the four views held by PublicEventOgpBinding through super and keeps the other seven
 * mapped views in its own fields.
 */
public class PublicEventOgpBannerBinding extends PublicEventOgpBinding {

    /**
     * With no included layouts and no ID-only views, mapBindings has to locate all eleven bound
     * views from the layout tree itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        sIncludes = null;
    }
    /**
     * Views at indices 4 to 10 of the mapped array, with roles taken from executeBindings: 10
     * shows the location, 4 is the month row and 5 its text, 6 the day, 7 appears only when the
     * month is null, 8 the title and 9 the term.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x800.
     * Every read and write happens under synchronized(this), because observable callbacks and
     * rebinds can run on different threads.
     */
    private long mDirtyFlags = -1L;

    /**
     * The count of 11 covers array indices 0 to 10, which the private constructor below casts to
     * concrete view types.
     */
    public PublicEventOgpBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    private PublicEventOgpBannerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 10 is the number of observable slots, 0 to 9, handled by onFieldChange. Indices 0 to
        // 3 become mainContainer, image, blurImage and infoContainer.
        super(bindingComponent, view, 10
            , (PublicEventOgpBlurImageView) bindings[2]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        // Clears the view tags once mapBindings has used them to find the views, so these views
        // carry no binding tags.
        this.blurImage.setTag(null);
        this.image.setTag(null);
        this.infoContainer.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full pass, so the views show the state of the view model, which may still be null.
        setRootTag(view);
        invalidateAll();
    }
    /**
     * Returns true while any dirty bit is set, including before the first executeBindings has run.
     */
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
    public void invalidateAll() {
        synchronized (this) {
            // 2048 is 0x800, the full-invalidate bit. Every mask in executeBindings contains it,
            // so one pass rereads every field and rewrites every view.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
    case 0 :
        return onBlurImageChanged((androidx.databinding.ObservableField) object, fieldId);
    case 1 :
        return onMonthChanged((androidx.databinding.ObservableField) object, fieldId);
    case 2 :
        return onDayChanged((androidx.databinding.ObservableField) object, fieldId);
    case 3 :
        return onTitleChanged((androidx.databinding.ObservableField) object, fieldId);
    case 4 :
        return onLocationChanged((androidx.databinding.ObservableField) object, fieldId);
    case 5 :
        return onImageChanged((androidx.databinding.ObservableField) object, fieldId);
    case 6 :
        return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
    case 7 :
        return onTermChanged((androidx.databinding.ObservableField) object, fieldId);
    case 8 :
        return onShowImageChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    case 9 :
        return onAnimationInChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to AttrIds._all notifications. It marks the slot's bit, for example slot 0 gives
     * 0x1, and returns true so the base class schedules a rebind. The other handlers below follow
     * the same pattern, with their slot's bit from 0x2 to 0x200.
     */
    private boolean onBlurImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableBlurImage
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMonthChanged(androidx.databinding.ObservableField<java.lang.String> ObservableMonth
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDayChanged(androidx.databinding.ObservableField<java.lang.String> ObservableDay
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableTitle
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onLocationChanged(androidx.databinding.ObservableField<java.lang.String> ObservableLocation
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableImage
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ObservableColor
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTermChanged(androidx.databinding.ObservableField<java.lang.String> ObservableTerm
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowImageChanged(androidx.databinding.ObservableBoolean ObservableShowImage
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onAnimationInChanged(androidx.databinding.ObservableBoolean ObservableAnimationIn
, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // a fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel may be null. In that case every value keeps its default (null, 0 or false),
        // and updateRegistration with null drops the listener held in each slot.
        PublicEventOgpViewModel viewModel = mViewModel;
        ObservableBoolean viewModelShowImage = null;
        Drawable viewModelBlurImageGet = null;
        java.lang.String viewModelMonthGet = null;
        int monthMissingVisibility = 0;
        int monthVisibility = 0;
        java.lang.String viewModelLocationGet = null;
        int locationVisibility = 0;
        Drawable viewModelImageGet = null;
        int viewModelColorGet = 0;
        int infoContainerColor = 0;
        boolean viewModelAnimationInGet = false;
        int showImageVisibility = 0;
        java.lang.String viewModelTermGet = null;
        java.lang.String viewModelTitleGet = null;
        int mainContainerHeight = 0;
        java.lang.String viewModelDayGet = null;
        boolean viewModelShowImageGet = false;

        // 0xfff covers the twelve bits from 0x1 through 0x800, so this skips all reads when only
        // higher bits are set.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800, 0x400 and 0x1, so the blur image is reread on a full invalidate, a
            // new view model or its own change.
            if (((dirtyFlags & 0xc01L) != 0)) {
                    androidx.databinding.ObservableField<Drawable> viewModelBlurImage = null;
                    if (viewModel != null) {
                        // read viewModel.blurImage
                        viewModelBlurImage = viewModel.blurImage;
                    }
                    // Registers before reading, so the listener follows whichever ObservableField
                    // the current view model holds.
                    updateRegistration(0, viewModelBlurImage);


                    if (viewModelBlurImage != null) {
                        viewModelBlurImageGet = viewModelBlurImage.get();
                    }
            }
            if (((dirtyFlags & 0xc02L) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelMonth = null;
                    if (viewModel != null) {
                        // read viewModel.month
                        viewModelMonth = viewModel.month;
                    }
                    updateRegistration(1, viewModelMonth);


                    if (viewModelMonth != null) {
                        viewModelMonthGet = viewModelMonth.get();
                    }

                    boolean viewModelMonthNull = viewModelMonthGet == null;
                    boolean viewModelMonthNotNull = viewModelMonthGet != null;
                if((dirtyFlags & 0xc02L) != 0) {
                    dirtyFlags |= viewModelMonthNull ? 0x8000000L : 0x4000000L;
                }
                if((dirtyFlags & 0xc02L) != 0) {
                    dirtyFlags |= viewModelMonthNotNull ? 0x2000000L : 0x1000000L;
                }

                    // The visibility values are View.VISIBLE 0 and View.GONE 8. A null month hides
                    // the month row (mboundView4) and shows mboundView7. Any non-null month, even
                    // an empty one, does the reverse.
                    monthMissingVisibility = viewModelMonthNull ? 0 : 8;
                    monthVisibility = viewModelMonthNotNull ? 0 : 8;
            }
            if (((dirtyFlags & 0xc04L) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDay = null;
                    if (viewModel != null) {
                        // read viewModel.day
                        viewModelDay = viewModel.day;
                    }
                    updateRegistration(2, viewModelDay);


                    if (viewModelDay != null) {
                        viewModelDayGet = viewModelDay.get();
                    }
            }
            if (((dirtyFlags & 0xc08L) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if (((dirtyFlags & 0xc10L) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelLocation = null;
                    if (viewModel != null) {
                        // read viewModel.location
                        viewModelLocation = viewModel.location;
                    }
                    updateRegistration(4, viewModelLocation);


                    if (viewModelLocation != null) {
                        viewModelLocationGet = viewModelLocation.get();
                    }

                    // TextUtils.isEmpty treats null and "" the same, so either value hides the
                    // location view.
                    boolean viewModelLocationEmpty = TextUtils.isEmpty(viewModelLocationGet);
                if((dirtyFlags & 0xc10L) != 0) {
                    dirtyFlags |= viewModelLocationEmpty ? 0x20000L : 0x10000L;
                }

                    locationVisibility = viewModelLocationEmpty ? 8 : 0;
            }
            if (((dirtyFlags & 0xc20L) != 0)) {
                    androidx.databinding.ObservableField<Drawable> viewModelImage = null;
                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.image;
                    }
                    updateRegistration(5, viewModelImage);


                    if (viewModelImage != null) {
                        viewModelImageGet = viewModelImage.get();
                    }
            }
            if (((dirtyFlags & 0xc40L) != 0)) {
                    ObservableInt viewModelColor = null;
                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.color;
                    }
                    updateRegistration(6, viewModelColor);


                    if (viewModelColor != null) {
                        viewModelColorGet = viewModelColor.get();
                    }
            }
            if (((dirtyFlags & 0xc80L) != 0)) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelTerm = null;
                    if (viewModel != null) {
                        // read viewModel.term
                        viewModelTerm = viewModel.term;
                    }
                    updateRegistration(7, viewModelTerm);


                    if (viewModelTerm != null) {
                        viewModelTermGet = viewModelTerm.get();
                    }
            }
            // 0xd00 is 0x800, 0x400 and 0x100. The showImage value drives four outputs, written
            // together further down.
            if (((dirtyFlags & 0xd00L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.showImage
                        viewModelShowImage = viewModel.showImage;
                    }
                    updateRegistration(8, viewModelShowImage);


                    if (viewModelShowImage != null) {
                        viewModelShowImageGet = viewModelShowImage.get();
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags |= 0x882000L;
                    } else {
                            dirtyFlags |= 0x441000L;
                    }
                }
                if((dirtyFlags & 0x200000L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // With showImage true, the two images become visible, the height is -1
                    // (LayoutParams.MATCH_PARENT) and infoContainer gets color_surface_a80. With
                    // false, the images are gone, the height is -2 (WRAP_CONTENT) and the
                    // background is transparent.
                    showImageVisibility = (viewModelShowImageGet) ? 0 : 8;
                    mainContainerHeight = (viewModelShowImageGet) ? -1 : -2;
                    infoContainerColor = getColorFromResource(infoContainer, viewModelShowImageGet ? ColorResources.color_surface_a80 : ColorResources.transparent);
            }
            // 0xf00 includes the showImage bit 0x100 as well as 0x200, because mainContainer's
            // visibility depends on both values. A true animationIn sets 0x200000 on the local
            // copy to request the showImage read below.
            if (((dirtyFlags & 0xf00L) != 0)) {
                    ObservableBoolean viewModelAnimationIn = null;
                    if (viewModel != null) {
                        // read viewModel.animationIn
                        viewModelAnimationIn = viewModel.animationIn;
                    }
                    updateRegistration(9, viewModelAnimationIn);


                    if (viewModelAnimationIn != null) {
                        viewModelAnimationInGet = viewModelAnimationIn.get();
                    }
                if((dirtyFlags & 0xf00L) != 0) {
                    if(viewModelAnimationInGet) {
                            dirtyFlags |= 0x200000L;
                    } else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        int showImageInvisibility = 0;
        // Runs only when animationIn was read as true. It reads showImage again because a change
        // of 0x200 alone skips the 0xd00 block, which would leave viewModelShowImageGet false.
        if ((dirtyFlags & 0x200000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showImage
                        viewModelShowImage = viewModel.showImage;
                    }
                    updateRegistration(8, viewModelShowImage);


                    if (viewModelShowImage != null) {
                        viewModelShowImageGet = viewModelShowImage.get();
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags |= 0x882000L;
                    } else {
                            dirtyFlags |= 0x441000L;
                    }
                }
                if((dirtyFlags & 0x200000L) != 0) {
                    dirtyFlags |= viewModelShowImageGet ? 0x8000L : 0x4000L;
                }

                    // 4 is View.INVISIBLE, which hides mainContainer but keeps its space in the
                    // layout.
                    showImageInvisibility = viewModelShowImageGet ? 4 : 0;
        }
        // mainContainer's visibility is written only when a bit in 0xf00 is set. With animationIn
        // false it is 0. With animationIn and showImage both true it is 4. With animationIn true
        // and showImage false it is 0.
        long animationInDirty = dirtyFlags & 0xf00L;
        // while animating in, the container stays invisible as long as the image is shown
        int mainContainerVisibility = animationInDirty != 0 ? (viewModelAnimationInGet ? showImageInvisibility : 0) : 0;
        // Each view is written under the same mask that guarded its reads, so the values used here
        // were computed in this pass.
        if ((dirtyFlags & 0xc01L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.blurImage, viewModelBlurImageGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.blurImage.setVisibility(showImageVisibility);
            this.image.setVisibility(showImageVisibility);
            // Converters.convertColorToDrawable wraps the color int in a ColorDrawable for the
            // background.
            ViewBindingAdapter.setBackground(this.infoContainer, Converters.convertColorToDrawable(infoContainerColor));
            ViewBindingsKt.setLayoutHeight(this.mainContainer, mainContainerHeight);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.image, viewModelImageGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // A null view model or color field leaves the value at 0, which as an ARGB int is
            // fully transparent.
            ViewBindingAdapter.setBackground(this.mainContainer, Converters.convertColorToDrawable(viewModelColorGet));
        }
        if (animationInDirty != 0) {
            this.mainContainer.setVisibility(mainContainerVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, viewModelLocationGet);
            this.mboundView10.setVisibility(locationVisibility);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.mboundView4.setVisibility(monthVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMonthGet);
            this.mboundView7.setVisibility(monthMissingVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelDayGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelTermGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((PublicEventOgpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PublicEventOgpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }
}
