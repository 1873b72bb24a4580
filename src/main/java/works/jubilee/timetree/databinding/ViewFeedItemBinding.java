/*
 * Holds typed references to the views of the view_feed_item layout, plus a FeedItemView variable
 * whose setter is left to a subclass. The static inflate and bind methods give DataBindingUtil the
 * view_feed_item resource, filling in the default DataBindingComponent when none is passed.
 * DataBindingUtil creates the concrete binding for that layout. The constructor stores views that
 * were already located in the inflated hierarchy, so every reference is final from construction
 * on.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import works.jubilee.timetree.R;

/**
 * Code outside the class uses this abstract type, while the instance returned is whatever concrete
 * subclass DataBindingUtil picks for view_feed_item.
 */
public abstract class ViewFeedItemBinding extends ViewDataBinding {
    /**
     * Each public final field is assigned once from the matching constructor argument and is never
     * replaced afterwards.
     */
    public final android.widget.TextView action;
    public final works.jubilee.timetree.ui.common.GridImageView activityImages;
    public final android.widget.LinearLayout authorContainer;
    public final android.widget.TextView commentCount;
    public final android.view.View commentSeparator;
    public final android.widget.LinearLayout countContainer;
    public final android.widget.TextView date;
    public final android.widget.ImageView errorBadge;
    public final android.widget.LinearLayout eventContainer;
    public final android.widget.TextView imageCount;
    public final android.view.View imageSeparator;
    public final android.widget.TextView likeCount;
    public final android.widget.LinearLayout mainActivityContainer;
    public final works.jubilee.timetree.ui.feed.RoundCommentView menuComment;
    public final androidx.constraintlayout.widget.ConstraintLayout menuContainer;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuImage;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuJoin;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuLike;
    public final works.jubilee.timetree.ui.common.ProfileImageView profile;
    public final android.widget.TextView secondAction;
    public final android.widget.LinearLayout secondActivityContainer;
    public final android.widget.LinearLayout secondAuthorContainer;
    public final works.jubilee.timetree.ui.common.ProfileImageView secondProfile;
    public final android.widget.TextView title;
    public final android.view.View titleSeparator;
    /**
     * Holds the last FeedItemView passed to setView, or null until the first call. getView returns
     * it as stored.
     */
    protected works.jubilee.timetree.ui.feed.FeedItemView mView;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields tracked. The view
     * arguments follow the field order one for one.
     */
    protected ViewFeedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView action
        , works.jubilee.timetree.ui.common.GridImageView activityImages
        , android.widget.LinearLayout authorContainer
        , android.widget.TextView commentCount
        , android.view.View commentSeparator
        , android.widget.LinearLayout countContainer
        , android.widget.TextView date
        , android.widget.ImageView errorBadge
        , android.widget.LinearLayout eventContainer
        , android.widget.TextView imageCount
        , android.view.View imageSeparator
        , android.widget.TextView likeCount
        , android.widget.LinearLayout mainActivityContainer
        , works.jubilee.timetree.ui.feed.RoundCommentView menuComment
        , androidx.constraintlayout.widget.ConstraintLayout menuContainer
        , works.jubilee.timetree.ui.feed.RoundActionButton menuImage
        , works.jubilee.timetree.ui.feed.RoundActionButton menuJoin
        , works.jubilee.timetree.ui.feed.RoundActionButton menuLike
        , works.jubilee.timetree.ui.common.ProfileImageView profile
        , android.widget.TextView secondAction
        , android.widget.LinearLayout secondActivityContainer
        , android.widget.LinearLayout secondAuthorContainer
        , works.jubilee.timetree.ui.common.ProfileImageView secondProfile
        , android.widget.TextView title
        , android.view.View titleSeparator
        ) {
        // The base class must be set up with its component and root view before the field
        // assignments below.
        super(bindingComponent, root, localFieldCount);
        this.action = action;
        this.activityImages = activityImages;
        this.authorContainer = authorContainer;
        this.commentCount = commentCount;
        this.commentSeparator = commentSeparator;
        this.countContainer = countContainer;
        this.date = date;
        this.errorBadge = errorBadge;
        this.eventContainer = eventContainer;
        this.imageCount = imageCount;
        this.imageSeparator = imageSeparator;
        this.likeCount = likeCount;
        this.mainActivityContainer = mainActivityContainer;
        this.menuComment = menuComment;
        this.menuContainer = menuContainer;
        this.menuImage = menuImage;
        this.menuJoin = menuJoin;
        this.menuLike = menuLike;
        this.profile = profile;
        this.secondAction = secondAction;
        this.secondActivityContainer = secondActivityContainer;
        this.secondAuthorContainer = secondAuthorContainer;
        this.secondProfile = secondProfile;
        this.title = title;
        this.titleSeparator = titleSeparator;
    }
    /**
     * Implementations store the value in mView and arrange for it to reach the layout on a later
     * binding pass.
     */
    public abstract void setView(works.jubilee.timetree.ui.feed.FeedItemView View);
    /**
     * Performs no lookup, so it returns null before setView has been called.
     */
    public works.jubilee.timetree.ui.feed.FeedItemView getView() {
        return mView;
    }

    /**
     * With attachToRoot true the inflated layout is added to root. Otherwise root may still
     * provide layout parameters for the new view.
     */
    public static ViewFeedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view_feed_item id decides which binding DataBindingUtil builds. The generic argument
     * only fixes the return type.
     */
    public static ViewFeedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewFeedItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_feed_item, root, attachToRoot, bindingComponent);
    }
    /**
     * For inflating without a parent. It chooses the default component and defers to the overload
     * that takes one.
     */
    public static ViewFeedItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the result is detached and gets no layout parameters from
     * a parent.
     */
    public static ViewFeedItemBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewFeedItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_feed_item, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from view_feed_item. It adds the default component.
     */
    public static ViewFeedItemBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Calls the protected static ViewDataBinding.bind with this layout id. The cast expects the
     * view to come from view_feed_item.
     */
    public static ViewFeedItemBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewFeedItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_feed_item);
    }
}
