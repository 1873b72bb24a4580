/*
 * Implements the comment row binding with a dirty-bit scheme. Each setter stores its value, sets
 * one bit in mDirtyFlags, notifies listeners and requests a rebind. executeBindings later copies
 * and clears the bits and updates only the views whose inputs changed. Bit 0x20 stands for a full
 * refresh; the constructor sets it through invalidateAll, so the first pass writes every view. Bit
 * state is guarded by synchronizing on this, while view updates happen in executeBindings.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewEventActivityListCommentItemBindingImpl extends ViewEventActivityListCommentItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The view with this id lands in slot 4 of the bindings array. The count of 5 passed to
    // mapBindings must stay above every slot index used in the constructor.
    sViewsWithIds.put(works.jubilee.timetree.R.id.comment_activity_container, 4);
  }

  public ViewEventActivityListCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ViewEventActivityListCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (works.jubilee.timetree.ui.feed.OgpAttachmentView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        );
    // Only the four views in slots 0 to 3 have their tags cleared; the container in slot 4, found
    // through sViewsWithIds, is not touched here.
    this.activityContainer.setTag(null);
    this.comment.setTag(null);
    this.ogp.setTag(null);
    this.retry.setTag(null);
    setRootTag(root);
    // Starts with the full-refresh bit, so the first pass sets the text, OGP, color, fill,
    // continuity and retry visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any single bits already set, which costs nothing
        // because 0x20 is part of every mask tested in executeBindings.
        mDirtyFlags = 0x20L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Routes by numeric variable id. The primitive casts unbox, so a null or wrongly typed value
    // for a color or flag id throws instead of returning false. Unknown ids return false and store
    // nothing.
    if (45 == variableId) {
      setBaseColor((int) variable);
    }
    else if (5 == variableId) {
      setIsSyncFailed((boolean) variable);
    }
    else if (24 == variableId) {
      setIsBubbleFill((boolean) variable);
    }
    else if (27 == variableId) {
      setHasMyPrevContinuousComment((boolean) variable);
    }
    else if (14 == variableId) {
      setEventActivity((works.jubilee.timetree.db.OvenEventActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setBaseColor(int baseColor) {
        this.mBaseColor = baseColor;
        synchronized(this) {
            // Bit 0x1 makes the next pass reapply only the base color to comment, through mask
            // 0x21.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setIsSyncFailed(boolean isSyncFailed) {
        this.mIsSyncFailed = isSyncFailed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsBubbleFill(boolean isBubbleFill) {
        this.mIsBubbleFill = isBubbleFill;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setHasMyPrevContinuousComment(boolean hasMyPrevContinuousComment) {
        this.mHasMyPrevContinuousComment = hasMyPrevContinuousComment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setEventActivity(works.jubilee.timetree.db.OvenEventActivity eventActivity) {
        this.mEventActivity = eventActivity;
        synchronized(this) {
            // 0x10 is the only single-variable bit inside mask 0x30, so a new activity refreshes
            // the comment text and OGP attachment together and nothing else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is tracked and no field change ever
    // causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a setter running during this pass sets a
    // fresh bit for the following pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int baseColor = mBaseColor;
    boolean isSyncFailed = mIsSyncFailed;
    boolean isBubbleFill = mIsBubbleFill;
    boolean hasMyPrevContinuousComment = mHasMyPrevContinuousComment;
    java.lang.String jubileeWorksTimetreeDbOvenEventActivityComment = null;
    works.jubilee.timetree.db.OvenEventActivity eventActivity = mEventActivity;
    works.jubilee.timetree.db.Ogp eventActivityOgp = null;

    if ((dirtyFlags & 0x30L) != 0) {
            // With a null activity both values stay null, so the comment text and OGP view are
            // still set, to null, rather than keeping earlier content.
            if (eventActivity != null) {
                // read eventActivity.comment
                jubileeWorksTimetreeDbOvenEventActivityComment = eventActivity.getComment();
                // read eventActivity.ogp
                eventActivityOgp = eventActivity.getOgp();
            }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, jubileeWorksTimetreeDbOvenEventActivityComment);
        works.jubilee.timetree.ui.feed.OgpAttachmentView.setOgp(this.ogp, eventActivityOgp);
    }
    // Example: after setBaseColor and setIsSyncFailed the flags are 0x3. Both 0x3 & 0x21 and 0x3 &
    // 0x22 are nonzero, while 0x30, 0x24 and 0x28 give zero, so only the color and the retry view
    // are updated.
    if ((dirtyFlags & 0x21L) != 0) {
        works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView.setBaseColor(this.comment, baseColor);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView.setBubbleFill(this.comment, isBubbleFill);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView.setHasMyPrevContinuousComment(this.comment, hasMyPrevContinuousComment);
    }
    if ((dirtyFlags & 0x22L) != 0) {
        works.jubilee.timetree.util.ViewBindingAdapterKt.visibleOrGone(this.retry, isSyncFailed);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): baseColor
      flag 1 (0x2L): isSyncFailed
      flag 2 (0x4L): isBubbleFill
      flag 3 (0x8L): hasMyPrevContinuousComment
      flag 4 (0x10L): eventActivity
      flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
