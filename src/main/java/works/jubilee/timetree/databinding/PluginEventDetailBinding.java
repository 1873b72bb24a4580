/*
 * Binds the fragment_plugin_event_detail layout to typed fields. Its LinearLayout root holds a
 * bottom border, a create button and an included detail section. It also holds container and
 * content views for a check list, location, map attachment, note, OGP attachment and URL, plus
 * their icons. inflate produces the view tree and passes it to bind, which resolves nineteen ids
 * below the root in a fixed order and wraps the detail_container view in its own
 * EventDetailBinding. bind then either builds the binding or throws a NullPointerException naming
 * the first id that had no match.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.core.ui.widget.MapAttachmentView;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventdetail.OvenDetailCheckListView;

public final class PluginEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View borderBottom;

  @NonNull
  public final MaterialButton createButton;

  /**
   * Not a view but a nested binding built over the detail_container view, so the views inside that
   * section are reached through this object's own fields.
   */
  @NonNull
  public final EventDetailBinding detailContainer;

  @NonNull
  public final OvenDetailCheckListView eventCheckList;

  /**
   * Each ...Container field is bound independently of the similarly named content view, and bind
   * requires both.
   */
  @NonNull
  public final LinearLayout eventCheckListContainer;

  @NonNull
  public final TextView eventCheckListTitle;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final LinearLayout eventLocationContainer;

  @NonNull
  public final MapAttachmentView eventMapAttachment;

  @NonNull
  public final LinearLayout eventMapAttachmentContainer;

  @NonNull
  public final TextView eventNote;

  @NonNull
  public final LinearLayout eventNoteContainer;

  @NonNull
  public final OgpAttachmentView eventOgpAttachment;

  @NonNull
  public final LinearLayout eventOgpAttachmentContainer;

  @NonNull
  public final TextView eventUrl;

  @NonNull
  public final LinearLayout eventUrlContainer;

  @NonNull
  public final IconTextView iconEventCheckList;

  @NonNull
  public final IconTextView iconEventLocation;

  @NonNull
  public final IconTextView iconEventUrl;

  /**
   * Same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Private, so instances come only from bind, which passes only views it has found or the root
   * itself.
   */
  private PluginEventDetailBinding(@NonNull LinearLayout rootView, @NonNull View borderBottom,
      @NonNull MaterialButton createButton, @NonNull EventDetailBinding detailContainer,
      @NonNull OvenDetailCheckListView eventCheckList,
      @NonNull LinearLayout eventCheckListContainer, @NonNull TextView eventCheckListTitle,
      @NonNull TextView eventLocation, @NonNull LinearLayout eventLocationContainer,
      @NonNull MapAttachmentView eventMapAttachment,
      @NonNull LinearLayout eventMapAttachmentContainer, @NonNull TextView eventNote,
      @NonNull LinearLayout eventNoteContainer, @NonNull OgpAttachmentView eventOgpAttachment,
      @NonNull LinearLayout eventOgpAttachmentContainer, @NonNull TextView eventUrl,
      @NonNull LinearLayout eventUrlContainer, @NonNull IconTextView iconEventCheckList,
      @NonNull IconTextView iconEventLocation, @NonNull IconTextView iconEventUrl,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.borderBottom = borderBottom;
    this.createButton = createButton;
    this.detailContainer = detailContainer;
    this.eventCheckList = eventCheckList;
    this.eventCheckListContainer = eventCheckListContainer;
    this.eventCheckListTitle = eventCheckListTitle;
    this.eventLocation = eventLocation;
    this.eventLocationContainer = eventLocationContainer;
    this.eventMapAttachment = eventMapAttachment;
    this.eventMapAttachmentContainer = eventMapAttachmentContainer;
    this.eventNote = eventNote;
    this.eventNoteContainer = eventNoteContainer;
    this.eventOgpAttachment = eventOgpAttachment;
    this.eventOgpAttachmentContainer = eventOgpAttachmentContainer;
    this.eventUrl = eventUrl;
    this.eventUrlContainer = eventUrlContainer;
    this.iconEventCheckList = iconEventCheckList;
    this.iconEventLocation = iconEventLocation;
    this.iconEventUrl = iconEventUrl;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps root as the layout's top view for bind. A true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.fragment_plugin_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginEventDetailBinding bind(@NonNull View rootView) {
    int id;

    // Lookups search only below rootView. Every failed lookup breaks out with id still holding the
    // id just searched, so the message after the block names that view.
    MissingId: {
      id = ViewIds.border_bottom;
      View borderBottom = ViewBindings.findChildViewById(rootView, id);
      if (borderBottom == null) {
        break MissingId;
      }

      id = ViewIds.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break MissingId;
      }

      id = ViewIds.detail_container;
      // Fetched as a plain View because it is handed to EventDetailBinding.bind, which builds its
      // own typed binding over it.
      View detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break MissingId;
      }
      // This nested bind runs before the remaining lookups. Any exception it throws propagates
      // from here before any later id of this layout is checked.
      EventDetailBinding binddetailContainer = EventDetailBinding.bind(detailContainer);

      id = ViewIds.event_check_list;
      OvenDetailCheckListView eventCheckList = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckList == null) {
        break MissingId;
      }

      id = ViewIds.event_check_list_container;
      LinearLayout eventCheckListContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListContainer == null) {
        break MissingId;
      }

      id = ViewIds.event_check_list_title;
      TextView eventCheckListTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckListTitle == null) {
        break MissingId;
      }

      id = ViewIds.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break MissingId;
      }

      id = ViewIds.event_location_container;
      LinearLayout eventLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationContainer == null) {
        break MissingId;
      }

      id = ViewIds.event_map_attachment;
      MapAttachmentView eventMapAttachment = ViewBindings.findChildViewById(rootView, id);
      if (eventMapAttachment == null) {
        break MissingId;
      }

      id = ViewIds.event_map_attachment_container;
      LinearLayout eventMapAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventMapAttachmentContainer == null) {
        break MissingId;
      }

      id = ViewIds.event_note;
      TextView eventNote = ViewBindings.findChildViewById(rootView, id);
      if (eventNote == null) {
        break MissingId;
      }

      id = ViewIds.event_note_container;
      LinearLayout eventNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventNoteContainer == null) {
        break MissingId;
      }

      id = ViewIds.event_ogp_attachment;
      OgpAttachmentView eventOgpAttachment = ViewBindings.findChildViewById(rootView, id);
      if (eventOgpAttachment == null) {
        break MissingId;
      }

      id = ViewIds.event_ogp_attachment_container;
      LinearLayout eventOgpAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventOgpAttachmentContainer == null) {
        break MissingId;
      }

      id = ViewIds.event_url;
      TextView eventUrl = ViewBindings.findChildViewById(rootView, id);
      if (eventUrl == null) {
        break MissingId;
      }

      id = ViewIds.event_url_container;
      LinearLayout eventUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventUrlContainer == null) {
        break MissingId;
      }

      id = ViewIds.icon_event_check_list;
      IconTextView iconEventCheckList = ViewBindings.findChildViewById(rootView, id);
      if (iconEventCheckList == null) {
        break MissingId;
      }

      id = ViewIds.icon_event_location;
      IconTextView iconEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconEventLocation == null) {
        break MissingId;
      }

      id = ViewIds.icon_event_url;
      IconTextView iconEventUrl = ViewBindings.findChildViewById(rootView, id);
      if (iconEventUrl == null) {
        break MissingId;
      }

      // The root is reused as rootContainer without a lookup. If the root is not a LinearLayout,
      // this cast throws ClassCastException, and only after all nineteen lookups have succeeded.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Argument order must match the private constructor's parameter list exactly. Several
      // adjacent parameters share a type, such as the LinearLayout containers and the TextViews,
      // so swapping two of them would still compile but bind the wrong views.
      return new PluginEventDetailBinding((LinearLayout) rootView, borderBottom, createButton,
          binddetailContainer, eventCheckList, eventCheckListContainer, eventCheckListTitle,
          eventLocation, eventLocationContainer, eventMapAttachment, eventMapAttachmentContainer,
          eventNote, eventNoteContainer, eventOgpAttachment, eventOgpAttachmentContainer, eventUrl,
          eventUrlContainer, iconEventCheckList, iconEventLocation, iconEventUrl, rootContainer);
    }
    // getResourceName gives the id's package:type/entry name. It throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
