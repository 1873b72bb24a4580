/*
 * Holds typed references to the views of the activity_search_event layout. It gets them either by
 * inflating that layout or by binding a tree that is already inflated. Both inflate overloads end
 * in bind, which looks up each required child by id in a fixed order and passes the results to the
 * private constructor. As a result, every public field is set once and is non-null for the life of
 * the binding. If any required child is absent, bind throws instead of returning a partial
 * binding. The root LinearLayout is exposed both through getRoot and as mainContent.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import works.jubilee.timetree.ui.common.IconTextView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ActivitySearchEventBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and handed out only through getRoot, which
   * narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final LinearLayout historyDelete;

  @NonNull
  public final IconTextView historyDeleteIcon;

  @NonNull
  public final TextView historyDeleteText;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextInputEditText keyword;

  @NonNull
  public final TextInputLayout keywordContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final MaterialButton monthly;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ImageView overflowMenu;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are stored as given.
   */
  private ActivitySearchEventBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout historyContainer, @NonNull LinearLayout historyDelete,
      @NonNull IconTextView historyDeleteIcon, @NonNull TextView historyDeleteText,
      @NonNull RecyclerView historyList, @NonNull TextInputEditText keyword,
      @NonNull TextInputLayout keywordContainer, @NonNull RecyclerView list,
      @NonNull FrameLayout mainContainer, @NonNull LinearLayout mainContent,
      @NonNull MaterialButton monthly, @NonNull TextView notice, @NonNull ImageView overflowMenu,
      @NonNull LinearLayout resultContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.historyContainer = historyContainer;
    this.historyDelete = historyDelete;
    this.historyDeleteIcon = historyDeleteIcon;
    this.historyDeleteText = historyDeleteText;
    this.historyList = historyList;
    this.keyword = keyword;
    this.keywordContainer = keywordContainer;
    this.list = list;
    this.mainContainer = mainContainer;
    this.mainContent = mainContent;
    this.monthly = monthly;
    this.notice = notice;
    this.overflowMenu = overflowMenu;
    this.resultContainer = resultContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails with a NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater would return the
    // parent instead of the inflated root, and bind needs the layout's own root. A non-null parent
    // still supplies layout params to the root.
    View root = inflater.inflate(LayoutIds.activity_search_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a LinearLayout carrying all the ids below; the casts of rootView throw
   * ClassCastException otherwise. Lookups run in the order written, so the exception names the
   * earliest missing id. For example, if both notice and toolbar are absent, the message names
   * notice and toolbar is never searched.
   */
  @NonNull
  public static ActivitySearchEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.history_container;
      // ViewBindings.findChildViewById searches below rootView rather than matching rootView
      // itself, and returns null when nothing carries the id.
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = ViewIds.history_delete;
      LinearLayout historyDelete = ViewBindings.findChildViewById(rootView, id);
      if (historyDelete == null) {
        break missingId;
      }

      id = ViewIds.history_delete_icon;
      IconTextView historyDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteIcon == null) {
        break missingId;
      }

      id = ViewIds.history_delete_text;
      TextView historyDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteText == null) {
        break missingId;
      }

      id = ViewIds.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = ViewIds.keyword;
      TextInputEditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = app.resources.ViewIds.keyword_container;
      TextInputLayout keywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (keywordContainer == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // No lookup here: mainContent is the root view itself, so it needs no null check and can
      // never be the reported missing view. mainContent and getRoot return the same object.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = ViewIds.monthly;
      MaterialButton monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = ViewIds.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = ViewIds.overflow_menu;
      ImageView overflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }

      id = ViewIds.result_container;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups above returned non-null.
      return new ActivitySearchEventBinding((LinearLayout) rootView, historyContainer, historyDelete,
          historyDeleteIcon, historyDeleteText, historyList, keyword, keywordContainer, list,
          mainContainer, mainContent, monthly, notice, overflowMenu, resultContainer, toolbar);
    }
    // id still holds the value assigned just before the failing lookup, so the name reported is
    // that of the missing view. getResourceName gives it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so callers must catch that type to handle a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
