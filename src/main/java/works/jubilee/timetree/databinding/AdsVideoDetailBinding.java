/*
 * Keeps the root RelativeLayout and its eighteen child views. Both inflate overloads end in bind,
 * which resolves the children in field order and throws at the first one it can't find. The
 * private constructor only stores what bind found, so a binding comes into being only through
 * bind.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.media3.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.core.ui.widget.RoundedCornerLayout;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ad.NestedScrollWebView;

/**
 * Direct references to the views of ads_video_detail (the layout of AdVideoDetailBinding with
 * the Media3 player view). Every view is required, so bind
 * either returns a complete set or throws.
 */
public final class AdsVideoDetailBinding implements ViewBinding {
  /**
   * The root is private and read through getRoot. The children are public final fields that keep
   * the same references for the binding's lifetime.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final RoundedCornerLayout adAdvertiserImage;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final TextView adText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IconTextView close;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final ImageView endCard;

  @NonNull
  public final RelativeLayout endCardContainer;

  @NonNull
  public final View pauseBackground;

  @NonNull
  public final IconTextView playButton;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PlayerView video;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final ProgressBar videoProgress;

  @NonNull
  public final IconTextView volume;

  @NonNull
  public final NestedScrollWebView webView;

  /**
   * Receives views already found and non-null, and does no lookups of its own.
   */
  private AdsVideoDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull RoundedCornerLayout adAdvertiserImage, @NonNull LinearLayout adContainer,
      @NonNull TextView adText, @NonNull AppBarLayout appBarLayout, @NonNull IconTextView close,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull ImageView endCard,
      @NonNull RelativeLayout endCardContainer, @NonNull View pauseBackground,
      @NonNull IconTextView playButton, @NonNull TextView playtime, @NonNull Toolbar toolbar,
      @NonNull PlayerView video, @NonNull RelativeLayout videoContainer,
      @NonNull ProgressBar videoProgress, @NonNull IconTextView volume,
      @NonNull NestedScrollWebView webView) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAdvertiserImage = adAdvertiserImage;
    this.adContainer = adContainer;
    this.adText = adText;
    this.appBarLayout = appBarLayout;
    this.close = close;
    this.collapsing = collapsing;
    this.endCard = endCard;
    this.endCardContainer = endCardContainer;
    this.pauseBackground = pauseBackground;
    this.playButton = playButton;
    this.playtime = playtime;
    this.toolbar = toolbar;
    this.video = video;
    this.videoContainer = videoContainer;
    this.videoProgress = videoProgress;
    this.volume = volume;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, after the cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static AdsVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so inflate returns the layout's own root rather than the
    // parent. That root is added to parent only when asked, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(works.jubilee.timetree.R.layout.ads_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsVideoDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block because the throw below reads it. Each step sets it
    // before its lookup, so a break leaves it holding the id that wasn't found.
    int id;
    missingId: {
      id = works.jubilee.timetree.ViewIds.ad_advertiser;
      // findChildViewById searches only the root's descendants, not the root itself, and gives
      // null for a root that isn't a ViewGroup. A view of another class under the id fails the
      // cast at this assignment instead of giving null.
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.ad_advertiser_image;
      RoundedCornerLayout adAdvertiserImage = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiserImage == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.close;
      IconTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      // The lookups run in field order, so when several views are missing, the message names the
      // earliest one, for example ad_advertiser before end_card.
      id = works.jubilee.timetree.ViewIds.end_card;
      ImageView endCard = ViewBindings.findChildViewById(rootView, id);
      if (endCard == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.end_card_container;
      RelativeLayout endCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (endCardContainer == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.pause_background;
      View pauseBackground = ViewBindings.findChildViewById(rootView, id);
      if (pauseBackground == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.play_button;
      IconTextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      // This is the appcompat Toolbar found as a plain child view, not an included layout with its
      // own binding class.
      id = works.jubilee.timetree.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Must be a Media3 PlayerView. Any other class registered under this id throws
      // ClassCastException here even though a view was found.
      id = works.jubilee.timetree.ViewIds.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.video_container;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.video_progress;
      ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.volume;
      IconTextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all eighteen children were found.
      id = works.jubilee.timetree.ViewIds.web_view;
      NestedScrollWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has passed. Any other root type
      // throws ClassCastException even when all the children exist.
      return new AdsVideoDetailBinding((RelativeLayout) rootView, adAdvertiser, adAdvertiserImage,
          adContainer, adText, appBarLayout, close, collapsing, endCard, endCardContainer,
          pauseBackground, playButton, playtime, toolbar, video, videoContainer, videoProgress,
          volume, webView);
    }
    // Reached only through a break. getResourceName gives the id's full resource name, and the
    // failure surfaces as a NullPointerException rather than as a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
