/*
 * Header that inflates its layout into itself and shows a date, a message and an optional photo
 * with photographer and Unsplash credits. setTodayItem switches between a loaded image with
 * visible, clickable credits and an error icon with the credits hidden. Behind the image it draws
 * the activity's base colour when the host is a BaseActivity.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.TodayHeaderBinding;
import works.jubilee.timetree.model.TodayItem;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImageLoader;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.ui.common.BaseActivity;

public class TodayHeaderView extends FrameLayout {
  private TodayHeaderBinding binding;

  public TodayHeaderView(@NonNull Context context) {
    this(context, null);
  }

  public TodayHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TodayHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Passing true attaches the inflated layout as this view's child.
    binding = TodayHeaderBinding.inflate(LayoutInflater.from(context), this, true);

    binding.creditUnsplash.setOnClickListener(v -> {
      IntentUtils.launchChromeCustomTabs(getContext(), "https://unsplash.com/");
    });

    // ORing in the underline flag keeps the paint flags the text views already have.
    binding.creditUnsplash.setPaintFlags(binding.creditUnsplash.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    binding.creditPhotographer.setPaintFlags(binding.creditPhotographer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  public void setDate(long date) {
    binding.date.setText(CalendarUtils.format(getContext(), R.string.today_header_date, date));
  }

  public void setMessage(String message) {
    binding.message.setText(message);
  }

  public void setTodayItem(@Nullable TodayItem item) {
    // The colour resource is used whenever the context is not a BaseActivity.
    int baseColor = ContextCompat.getColor(getContext(), R.color.base);
    if (getContext() instanceof BaseActivity) {
      baseColor = ((BaseActivity) getContext()).getBaseColor();
    }

    binding.image.setBackgroundColor(baseColor);

    if (item == null) {
      // Clears the text and the click listener as well, so after a null item the view keeps no
      // text or link from the previous item.
      binding.creditPhotographer.setText(null);
      binding.creditPhotographer.setOnClickListener(null);
      binding.creditPhotographer.setVisibility(GONE);
      binding.creditSeparator.setVisibility(GONE);
      binding.creditUnsplash.setVisibility(GONE);
      binding.image.setImageResource(R.drawable.ic_error_24dp);
    } else {
      ImageLoader.with(binding.image)
          .load(item.imageUrl)
          .error(R.drawable.ic_error_24dp)
          .into(binding.image);

      binding.creditPhotographer.setText(item.photographer);
      // The lambda captures this item, so a click opens the link of the item set most recently.
      binding.creditPhotographer.setOnClickListener(view -> {
        IntentUtils.launchChromeCustomTabs(getContext(), item.photographerLink);
      });
      binding.creditPhotographer.setVisibility(VISIBLE);
      binding.creditSeparator.setVisibility(VISIBLE);
      binding.creditUnsplash.setVisibility(VISIBLE);
    }
  }
}
