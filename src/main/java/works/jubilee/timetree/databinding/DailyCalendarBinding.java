/*
 * Binds the daily calendar dialog layout: a pager of days, a date header with title, subtitle and
 * two Compose hosts, an add-event button and a bar view. bind looks up the eight children in a
 * fixed order and stops at the first one that is absent, throwing with that view's resource name.
 * Both inflate overloads end in bind, so the fields are either all set or no binding is made. The
 * two ComposeView fields are only located here; this class gives them no content.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DailyCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addEvent;

  /**
   * Typed as plain View, so a view of any class under the bar id satisfies the lookup.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final ViewPager2 dailyPager;

  @NonNull
  public final ConstraintLayout dateInformation;

  @NonNull
  public final MaterialTextView dateSubtitle;

  @NonNull
  public final ComposeView dateTargetDayAnimation;

  @NonNull
  public final MaterialTextView dateTitle;

  @NonNull
  public final ComposeView setSticker;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * found.
   */
  private DailyCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addEvent, @NonNull View bar, @NonNull ViewPager2 dailyPager,
      @NonNull ConstraintLayout dateInformation, @NonNull MaterialTextView dateSubtitle,
      @NonNull ComposeView dateTargetDayAnimation, @NonNull MaterialTextView dateTitle,
      @NonNull ComposeView setSticker) {
    this.rootView = rootView;
    this.addEvent = addEvent;
    this.bar = bar;
    this.dailyPager = dailyPager;
    this.dateInformation = dateInformation;
    this.dateSubtitle = dateSubtitle;
    this.dateTargetDayAnimation = dateTargetDayAnimation;
    this.dateTitle = dateTitle;
    this.setSticker = setSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false; the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only when attachToParent is true, and that
    // path needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_daily_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCalendarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it holds the id of the
    // view that was not found.
    missingId: {
      id = ViewIds.add_event;
      MaterialButton addEvent = ViewBindings.findChildViewById(rootView, id);
      if (addEvent == null) {
        break missingId;
      }

      id = ViewIds.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.daily_pager;
      // findChildViewById returns whatever type the assignment asks for, so a view with the right
      // id but the wrong class fails with a ClassCastException here rather than with the
      // missing-id message.
      ViewPager2 dailyPager = ViewBindings.findChildViewById(rootView, id);
      if (dailyPager == null) {
        break missingId;
      }

      id = ViewIds.date_information;
      // Views nested at any depth are still found, because the lookup searches the whole subtree
      // under each child of the root.
      ConstraintLayout dateInformation = ViewBindings.findChildViewById(rootView, id);
      if (dateInformation == null) {
        break missingId;
      }

      id = ViewIds.date_subtitle;
      MaterialTextView dateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dateSubtitle == null) {
        break missingId;
      }

      id = ViewIds.date_target_day_animation;
      ComposeView dateTargetDayAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dateTargetDayAnimation == null) {
        break missingId;
      }

      id = ViewIds.date_title;
      MaterialTextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = ViewIds.set_sticker;
      ComposeView setSticker = ViewBindings.findChildViewById(rootView, id);
      if (setSticker == null) {
        break missingId;
      }

      // The constructor takes its arguments by position, and several share a type, so the order
      // here must match the parameter list exactly or fields get the wrong views.
      return new DailyCalendarBinding((ConstraintLayout) rootView, addEvent, bar, dailyPager,
          dateInformation, dateSubtitle, dateTargetDayAnimation, dateTitle, setSticker);
    }
    // Only reached through a break, so id always holds a value the layout lacks; the order of
    // lookups decides which id is named when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
