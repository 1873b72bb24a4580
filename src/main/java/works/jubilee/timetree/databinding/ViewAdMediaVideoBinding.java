/*
 * Binds the video variant of the ad media layout, whose RelativeLayout root holds a media3
 * PlayerView, a playtime TextView, a volume IconTextView and an end-card group of image, container
 * and play icon. inflate builds the tree and passes it to bind, which looks up six children in a
 * fixed order and throws at the first one missing. videoContainer is not looked up: it is the root
 * itself, so it and getRoot return the same object. The end-card container, by contrast, is a
 * separate RelativeLayout found by its own ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Container for assets of the layout view_ad_media_video
 */
public final class ViewAdMediaVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView endCard;

  /**
   * A child found by ID, distinct from the root even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout endCardContainer;

  @NonNull
  public final IconTextView endCardPlay;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final PlayerView video;

  /**
   * Same object as rootView, not a child view.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final IconTextView volume;

  private ViewAdMediaVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView endCard,
      @NonNull RelativeLayout endCardContainer, @NonNull IconTextView endCardPlay,
      @NonNull TextView playtime, @NonNull PlayerView video,
      @NonNull RelativeLayout videoContainer, @NonNull IconTextView volume) {
    this.rootView = rootView;
    this.endCard = endCard;
    this.endCardContainer = endCardContainer;
    this.endCardPlay = endCardPlay;
    this.playtime = playtime;
    this.video = video;
    this.videoContainer = videoContainer;
    this.volume = volume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added below only when asked, and parent must then
    // be non-null.
    View root = inflater.inflate(LayoutIds.view_ad_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdMediaVideoBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Lookups run end_card, end_card_container, end_card_play,
    // playtime, video, volume, so if playtime and volume are both missing the message names
    // playtime.
    int id;
    missingId: {
      id = ViewIds.end_card;
      ImageView endCard = ViewBindings.findChildViewById(rootView, id);
      if (endCard == null) {
        break missingId;
      }

      id = ViewIds.end_card_container;
      RelativeLayout endCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (endCardContainer == null) {
        break missingId;
      }

      id = ViewIds.end_card_play;
      IconTextView endCardPlay = ViewBindings.findChildViewById(rootView, id);
      if (endCardPlay == null) {
        break missingId;
      }

      id = ViewIds.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      // If the PlayerView is missing, nothing after it is checked and the video ID is reported.
      id = ViewIds.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root view itself is the video container.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      // id still holds the video ID when the container is assigned, but no break can occur until
      // it is reassigned here.
      id = ViewIds.volume;
      IconTextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Both casts to RelativeLayout assume that root type; any other type throws
      // ClassCastException, and the video container can never trigger the missing-view exception.
      return new ViewAdMediaVideoBinding((RelativeLayout) rootView, endCard, endCardContainer,
          endCardPlay, playtime, video, videoContainer, volume);
    }
    // Reached only by a break; getResourceName gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
