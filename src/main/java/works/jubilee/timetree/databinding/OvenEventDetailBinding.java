/*
 * Binds an event detail screen whose ConstraintLayout root holds an app bar, a coordinator layout,
 * a comment list, comment input and edit areas, several floating action buttons, Compose hosts, a
 * progress bar and an included event-detail section. The inflate overloads only build the tree,
 * and every instance is created by bind. bind resolves 22 children by id in a fixed order, binds
 * the included section through its own binding class, and takes rootContainer from the root
 * itself. It constructs the binding only when nothing is missing; the first absent id aborts with
 * a NullPointerException naming that resource.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class OvenEventDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton attendButton;

  /**
   * Declared as plain View, so any view class carrying this id is accepted without a cast.
   */
  @NonNull
  public final View bottomSheetHandle;

  /**
   * A Compose host; this class only locates it, and its content is set elsewhere.
   */
  @NonNull
  public final ComposeView comment;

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
   * A nested binding rather than a raw view, built in bind from the child with id
   * event_details_container.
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

  @NonNull
  public final ComposeView recommendActionsContainer;

  @NonNull
  public final LinearLayout recommendContainer;

  /**
   * The same object as rootView, exposed publicly under its own field, so getRoot and
   * rootContainer return one instance.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FloatingActionButton scrollBottom;

  /**
   * Only bind calls this. It passes the root twice, once as rootView and once as rootContainer.
   */
  private OvenEventDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton attendButton, @NonNull View bottomSheetHandle,
      @NonNull ComposeView comment, @NonNull EditText commentEdit,
      @NonNull TextView commentEditCancel, @NonNull ConstraintLayout commentEditContainer,
      @NonNull TextView commentEditOk, @NonNull TextView commentEditTitle,
      @NonNull ConstraintLayout commentInputContainer, @NonNull RecyclerView commentList,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EventDetailBinding eventDetailsContainer, @NonNull ProgressBar eventProgressBar,
      @NonNull TextView failureInfo, @NonNull FloatingActionButton imageButton,
      @NonNull FloatingActionButton likeButton, @NonNull TextView minimumEventTitle,
      @NonNull FloatingActionButton reaction, @NonNull ComposeView recommendActionsContainer,
      @NonNull LinearLayout recommendContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull FloatingActionButton scrollBottom) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvenEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvenEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_oven_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvenEventDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.attend_button;
      FloatingActionButton attendButton = ViewBindings.findChildViewById(rootView, id);
      if (attendButton == null) {
        break missingId;
      }

      id = ViewIds.bottom_sheet_handle;
      // Plain View lookup, so only the absence of this id, never its view class, can stop bind
      // here.
      View bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = ViewIds.comment;
      ComposeView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.comment_edit;
      EditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = ViewIds.comment_edit_cancel;
      TextView commentEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (commentEditCancel == null) {
        break missingId;
      }

      id = ViewIds.comment_edit_container;
      ConstraintLayout commentEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentEditContainer == null) {
        break missingId;
      }

      id = ViewIds.comment_edit_ok;
      TextView commentEditOk = ViewBindings.findChildViewById(rootView, id);
      if (commentEditOk == null) {
        break missingId;
      }

      id = ViewIds.comment_edit_title;
      TextView commentEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentEditTitle == null) {
        break missingId;
      }

      id = ViewIds.comment_input_container;
      ConstraintLayout commentInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentInputContainer == null) {
        break missingId;
      }

      id = ViewIds.comment_list;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = ViewIds.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.event_details_container;
      // Found first as a plain View; its children are checked afterwards by the included layout's
      // own binding class.
      View eventDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsContainer == null) {
        break missingId;
      }
      // Anything EventDetailBinding.bind throws is not handled by the labelled block and leaves
      // this method unchanged.
      EventDetailBinding binding_eventDetailsContainer = EventDetailBinding.bind(eventDetailsContainer);

      id = ViewIds.event_progress_bar;
      ProgressBar eventProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (eventProgressBar == null) {
        break missingId;
      }

      id = ViewIds.failure_info;
      TextView failureInfo = ViewBindings.findChildViewById(rootView, id);
      if (failureInfo == null) {
        break missingId;
      }

      id = ViewIds.image_button;
      FloatingActionButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.like_button;
      FloatingActionButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = ViewIds.minimum_event_title;
      TextView minimumEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (minimumEventTitle == null) {
        break missingId;
      }

      id = ViewIds.reaction;
      FloatingActionButton reaction = ViewBindings.findChildViewById(rootView, id);
      if (reaction == null) {
        break missingId;
      }

      id = ViewIds.recommend_actions_container;
      ComposeView recommendActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendActionsContainer == null) {
        break missingId;
      }

      id = ViewIds.recommend_container;
      LinearLayout recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id lookup, so it can never be reported as missing. A
      // root that is not a ConstraintLayout throws ClassCastException here, before scroll_bottom
      // is even looked up.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.scroll_bottom;
      FloatingActionButton scrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottom == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so each argument is non-null and the constructor's
      // @NonNull parameters hold.
      return new OvenEventDetailBinding((ConstraintLayout) rootView, appbar, attendButton,
          bottomSheetHandle, comment, commentEdit, commentEditCancel, commentEditContainer,
          commentEditOk, commentEditTitle, commentInputContainer, commentList, coordinatorLayout,
          binding_eventDetailsContainer, eventProgressBar, failureInfo, imageButton, likeButton,
          minimumEventTitle, reaction, recommendActionsContainer, recommendContainer, rootContainer,
          scrollBottom);
    }
    // Only the first missing view is reported. If reaction and scroll_bottom are both absent, the
    // break at reaction leaves id at its value, and the message names reaction alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
