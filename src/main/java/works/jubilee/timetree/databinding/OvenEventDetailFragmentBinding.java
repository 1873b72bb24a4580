/*
 * Holds typed handles to the event detail screen's views: the app bar, floating buttons for
 * attend, image, like, reaction and scrolling to the bottom, the comment list and comment edit
 * panel, a progress bar, failure text, recommendation containers and a nested EventDetailBinding.
 * Every field is final and is assigned once in the constructor from views that the subclass finds
 * in the inflated layout. The view model lives in mViewModel, written by the subclass's
 * setViewModel and returned by getViewModel. The static inflate and bind methods create or attach
 * a binding for the fragment_oven_event_detail layout through ViewDataBinding, and the short forms
 * use the default component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentViewModel;
import works.jubilee.timetree.ui.feed.RoundCommentView;

/**
 * This is the base binding for fragment_oven_event_detail. Subclasses apply the
 * OvenDetailEventFragmentViewModel to these views.
 */
public abstract class OvenEventDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton attendButton;

  /**
   * A plain View with no widget behaviour of its own.
   */
  @NonNull
  public final View bottomSheetHandle;

  @NonNull
  public final RoundCommentView comment;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final TextView commentEditCancel;

  @NonNull
  public final ConstraintLayout commentEditContainer;

  @NonNull
  public final TextView commentEditOk;

  @NonNull
  public final TextView commentEditTitle;

  @NonNull
  public final ConstraintLayout commentInputContainer;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A binding for a nested layout rather than a View; reach its views through this binding's own
   * fields.
   */
  @NonNull
  public final EventDetailBinding eventDetailsContainer;

  @NonNull
  public final ProgressBar eventProgressBar;

  @NonNull
  public final TextView failureInfo;

  @NonNull
  public final FloatingActionButton imageButton;

  @NonNull
  public final FloatingActionButton likeButton;

  @NonNull
  public final TextView minimumEventTitle;

  @NonNull
  public final FloatingActionButton reaction;

  /**
   * Hosts Compose content inside this view hierarchy.
   */
  @NonNull
  public final ComposeView recommendActionsContainer;

  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FloatingActionButton scrollBottom;

  /**
   * Null until setViewModel is called.
   */
  protected OvenDetailEventFragmentViewModel mViewModel;

  /**
   * Several parameters share a type (five FloatingActionButtons, several TextViews, three
   * ConstraintLayouts), so a subclass that passes two of them in swapped order still compiles but
   * wires the wrong views to the fields.
   */
  protected OvenEventDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, FloatingActionButton attendButton,
      View bottomSheetHandle, RoundCommentView comment, EditText commentEdit,
      TextView commentEditCancel, ConstraintLayout commentEditContainer,
      TextView commentEditOk, TextView commentEditTitle,
      ConstraintLayout commentInputContainer, RecyclerView commentList,
      CoordinatorLayout coordinatorLayout, EventDetailBinding eventDetailsContainer,
      ProgressBar eventProgressBar, TextView failureInfo, FloatingActionButton imageButton,
      FloatingActionButton likeButton, TextView minimumEventTitle,
      FloatingActionButton reaction, ComposeView recommendActionsContainer,
      LinearLayout recommendContainer, ConstraintLayout rootContainer,
      FloatingActionButton scrollBottom) {
    // _localFieldCount sets how many observable slots ViewDataBinding keeps for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.attendButton = attendButton;
    this.bottomSheetHandle = bottomSheetHandle;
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
    this.eventProgressBar = eventProgressBar;
    this.failureInfo = failureInfo;
    this.imageButton = imageButton;
    this.likeButton = likeButton;
    this.minimumEventTitle = minimumEventTitle;
    this.reaction = reaction;
    this.recommendActionsContainer = recommendActionsContainer;
    this.recommendContainer = recommendContainer;
    this.rootContainer = rootContainer;
    this.scrollBottom = scrollBottom;
  }

  /**
   * A subclass stores the value in mViewModel and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable OvenDetailEventFragmentViewModel viewModel);

  @Nullable
  public OvenDetailEventFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OvenEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OvenEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OvenEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot true the view is added to
    // root.
    return ViewDataBinding.<OvenEventDetailFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_oven_event_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static OvenEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the view comes back detached.
    return ViewDataBinding.<OvenEventDetailFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_oven_event_detail, null, false, component);
  }

  public static OvenEventDetailFragmentBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OvenEventDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call binds the given view for this layout id, and the cast narrows its result
    // to this type.
    return (OvenEventDetailFragmentBinding)bind(component, view, LayoutIds.fragment_oven_event_detail);
  }
}
