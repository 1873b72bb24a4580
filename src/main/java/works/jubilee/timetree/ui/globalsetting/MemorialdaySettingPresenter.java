/*
 * Drives the holiday setting row on the settings screen. It shows the row only for a supported
 * device country, summarises which countries' holidays are enabled, and opens
 * MemorialdaySelectDialogFragment when the row is clicked. takeView must run first, since it binds
 * container, title and icon through MemorialdaySettingPresenter$$ViewBinder. The dialog is shown
 * with this presenter's fragment as target and request code 1014, and onActivityResult rebuilds
 * the summary when that code comes back.
 */
package works.jubilee.timetree.ui.globalsetting;

import works.jubilee.timetree.application.AppServices;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.resources4.StringResources;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.usersetting.HolidayCountry;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ViewPresenter;

public class MemorialdaySettingPresenter extends ViewPresenter {
    // bound by MemorialdaySettingPresenter$$ViewBinder
    View container;
    TextView title;
    IconTextView icon;

    private Fragment fragment;
    /**
     * Applied to the icon by refreshTitle and setBaseColor; zero until setBaseColor is called.
     */
    private int baseColor;

    public MemorialdaySettingPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        updateContainerVisibility();
        refreshTitle();
    }

    /**
     * True when the locale manager's country equals the ISO code of any HolidayCountry.
     */
    private boolean isCountrySupported() {
        String country = AppServices.getLocaleManager().getCountry();

        for (HolidayCountry localeType : HolidayCountry.values()) {
            if (country.equals(localeType.getCountryIso())) {
                return true;
            }
        }

        return false;
    }

    private void updateContainerVisibility() {
        // The row is only ever made visible here; for an unsupported country it keeps whatever
        // visibility it already has.
        if (!isCountrySupported()) {
            return;
        }

        container.setVisibility(View.VISIBLE);
    }

    private void refreshTitle() {
        String country = AppServices.getLocaleManager().getCountry();

        List<String> enabledCountryMenuList = new ArrayList<>();
        // Enabled names are collected in the order priorityValues gives for the current country,
        // and that order decides which name comes first in the summary.
        for (HolidayCountry localeType : HolidayCountry.priorityValues(country)) {
            if (AppManager.getInstance().isMemorialdayEnabled(localeType.getCountryIso())) {
                enabledCountryMenuList.add(fragment.getString(localeType.getCountryMenu()));
            }
        }

        // With three enabled countries, for example, the summary uses settings_holiday_more with
        // the first name and "2" for the rest; two names fill settings_holiday_two, and none gives
        // settings_holiday_none.
        switch (enabledCountryMenuList.size()) {
            case 0:
                title.setText(StringResources.settings_holiday_none);
                break;
            case 1:
                title.setText(enabledCountryMenuList.get(0));
                break;
            case 2:
                title.setText(fragment.getString(StringResources.settings_holiday_two, enabledCountryMenuList.get(0), enabledCountryMenuList.get(1)));
                break;
            default:
                title.setText(fragment.getString(StringResources.settings_holiday_more, enabledCountryMenuList.get(0), String.valueOf(enabledCountryMenuList.size() - 1)));
                break;
        }

        icon.setTextColor(baseColor);
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        // icon is null until takeView binds it; refreshTitle then applies the stored color.
        if (icon != null) {
            icon.setTextColor(this.baseColor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1014 must match the request code given in showDialog, or the summary is not rebuilt
        // after the dialog closes.
        if (requestCode == 1014) {
            refreshTitle();
        }
    }

    public void showDialog() {
        MemorialdaySelectDialogFragment dialogFragment = MemorialdaySelectDialogFragment.newInstance();
        dialogFragment.setTargetFragment(this.fragment, 1014);
        dialogFragment.show(this.fragment.getFragmentManager(), "memorialday");
    }
}
