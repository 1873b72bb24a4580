/*
 * Binds a dialog layout rooted at a ConstraintLayout and resolves nine required children by id.
 * Two of them, bottom_bubble and top_bubble, are not kept as views: each is wrapped at once by
 * ViewDummyChatBubbleBinding.bind, so their fields hold nested bindings. Lookups run in a fixed
 * order, and the first missing id ends bind with an exception. The inflate overloads inflate the
 * dialog layout and route its root through bind.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * ラベルチュートリアルダイアログのコンテンツ
 */
public final class DialogLabelTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar;

  /**
   * Holds a nested binding built from the bottom_bubble view rather than that view.
   */
  @NonNull
  public final ViewDummyChatBubbleBinding bottomBubble;

  @NonNull
  public final Space bottomGuideline;

  @NonNull
  public final AppCompatImageView previewBackgroundBase;

  @NonNull
  public final AppCompatImageView previewCalendar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewDummyChatBubbleBinding topBubble;

  @NonNull
  public final Space topGuideline;

  private DialogLabelTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull ViewDummyChatBubbleBinding bottomBubble, @NonNull Space bottomGuideline,
      @NonNull AppCompatImageView previewBackgroundBase,
      @NonNull AppCompatImageView previewCalendar, @NonNull MaterialButton submitButton,
      @NonNull TextView title, @NonNull ViewDummyChatBubbleBinding topBubble,
      @NonNull Space topGuideline) {
    this.rootView = rootView;
    this.bar = bar;
    this.bottomBubble = bottomBubble;
    this.bottomGuideline = bottomGuideline;
    this.previewBackgroundBase = previewBackgroundBase;
    this.previewCalendar = previewCalendar;
    this.submitButton = submitButton;
    this.title = title;
    this.topBubble = topBubble;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelTutorialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.bottom_bubble;
      // Looked up as a plain View. The null check comes before the nested bind, so a missing
      // bubble is reported by its own id here.
      View bottomBubble = ViewBindings.findChildViewById(rootView, id);
      if (bottomBubble == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the nested bind throws, that happens before any
      // later child is checked.
      ViewDummyChatBubbleBinding bindingBottomBubble = ViewDummyChatBubbleBinding.bind(bottomBubble);

      id = ViewIds.bottom_guideline;
      Space bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.preview_background_base;
      AppCompatImageView previewBackgroundBase = ViewBindings.findChildViewById(rootView, id);
      if (previewBackgroundBase == null) {
        break missingId;
      }

      id = ViewIds.preview_calendar;
      AppCompatImageView previewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (previewCalendar == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.top_bubble;
      View topBubble = ViewBindings.findChildViewById(rootView, id);
      if (topBubble == null) {
        break missingId;
      }
      // As with the bottom bubble, the nested binding is made as soon as the view is found. If
      // top_guideline is then missing, both nested bindings are dropped along with everything
      // else.
      ViewDummyChatBubbleBinding bindingTopBubble = ViewDummyChatBubbleBinding.bind(topBubble);

      id = ViewIds.top_guideline;
      Space topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Arguments are positional; bottomGuideline and topGuideline are both Space, and the two
      // bubble bindings share a type, so swapping either pair would still compile.
      return new DialogLabelTutorialBinding((ConstraintLayout) rootView, bar, bindingBottomBubble,
          bottomGuideline, previewBackgroundBase, previewCalendar, submitButton, title,
          bindingTopBubble, topGuideline);
    }
    // id holds the last id assigned before the break; for example, with submit_button missing, the
    // message names submit_button and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLabelTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelTutorialBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned view as the dialog root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.dialog_label_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
