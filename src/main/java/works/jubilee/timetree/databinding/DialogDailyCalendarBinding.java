/*
 * Gives typed access to the daily-calendar dialog's root ConstraintLayout and nine child views,
 * each found by id when the binding is built. Both inflate overloads inflate the layout
 * unattached, add it to the parent themselves when asked, and hand the root to bind. bind looks
 * the children up one by one in a fixed order and, at the first one that is absent, throws a
 * NullPointerException naming that id, so a returned binding always holds every reference. The
 * references are final and set once by the private constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DialogDailyCalendarBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same View that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addEvent;

  @NonNull
  public final View bar;

  @NonNull
  public final ViewPager2 dailyPager;

  @NonNull
  public final ComposeView dateGiftAnimation;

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

  private DialogDailyCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addEvent, @NonNull View bar, @NonNull ViewPager2 dailyPager,
      @NonNull ComposeView dateGiftAnimation, @NonNull ConstraintLayout dateInformation,
      @NonNull MaterialTextView dateSubtitle, @NonNull ComposeView dateTargetDayAnimation,
      @NonNull MaterialTextView dateTitle, @NonNull ComposeView setSticker) {
    this.rootView = rootView;
    this.addEvent = addEvent;
    this.bar = bar;
    this.dailyPager = dailyPager;
    this.dateGiftAnimation = dateGiftAnimation;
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
  public static DialogDailyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(works.jubilee.timetree.LayoutIds.dialog_daily_calendar, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyCalendarBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // exception below; the order of the lookups decides which missing id is reported when several
    // are absent.
    missingId: {
      id = works.jubilee.timetree.ViewIds.add_event;
      MaterialButton addEvent = ViewBindings.findChildViewById(rootView, id);
      if (addEvent == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.daily_pager;
      ViewPager2 dailyPager = ViewBindings.findChildViewById(rootView, id);
      if (dailyPager == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.date_gift_animation;
      ComposeView dateGiftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dateGiftAnimation == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.date_information;
      ConstraintLayout dateInformation = ViewBindings.findChildViewById(rootView, id);
      if (dateInformation == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.date_subtitle;
      MaterialTextView dateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dateSubtitle == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.date_target_day_animation;
      ComposeView dateTargetDayAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dateTargetDayAnimation == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.date_title;
      MaterialTextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.set_sticker;
      ComposeView setSticker = ViewBindings.findChildViewById(rootView, id);
      if (setSticker == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root view is not a ConstraintLayout.
      return new DialogDailyCalendarBinding((ConstraintLayout) rootView, addEvent, bar, dailyPager,
          dateGiftAnimation, dateInformation, dateSubtitle, dateTargetDayAnimation, dateTitle,
          setSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the bar view is absent, id still equals ViewIds.bar when the block is
    // left, and the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
