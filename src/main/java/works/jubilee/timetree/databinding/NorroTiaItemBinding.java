/*
 * Binds one public-calendar row to a PublicEventItem: title, start and end text, subtitle and its
 * visibility, marker color and thumbnail icon, plus two click targets. Setting the view model sets
 * bit 0x1 and requests a rebind. executeBindings then re-reads every property of the item and
 * refreshes all bound views at once, while the click listeners are attached only on the full pass.
 * Nothing inside the item is observed, so later changes within the same item show only after
 * setViewModel or invalidateAll runs again.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.ui.calendarmonthly.PublicEventItem;

import adapters.TextBindingAdapter;
import compat.resources.ResourceCompat;
import app.resources3.DrawableIds;

public class NorroTiaItemBinding extends NorroTiaItemBaseBinding implements ClickCallback.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slots 8 to 13 of the 14-slot bindings array; slots 0 to 7 come from view
   * tags, which the private constructor then clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.time_container, 8);
    sViewsWithIds.put(ViewIds.marker_container, 9);
    sViewsWithIds.put(ViewIds.title_container, 10);
    sViewsWithIds.put(ViewIds.reminder_icon, 11);
    sViewsWithIds.put(ViewIds.recurrence_icon, 12);
    sViewsWithIds.put(ViewIds.guideline, 13);
  }

  // dirty flag: 0x1 viewModel changed, 0x2 full rebind (click listeners)
  private long mDirtyFlags = 0xffffffffffffffffL;

  private final View.OnClickListener mCallback10;

  private final View.OnClickListener mCallback9;

  public NorroTiaItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the highest slot, 13, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private NorroTiaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[3]
        , (android.widget.LinearLayout) bindings[9]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[12]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[10]
        );
    // Only slots 0 to 7 carry tags; the id-mapped views such as the guideline, the containers and
    // the icons are left untouched.
    this.background.setTag(null);
    this.endAt.setTag(null);
    this.icon.setTag(null);
    this.iconContainer.setTag(null);
    this.latestEventActivity.setTag(null);
    this.marker.setTag(null);
    this.startAt.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Source id 1 is wired to the background and 2 to the icon container in executeBindings; the
    // switch in _internalCallbackOnClick relies on these numbers.
    mCallback10 = new ClickCallback(this, 2);
    mCallback9 = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 alone is enough, since both branches in executeBindings test a mask that includes
      // it.
      mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is ever registered (the local field count is 0), so there is nothing to react
    // to.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false; a value of the wrong type fails at the cast.
    if (AttrIds.viewModel == variableId) {
        setViewModel((PublicEventItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(PublicEventItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Bit 0x1 makes the next executeBindings re-read every property of the new item.
        mDirtyFlags |= 1l;
    }
    notifyPropertyChanged(AttrIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and zeroing under the lock keeps a concurrent setViewModel's bit for the
    // following pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int viewModelSubTitleVisibility = 0;
        java.lang.String viewModelStartAt = null;
        int viewModelColor = 0;
        boolean viewModelEndAtVisible = false;
        java.lang.String viewModelSubTitle = null;
        java.lang.String viewModelNorroTiaThumbnail = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelEndAt = null;
        works.jubilee.timetree.ui.calendarmonthly.PublicEventItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model every local keeps its default: texts null, subtitle
            // visibility 0 (View.VISIBLE), color 0 and endAtVisible false. These defaults are
            // still pushed to the views below.
            if (viewModel != null) {
                // read viewModel.subTitleVisibility
                viewModelSubTitleVisibility = viewModel.getSubTitleVisibility();
                // read viewModel.color
                viewModelColor = viewModel.getColor();
                // read viewModel.startAt
                viewModelStartAt = viewModel.getStartAt();
                // read viewModel.endAtVisible
                viewModelEndAtVisible = viewModel.getEndAtVisible();
                // read viewModel.subTitle
                viewModelSubTitle = viewModel.getSubTitle();
                // read viewModel.norroTiaThumbnail
                viewModelNorroTiaThumbnail = viewModel.getNorroTiaThumbnail();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.endAt
                viewModelEndAt = viewModel.getEndAt();
            }
        }
        // The listeners stay valid across items because they fetch mViewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.background.setOnClickListener(mCallback9);
            this.iconContainer.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    TextBindingAdapter.setText(this.endAt, viewModelEndAt);
                    works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(endAt, viewModelEndAtVisible);
                    // The no_pubcal_icon drawable is resolved on every pass and passed alongside
                    // the thumbnail URL, which may be null.
                    works.jubilee.timetree.core.ui.util.ViewBindingsKt.bindImageUrl(icon, viewModelNorroTiaThumbnail, ResourceCompat.getDrawable(icon.getContext(), DrawableIds.no_pubcal_icon));
                    TextBindingAdapter.setText(this.latestEventActivity, viewModelSubTitle);
                    // Visibility comes straight from the item as an int, unlike endAt, which goes
                    // through visibleOrGone with a boolean.
                    this.latestEventActivity.setVisibility(viewModelSubTitleVisibility);
                    works.jubilee.timetree.core.ui.util.ViewBindingsKt.ovenColorFilter(marker, viewModelColor);
                    TextBindingAdapter.setText(this.startAt, viewModelStartAt);
                    TextBindingAdapter.setText(this.title, viewModelTitle);
        }
  }

    // sourceId 1: background click, sourceId 2: icon container click
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        works.jubilee.timetree.ui.calendarmonthly.PublicEventItem viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                // Either a missing item or a missing lambda makes the click a no-op.
                if (viewModel != null) {
                    Function0<Unit> viewModelOnPublicEventClick = viewModel.getOnPublicEventClick();
                    if (viewModelOnPublicEventClick != null) {
                        viewModelOnPublicEventClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    Function0<Unit> viewModelOnNorroTiaClick = viewModel.getOnNorroTiaClick();
                    if (viewModelOnNorroTiaClick != null) {
                        viewModelOnNorroTiaClick.invoke();
                    }
                }
                break;
            }
        }
    }
}
