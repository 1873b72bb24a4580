/*
 * Shows a search-warning screen over the calendar activity when one stored setting flag is true
 * and another is false. The constructor fills the settings repository from the application
 * component and keeps the activity. takeView checks both flags, then posts a half-second delayed
 * launch of the warning activity through that activity.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import javax.inject.Inject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.norrotia.NorroTiaSearchWarningActivity;

public class NorroTiaWebSearchWarningDialogPresenter extends ViewPresenter{

    @Inject SettingRepository settingRepository;
    private CalendarActivity calendarActivity;

    NorroTiaWebSearchWarningDialogPresenter(CalendarActivity activity) {
        OvenApplication.getComponent().inject(this);
        calendarActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        if (settingRepository.getNorroTiaWarningComplete() == true && settingRepository.getNorroTiaWebSearchWarningComplete() == false) {
            // The Handler is tied to the calling thread's looper, so the launch runs on that
            // thread 500 ms later.
            new Handler().postDelayed(() -> showSearchWarningActivity(), 500);
        }
    }

    private void showSearchWarningActivity() {
        Intent intent = NorroTiaSearchWarningActivity.intent(calendarActivity);
        calendarActivity.startActivity(intent);
    }
}
