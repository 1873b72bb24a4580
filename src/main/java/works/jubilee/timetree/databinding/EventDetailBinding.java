/*
 * Binds the event detail view layout, whose root is an EventDetailBorderLayout holding the title,
 * time text, attendee list, counts and separators, an ad view, a loading message and a public
 * event section. bind checks fifteen child ids in a fixed order, mostly alphabetical by field
 * name, and throws a NullPointerException naming the first one absent. The root itself fills two
 * fields: getRoot's rootView and eventDetailRootContainer, both the same object. Both inflate
 * overloads route through bind, so a binding never exists with a field left unset.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import works.jubilee.timetree.components.headline.ui.HeadlineFloatingView;
import works.jubilee.timetree.ui.eventdetail.EventAtTextView;
import works.jubilee.timetree.ui.eventdetail.EventDetailBorderLayout;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public final class EventDetailBinding implements ViewBinding {
  @NonNull
  private final EventDetailBorderLayout rootView;

  /**
   * The count text views, separators and containers are located here without any state; showing or
   * hiding them is left to the holder of the binding.
   */
  @NonNull
  public final TextView commentCount;

  @NonNull
  public final View commentSeparator;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final HeadlineFloatingView eventAd;

  @NonNull
  public final EventAtTextView eventAt;

  @NonNull
  public final LinearLayout eventAtContainer;

  @NonNull
  public final RecyclerView eventAttendeeList;

  @NonNull
  public final LinearLayout eventAttendeesContainer;

  /**
   * Same object as rootView, because the root view itself carries this id.
   */
  @NonNull
  public final EventDetailBorderLayout eventDetailRootContainer;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final View imageSeparator;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final LinearLayout publicEventContainer;

  @NonNull
  public final PublicEventOgpView publicEventOgp;

  /**
   * Seventeen positional parameters, many of them TextView or View, so two swapped arguments of
   * the same type would still compile and bind the wrong views.
   */
  private EventDetailBinding(@NonNull EventDetailBorderLayout rootView,
      @NonNull TextView commentCount, @NonNull View commentSeparator,
      @NonNull LinearLayout countContainer, @NonNull HeadlineFloatingView eventAd,
      @NonNull EventAtTextView eventAt, @NonNull LinearLayout eventAtContainer,
      @NonNull RecyclerView eventAttendeeList,
      @NonNull LinearLayout eventAttendeesContainer,
      @NonNull EventDetailBorderLayout eventDetailRootContainer, @NonNull TextView eventTitle,
      @NonNull TextView imageCount, @NonNull View imageSeparator, @NonNull TextView likeCount,
      @NonNull TextView loadingMessage, @NonNull LinearLayout publicEventContainer,
      @NonNull PublicEventOgpView publicEventOgp) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.commentSeparator = commentSeparator;
    this.countContainer = countContainer;
    this.eventAd = eventAd;
    this.eventAt = eventAt;
    this.eventAtContainer = eventAtContainer;
    this.eventAttendeeList = eventAttendeeList;
    this.eventAttendeesContainer = eventAttendeesContainer;
    this.eventDetailRootContainer = eventDetailRootContainer;
    this.eventTitle = eventTitle;
    this.imageCount = imageCount;
    this.imageSeparator = imageSeparator;
    this.likeCount = likeCount;
    this.loadingMessage = loadingMessage;
    this.publicEventContainer = publicEventContainer;
    this.publicEventOgp = publicEventOgp;
  }

  @Override
  @NonNull
  public EventDetailBorderLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does so only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each id is stored before its lookup, so breaking out of the labeled block leaves id pointing
    // at the view that was not found.
    missingId: {
      id = ViewIds.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = ViewIds.comment_separator;
      View commentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commentSeparator == null) {
        break missingId;
      }

      id = ViewIds.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      // This id comes from R directly instead of ViewIds, unlike the other lookups in this method.
      id = works.jubilee.timetree.R.id.event_ad;
      HeadlineFloatingView eventAd = ViewBindings.findChildViewById(rootView, id);
      if (eventAd == null) {
        break missingId;
      }

      id = ViewIds.event_at;
      EventAtTextView eventAt = ViewBindings.findChildViewById(rootView, id);
      if (eventAt == null) {
        break missingId;
      }

      id = ViewIds.event_at_container;
      LinearLayout eventAtContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventAtContainer == null) {
        break missingId;
      }

      id = ViewIds.event_attendee_list;
      // A view found under this id but of another class fails with a ClassCastException at this
      // assignment, not with the missing-id message.
      RecyclerView eventAttendeeList = ViewBindings.findChildViewById(rootView, id);
      if (eventAttendeeList == null) {
        break missingId;
      }

      id = ViewIds.event_attendees_container;
      LinearLayout eventAttendeesContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventAttendeesContainer == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, without assigning id; a root of
      // another type throws a ClassCastException at this point, after the earlier lookups have
      // passed.
      EventDetailBorderLayout eventDetailRootContainer = (EventDetailBorderLayout) rootView;

      id = ViewIds.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = ViewIds.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = ViewIds.image_separator;
      View imageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageSeparator == null) {
        break missingId;
      }

      id = ViewIds.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = ViewIds.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = ViewIds.public_event_container;
      LinearLayout publicEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicEventContainer == null) {
        break missingId;
      }

      id = ViewIds.public_event_ogp;
      PublicEventOgpView publicEventOgp = ViewBindings.findChildViewById(rootView, id);
      if (publicEventOgp == null) {
        break missingId;
      }

      // The argument order must track the constructor's parameter list one for one, since the
      // compiler cannot tell same-typed views apart.
      return new EventDetailBinding((EventDetailBorderLayout) rootView, commentCount,
          commentSeparator, countContainer, eventAd, eventAt, eventAtContainer, eventAttendeeList,
          eventAttendeesContainer, eventDetailRootContainer, eventTitle, imageCount, imageSeparator,
          likeCount, loadingMessage, publicEventContainer, publicEventOgp);
    }
    // Reached only through a break, so the message always names an id that exists as a resource
    // but has no matching child under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
