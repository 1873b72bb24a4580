/*
 * Declares the binding for a comment bar: an EditText inside a ConstraintLayout plus three
 * IconTextViews. It carries two variables, a RoundCommentViewModel and a RoundCommentView.
 * Subclasses implement both setters, and the getters read the protected fields back. The view
 * fields are final and filled once in the constructor, so they stay fixed for the binding's life.
 * Inflation and binding go through ViewDataBinding with the comment layout ID, and the default
 * component is used when none is given.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.feed.RoundCommentViewModel;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.feed.RoundCommentView;

public abstract class RoundCommentBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView arrowIcon;

  @NonNull
  public final IconTextView chatIcon;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ConstraintLayout editableCommentContainer;

  @NonNull
  public final IconTextView sendIcon;

  /**
   * Both variable fields stay null until their setters run; the getters never create them.
   */
  protected RoundCommentViewModel mViewModel;

  protected RoundCommentView mRoundCommentView;

  protected RoundCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextView arrowIcon, IconTextView chatIcon, EditText commentEditText,
      ConstraintLayout editableCommentContainer, IconTextView sendIcon) {
    // The five view arguments are stored without checks, so a subclass must pass the mapped views
    // in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.chatIcon = chatIcon;
    this.commentEditText = commentEditText;
    this.editableCommentContainer = editableCommentContainer;
    this.sendIcon = sendIcon;
  }

  public abstract void setViewModel(RoundCommentViewModel viewModel);

  public RoundCommentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setRoundCommentView(RoundCommentView roundCommentView);

  public RoundCommentView getRoundCommentView() {
    return mRoundCommentView;
  }

  @NonNull
  public static RoundCommentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and defaults only the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoundCommentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RoundCommentBinding>inflateInternal(inflater, LayoutIds.view_round_comment, root, attachToRoot, component);
  }

  @NonNull
  public static RoundCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoundCommentBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Returns an unattached root, which the caller must add to a container.
    return ViewDataBinding.<RoundCommentBinding>inflateInternal(inflater, LayoutIds.view_round_comment, null, false, component);
  }

  public static RoundCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoundCommentBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view came from the comment layout.
    return (RoundCommentBinding) bind(component, view, LayoutIds.view_round_comment);
  }
}
