/*
 * Declares the typed view references for the oven event detail layout and the static entry points
 * that inflate or bind that layout. Each inflate and bind overload without a component argument
 * fetches DataBindingUtil's default component and delegates to its sibling. Those siblings pass
 * the fragment_oven_event_detail layout id to DataBindingUtil. A subclass locates the views and
 * passes them to the protected constructor, which stores them in final fields and registers the
 * included event detail binding as contained by this one.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentOvenEventDetailBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every field below is final and is assigned exactly once in the constructor from the
     * parameter of the same name.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final works.jubilee.timetree.ui.feed.RoundActionButton attendButton;
    @NonNull
    public final android.view.View bottomShadow;
    @NonNull
    public final works.jubilee.timetree.ui.feed.RoundCommentView comment;
    @NonNull
    public final android.widget.EditText commentEdit;
    @NonNull
    public final android.widget.TextView commentEditCancel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout commentEditContainer;
    @NonNull
    public final android.widget.TextView commentEditOk;
    @NonNull
    public final android.widget.TextView commentEditTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout commentInputContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentList;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Unlike the other fields, this holds a binding object for an included layout rather than a
     * view; reach the views inside it through that binding's own fields.
     */
    @NonNull
    public final works.jubilee.timetree.databinding.ViewEventDetailBinding eventDetailsContainer;
    @NonNull
    public final android.widget.ProgressBar eventProgressBar;
    @NonNull
    public final android.widget.TextView failureInfo;
    @NonNull
    public final works.jubilee.timetree.ui.feed.RoundActionButton imageButton;
    @NonNull
    public final works.jubilee.timetree.ui.feed.RoundActionButton inviteButton;
    @NonNull
    public final works.jubilee.timetree.ui.common.ProgressButton joinSharedEventButton;
    @NonNull
    public final works.jubilee.timetree.ui.feed.RoundActionButton likeButton;
    @NonNull
    public final android.widget.TextView minimumEventTitle;
    @NonNull
    public final works.jubilee.timetree.ui.eventdetail.DetectableKeyboardConstraintLayout rootContainer;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Arguments are positional and several parameters share a type, such as the four
     * RoundActionButton ones, so a subclass that swaps two of the same type still compiles but
     * stores the wrong views.
     */
    protected FragmentOvenEventDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appbar, works.jubilee.timetree.ui.feed.RoundActionButton attendButton, android.view.View bottomShadow, works.jubilee.timetree.ui.feed.RoundCommentView comment, android.widget.EditText commentEdit, android.widget.TextView commentEditCancel, androidx.constraintlayout.widget.ConstraintLayout commentEditContainer, android.widget.TextView commentEditOk, android.widget.TextView commentEditTitle, androidx.constraintlayout.widget.ConstraintLayout commentInputContainer, androidx.recyclerview.widget.RecyclerView commentList, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, works.jubilee.timetree.databinding.ViewEventDetailBinding eventDetailsContainer, android.widget.ProgressBar eventProgressBar, android.widget.TextView failureInfo, works.jubilee.timetree.ui.feed.RoundActionButton imageButton, works.jubilee.timetree.ui.feed.RoundActionButton inviteButton, works.jubilee.timetree.ui.common.ProgressButton joinSharedEventButton, works.jubilee.timetree.ui.feed.RoundActionButton likeButton, android.widget.TextView minimumEventTitle, works.jubilee.timetree.ui.eventdetail.DetectableKeyboardConstraintLayout rootContainer, androidx.appcompat.widget.Toolbar toolbar) {
        // _localFieldCount tells the base class how many observed local fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.attendButton = attendButton;
        this.bottomShadow = bottomShadow;
        this.comment = comment;
        this.commentEdit = commentEdit;
        this.commentEditCancel = commentEditCancel;
        this.commentEditContainer = commentEditContainer;
        this.commentEditOk = commentEditOk;
        this.commentEditTitle = commentEditTitle;
        this.commentInputContainer = commentInputContainer;
        this.commentList = commentList;
        this.coordinatorLayout = coordinatorLayout;
        this.eventDetailsContainer = eventDetailsContainer;
        // Registering it as contained ties the included binding's rebinds to this binding instead
        // of letting it schedule its own.
        setContainedBinding(this.eventDetailsContainer);
        this.eventProgressBar = eventProgressBar;
        this.failureInfo = failureInfo;
        this.imageButton = imageButton;
        this.inviteButton = inviteButton;
        this.joinSharedEventButton = joinSharedEventButton;
        this.likeButton = likeButton;
        this.minimumEventTitle = minimumEventTitle;
        this.rootContainer = rootContainer;
        this.toolbar = toolbar;
    }
    /**
     * attachToRoot decides whether the inflated view is added to root, and root may be null.
     */
    @NonNull
    public static FragmentOvenEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOvenEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // DataBindingUtil chooses the binding class from the layout id, and the component supplies
        // any custom binding adapters.
        return androidx.databinding.DataBindingUtil.<FragmentOvenEventDetailBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_oven_event_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOvenEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOvenEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // With a null parent and attachToRoot false, the view comes back unattached and no parent
        // layout parameters are applied to its root.
        return androidx.databinding.DataBindingUtil.<FragmentOvenEventDetailBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_oven_event_detail, null, false, component);
    }
    @NonNull
    public static FragmentOvenEventDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOvenEventDetailBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The cast holds only for a view inflated from fragment_oven_event_detail.
        return (FragmentOvenEventDetailBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_oven_event_detail);
    }
}
