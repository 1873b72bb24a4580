/*
 * Shows the current app language on a settings row, and lets the user pick a language from a fixed
 * list or the device language. The choice is stored as a Locale string, and when it differs from
 * the previous one the app is restarted. loadSavedLocale reads the stored string back by matching
 * it against AVAILABLE_LOCALES, and getApplicationLocale exposes that result with the device
 * default as fallback. takeView must run before the dialog is shown, because it sets mContext.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ViewPresenter;

public class LanguageSettingPresenter extends ViewPresenter {

    /**
     * Dialog row i + 1 maps to entry i here, and row 0 means device language, so reordering this
     * list changes which locale a row selects. A stored string not found here is ignored.
     */
    private static final Locale[] AVAILABLE_LOCALES = {
            Locale.JAPANESE,
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            Locale.ENGLISH,
            Locale.KOREAN,
            Locale.GERMANY,
            Locale.FRENCH,
            new Locale("pt", "BR"),
            new Locale("es", "ES"),
            new Locale("ms"),
            new Locale("ru"),
            new Locale("id"),
            new Locale("th"),
    };

    @Bind(R.id.language_setting_container)
    View mLanguageSettingContainer;

    @Bind(R.id.language_summary)
    TextView mLanguageSummary;

    @Bind(R.id.icon)
    IconTextView mIcon;

    /**
     * The colour is kept so takeView can apply it if setBaseColor ran before the icon was bound.
     */
    private int mBaseColor;

    private Context mContext;

    /**
     * This field holds the dialog row currently checked: 0 for device language, otherwise 1 plus
     * the index into AVAILABLE_LOCALES.
     */
    private int mSelectedItem;

    public void setBaseColor(int color) {
        mBaseColor = color;
        if (mIcon != null) {
            mIcon.setTextColor(mBaseColor);
        }
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Below API 17 the row is hidden and setup stops early, so mContext stays unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mLanguageSettingContainer.setVisibility(View.GONE);
            return;
        }
        mContext = view.getContext();
        // A null default makes "no saved choice" distinguishable, so the summary can say device
        // language instead of naming a locale.
        Locale locale = loadSavedLocale(mContext, null);
        if (locale == null) {
            mLanguageSummary.setText(mContext.getText(R.string.device_language));
        } else {
            mLanguageSummary.setText(locale.getDisplayName(locale));
        }
        mIcon.setTextColor(mBaseColor);
    }

    @OnClick(R.id.language_setting_container)
    public void showLanguageSelectDialog() {
        // The array has one more entry than the locale list, because row 0 is device language.
        // Each locale is labelled in its own language.
        CharSequence[] items = new CharSequence[1 + AVAILABLE_LOCALES.length];
        Locale savedLocale = loadSavedLocale(mContext, null);
        int selectedIndex = 0;
        items[0] = mContext.getString(R.string.device_language);
        for (int i = 0; i < AVAILABLE_LOCALES.length; i++) {
            Locale locale = AVAILABLE_LOCALES[i];
            items[1 + i] = locale.getDisplayName(locale);
            // Comparison is by toString. For example, a saved "pt_BR" selects row 1 + 7 = 8, and
            // with no saved choice the selection stays at row 0.
            if (savedLocale != null && StringUtils.equals(locale.toString(), savedLocale.toString())) {
                selectedIndex = 1 + i;
            }
        }
        mSelectedItem = selectedIndex;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.ThemeAlertDialog);
        // Each tap only records the row. Nothing is saved until OK is pressed.
        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mSelectedItem = item;
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Locale selectedLocale = null;
                // Row 0 leaves selectedLocale null, meaning device language.
                if (mSelectedItem > 0) {
                    selectedLocale = AVAILABLE_LOCALES[mSelectedItem - 1];
                }
                Locale previousLocale = loadSavedLocale(mContext, null);
                // Saving and restarting happen only when the choice changed, so pressing OK on the
                // current choice does nothing.
                if (!isSameLocale(selectedLocale, previousLocale)) {
                    saveLanguage(selectedLocale);
                    OvenApplication.getInstance().restartApplication();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Two nulls count as the same, since both mean device language. One null against a locale
     * counts as different, and otherwise the toString forms are compared.
     */
    private static boolean isSameLocale(Locale aLocale, Locale bLocale) {
        if (aLocale == bLocale) {
            return true;
        } else {
            if (aLocale == null || bLocale == null) {
                return false;
            } else {
                return StringUtils.equals(aLocale.toString(), bLocale.toString());
            }
        }
    }

    public static Locale getApplicationLocale(Context context) {
        return loadSavedLocale(context, Locale.getDefault());
    }

    /**
     * An empty or missing string, or one that matches no listed locale, yields defaultLocale.
     */
    private static Locale loadSavedLocale(Context context, Locale defaultLocale) {
        SharedPreferences preferences = context.getSharedPreferences("works.jubilee.timetree", Context.MODE_PRIVATE);
        String localeStr = preferences.getString("application_locale", null);
        if (StringUtils.isNotEmpty(localeStr)) {
            for (Locale locale: AVAILABLE_LOCALES) {
                if (StringUtils.equals(locale.toString(), localeStr)) {
                    return locale;
                }
            }
        }
        return defaultLocale;
    }

    private void saveLanguage(Locale locale) {
        SharedPreferencesHelper preferences = AppServices.getSharedPreferencesHelper();
        if (locale == null) {
            // Device language is stored as an empty string, which loadSavedLocale treats as no
            // saved choice.
            preferences.edit().putString(PreferencesKeySet.applicationLocale, "").commit();
        } else {
            preferences.edit().putString(PreferencesKeySet.applicationLocale, locale.toString()).commit();
        }
    }

}
