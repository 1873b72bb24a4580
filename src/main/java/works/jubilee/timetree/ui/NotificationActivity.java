/*
 * Shows the notifications screen. createIntent builds the intent that opens it, and onCreate binds
 * the layout through data binding, tints the back action and title with the theme color, then
 * reports the opening to AppManager.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.ActivityNotificationBinding;

public class NotificationActivity extends BaseThemeActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, NotificationActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final ActivityNotificationBinding binding
        = DataBindingUtil.setContentView(this, R.layout.activity_notification);
    // The layout receives the activity itself as a binding variable.
    binding.setActivity(this);

    final int color = getThemeColor();
    binding.actionBack.setTextColor(color);
    binding.actionTitle.setTextColor(color);

    AppManager.getInstance().onNotificationsOpened();
  }
}
