/*
 * Shows one of the day's events inside the feed's today card: its title, its start time or an
 * all-day label, a colored marker, and either a map of its location or a link preview. The
 * constructor inflates the layout and attaches click tracking to the map and the preview.
 * setInstance fills every part from an OvenInstance. It can be called again on the same view,
 * since each call resets the visibility of the map and the preview.
 */
package works.jubilee.timetree.ui.feed;

import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import works.jubilee.timetree.databinding.ViewFeedTodayItemEventBinding;
import works.jubilee.timetree.db.Ogp;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FeedTodayItemEventView extends FrameLayout {
  private ViewFeedTodayItemEventBinding binding;

  public FeedTodayItemEventView(Context context) {
    this(context, null);
  }

  public FeedTodayItemEventView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedTodayItemEventView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    binding = ViewFeedTodayItemEventBinding.inflate(LayoutInflater.from(context), this, true);

    // Both handlers only log a FEED tracking event with TODAY_ITEM as the referer. They are
    // static, so they never touch this view's state.
    binding.map.setOnClickListener(FeedTodayItemEventView::onMapClick);
    binding.ogp.setOnClickListener(FeedTodayItemEventView::onOgpClick);
  }

  private static void onMapClick(View v) {
    new TrackingBuilder(TrackingPage.FEED, TrackingAction.MAP)
        .setReferer(TrackingPage.TODAY_ITEM)
        .log();
  }

  private static void onOgpClick(View v) {
    new TrackingBuilder(TrackingPage.FEED, TrackingAction.OGP)
        .setReferer(TrackingPage.TODAY_ITEM)
        .log();
  }

  public void setInstance(OvenInstance instance) {
    OvenEvent event = instance.getOvenEvent();
    binding.title.setText(OvenEventExtensionsKt.getDisplayTitle(event, AppServices.getApplicationContext()));
    // All-day events show a fixed string resource instead of a formatted clock time.
    if (event.getAllDay()) {
      binding.startAt.setText(getResources().getString(2131624070));
    } else {
      String time = CalendarUtils.formatTime(getContext(), OvenEventExtensionsKt.getDisplayStartAt(event, AppServices.getApplicationContext()));
      binding.startAt.setText(time);
    }
    // SRC_ATOP tints the marker's background drawable with the event color while keeping the
    // drawable's shape.
    binding.marker.getBackground().setColorFilter(OvenEventExtensionsKt.getDisplayColor(event), PorterDuff.Mode.SRC_ATOP);

    // TextUtils.isEmpty treats null and "" alike, so either hides the map. setLocation and
    // setTitleText still run while the map is hidden.
    binding.map.setVisibility(TextUtils.isEmpty(event.getLocation()) ? GONE : VISIBLE);
    binding.map.setLocation(event.getLocation());
    binding.map.setTitleText(event.getLocation());

    // The link preview is only shown when there is no map
    Ogp ogp = event.getOgpObject();
    // Relies on the map visibility set just above, so this block must stay after it. setOgp(null)
    // clears a preview left from an earlier instance when the view is reused.
    if (binding.map.getVisibility() == GONE && ogp != null) {
      binding.ogp.setVisibility(VISIBLE);
      binding.ogp.setOgp(ogp);
    } else {
      binding.ogp.setVisibility(GONE);
      binding.ogp.setOgp(null);
    }
  }
}
