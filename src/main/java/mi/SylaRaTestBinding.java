/*
 * Wraps the views of the LayoutIds.vertical_calendar_test layout in typed, non-null public fields,
 * so callers reach them without doing their own lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind finds each required child by ID, casts it to its widget
 * type and hands them all to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. If any lookup finds nothing, binding stops with a NullPointerException
 * naming the missing ID, so a returned binding never holds a null view.
 */
package mi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.resource.IdRes;
import li.LayoutIds;

import works.jubilee.timetree.sylara.SylaRaView;

public final class SylaRaTestBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fiveDays;

  @NonNull
  public final MaterialButton fourDays;

  @NonNull
  public final Barrier group;

  /**
   * Holds the same object as rootView: bind fills it by casting the bound root itself rather than
   * by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton oneDay;

  @NonNull
  public final MaterialButton threeDays;

  @NonNull
  public final MaterialButton today;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton twoDays;

  @NonNull
  public final SylaRaView sylaRa;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already non-null
   * and of its declared type.
   */
  private SylaRaTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fiveDays, @NonNull MaterialButton fourDays,
      @NonNull Barrier group, @NonNull MaterialButton oneDay, @NonNull ConstraintLayout root,
      @NonNull MaterialButton threeDays, @NonNull MaterialButton today,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialButton twoDays,
      @NonNull SylaRaView sylaRa) {
    this.rootView = rootView;
    this.fiveDays = fiveDays;
    this.fourDays = fourDays;
    this.group = group;
    this.oneDay = oneDay;
    this.root = root;
    this.threeDays = threeDays;
    this.today = today;
    this.toolbar = toolbar;
    this.twoDays = twoDays;
    this.sylaRa = sylaRa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, cast to ConstraintLayout; every other field
    // is a view found beneath it.
    return rootView;
  }

  @NonNull
  public static SylaRaTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container to build its layout parameters from and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SylaRaTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent without adding the view. The add below happens only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(LayoutIds.vertical_calendar_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SylaRaTestBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the first view that was not found. The lookup order decides which ID is reported
    // when several are missing.
    missingId: {
      id = IdRes.five_days;
      MaterialButton fiveDays = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fiveDays == null) {
        break missingId;
      }

      id = IdRes.four_days;
      MaterialButton fourDays = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourDays == null) {
        break missingId;
      }

      id = IdRes.group;
      Barrier group = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = IdRes.one_day;
      MaterialButton oneDay = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oneDay == null) {
        break missingId;
      }

      // The root is not looked up by ID; it is the bound view itself. This cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = IdRes.three_days;
      MaterialButton threeDays = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (threeDays == null) {
        break missingId;
      }

      id = IdRes.today;
      MaterialButton today = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes.two_days;
      MaterialButton twoDays = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (twoDays == null) {
        break missingId;
      }

      id = IdRes.vertical_calendar;
      SylaRaView sylaRa = (SylaRaView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sylaRa == null) {
        break missingId;
      }

      return new SylaRaTestBinding((ConstraintLayout) rootView, fiveDays, fourDays,
          group, oneDay, root, threeDays, today, toolbar, twoDays, sylaRa);
    }
    // getResourceName turns the numeric ID left in id into its resource name, so the message tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
