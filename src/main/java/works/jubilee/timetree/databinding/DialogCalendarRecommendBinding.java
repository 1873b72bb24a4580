/*
 * Declares the abstract binding for the calendar recommendation dialog layout. It holds direct
 * references to nine views plus a bindable CalendarRecommend, and leaves storing that value and
 * refreshing views to a concrete subclass through setCalendarRecommend. All the static inflate and
 * bind overloads end in one of two library entry points, always with the dialog_calendar_recommend
 * layout id: inflateInternal for a fresh inflation, or bind for an existing view. The shorter
 * overloads only fill in the default DataBindingComponent from DataBindingUtil.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend;

public abstract class DialogCalendarRecommendBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView previewBackgroundBase;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final LinearLayout threeCaseBubble1;

  @NonNull
  public final LinearLayout threeCaseBubble2;

  @NonNull
  public final LinearLayout threeCaseBubble3;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout twoCaseBubble1;

  @NonNull
  public final LinearLayout twoCaseBubble2;

  /**
   * Marked bindable so the library can notify observers by property id; getCalendarRecommend reads
   * back whatever a subclass stores here.
   */
  @Bindable
  protected CalendarRecommend mCalendarRecommend;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments arrive already cast from the subclass's binding array and are stored unchanged.
   */
  protected DialogCalendarRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView previewBackgroundBase, NestedScrollView scrollContainer,
      MaterialButton submitButton, LinearLayout threeCaseBubble1, LinearLayout threeCaseBubble2,
      LinearLayout threeCaseBubble3, TextView title, LinearLayout twoCaseBubble1,
      LinearLayout twoCaseBubble2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewBackgroundBase = previewBackgroundBase;
    this.scrollContainer = scrollContainer;
    this.submitButton = submitButton;
    this.threeCaseBubble1 = threeCaseBubble1;
    this.threeCaseBubble2 = threeCaseBubble2;
    this.threeCaseBubble3 = threeCaseBubble3;
    this.title = title;
    this.twoCaseBubble1 = twoCaseBubble1;
    this.twoCaseBubble2 = twoCaseBubble2;
  }

  /**
   * Accepts null; the getter below only returns the value if the subclass writes it to
   * mCalendarRecommend.
   */
  public abstract void setCalendarRecommend(@Nullable CalendarRecommend calendarRecommend);

  @Nullable
  public CalendarRecommend getCalendarRecommend() {
    return mCalendarRecommend;
  }

  @NonNull
  public static DialogCalendarRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the process-wide default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCalendarRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view; it becomes the view's parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCalendarRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and builds the binding generated for it; the cast
    // narrows the generic result to this type.
    return (DialogCalendarRecommendBinding)ViewDataBinding.<DialogCalendarRecommendBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_calendar_recommend, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static DialogCalendarRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent, so no parent layout params are applied to the
    // inflated root.
    return (DialogCalendarRecommendBinding)ViewDataBinding.<DialogCalendarRecommendBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_calendar_recommend, null, false, bindingComponent);
  }

  public static DialogCalendarRecommendBinding bind(@NonNull View view) {
    // Binds an already inflated view, for example one created by an adapter or a fragment, with
    // the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCalendarRecommendBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Passes the layout id so the library picks the binding class generated for
    // dialog_calendar_recommend.
    return (DialogCalendarRecommendBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.dialog_calendar_recommend);
  }
}
