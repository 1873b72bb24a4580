/*
 * Shows and changes the app's display language from a settings row. onViewCreated binds the views,
 * then either hides the row below API 17 or fills its summary with the stored language. Tapping
 * the row opens a single-choice dialog: the first entry means no stored choice, and the remaining
 * entries follow AVAILABLE_LOCALES. Confirming a choice that differs from the stored one saves it
 * and restarts the application. mSelectedItem carries the checked index from the list listener to
 * the positive-button listener.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.ui.common.IconTextView;

public class LanguageSettingPresenter extends ViewPresenter {

    /**
     * Order fixes the dialog order: dialog entry i+1 is element i. Stored strings are matched
     * against each element's toString.
     */
    private static final Locale[] AVAILABLE_LOCALES = new Locale[] {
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
        new Locale("th")
    };
    /**
     * Dialog index of the checked entry: 0 is the no-choice entry, and n>0 is
     * AVAILABLE_LOCALES[n-1].
     */
    private int mSelectedItem;
    /**
     * Set only in onViewCreated on API 17 and above, which is the only case where the row stays
     * visible to open the dialog.
     */
    private Context mContext;
    /**
     * Kept so onViewCreated can apply a colour that setBaseColor received before the views were
     * bound.
     */
    private int mBaseColor;

    View mLanguageSettingContainer;
    TextView mLanguageSummary;
    IconTextView mIcon;

    /**
     * Returns the stored locale, or the JVM default when nothing stored matches an entry.
     */
    public static Locale getApplicationLocale(Context context) {
        return loadLocale(context, Locale.getDefault());
    }

    private void saveLocale(Locale locale) {
        SharedPreferencesHelper helper = AppServices.getSharedPreferencesHelper();
        // The no-choice entry arrives as null and is stored as an empty string rather than by
        // removing the key.
        if (locale == null) {
            helper.putString(PreferencesKeySet.applicationLocale, "", false);
        } else {
            helper.putString(PreferencesKeySet.applicationLocale, locale.toString(), false);
        }
    }

    /**
     * Returns default_locale when the value is missing, empty or matches no entry; otherwise
     * returns the matching array element. For example, a stored "es_ES" yields the es-ES entry.
     */
    private static Locale loadLocale(Context context, Locale default_locale) {
        Locale locale = default_locale;
        SharedPreferences sp = context.getSharedPreferences("works.jubilee.timetree", Context.MODE_PRIVATE);
        String str_value = sp.getString("application_locale", null);
        if (StringUtils.isNotEmpty(str_value)) {
            for (Locale available_locale : AVAILABLE_LOCALES) {
                if (StringUtils.equals(available_locale.toString(), str_value)) {
                    locale = available_locale;
                    break;
                }
            }
        }
        return locale;
    }

    /**
     * null equals only null, and two different Locale objects count as equal when their toString
     * values match.
     */
    private static boolean isSameLocale(Locale l1, Locale l2) {
        if (l1 == l2) {
            return true;
        }
        if (l1 == null || l2 == null) {
            return false;
        }
        return StringUtils.equals(l1.toString(), l2.toString());
    }

    /**
     * The null check lets this run before binding; onViewCreated then applies mBaseColor on API 17
     * and above.
     */
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        if (mIcon != null) {
            mIcon.setTextColor(mBaseColor);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Below API 17, mContext stays unset and the row is hidden, so the dialog cannot be
        // reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mLanguageSettingContainer.setVisibility(View.GONE);
        } else {
            mContext = view.getContext();

            // A null default makes an unset or unknown value come back as null, which selects the
            // no-choice text.
            Locale applicationLocale = loadLocale(mContext, null);
            if (applicationLocale == null) {
                mLanguageSummary.setText(mContext.getText(2131625325));
            } else {
                // Each name is shown in its own language; for example, Locale.KOREAN is named in
                // Korean.
                mLanguageSummary.setText(applicationLocale.getDisplayName(applicationLocale));
            }

            mIcon.setTextColor(mBaseColor);
        }
    }

    public void showLanguageSelectDialog() {
        // One extra slot holds the leading no-choice entry, so 13 locales give 14 items.
        CharSequence[] items = new CharSequence[AVAILABLE_LOCALES.length + 1];
        Locale applicationLocale = loadLocale(mContext, null);
        items[0] = mContext.getString(2131625325);
        int selectedLanguage = 0;
        for (int i = 0; i < AVAILABLE_LOCALES.length; i++) {
            final Locale locale = AVAILABLE_LOCALES[i];
            items[i + 1] = locale.getDisplayName(locale);
            // With nothing matching stored, selectedLanguage stays 0 and the first entry is
            // pre-checked.
            if (applicationLocale != null) {
                if (StringUtils.equals(locale.toString(), applicationLocale.toString())) {
                    selectedLanguage = i + 1;
                }
            }
        }
        mSelectedItem = selectedLanguage;
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
            2131689474);
        // A tap only records the index; nothing is saved until the positive button.
        builder.setSingleChoiceItems(items, mSelectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedItem = which;
            }
        });
        builder.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Locale selectedLocale;
                // Maps the dialog index back to a locale: index 0 gives null, and index 4 gives
                // AVAILABLE_LOCALES[3], Locale.ENGLISH.
                if (mSelectedItem > 0) {
                    selectedLocale = AVAILABLE_LOCALES[mSelectedItem - 1];
                } else {
                    selectedLocale = null;
                }

                Locale applicationLocale = loadLocale(mContext, null);
                // Confirming the choice that is already stored neither writes nor restarts.
                if (!isSameLocale(selectedLocale, applicationLocale)) {
                    saveLocale(selectedLocale);
                    OvenApplication.getInstance().restart();
                }
            }
        });
        // With a null listener, the negative button just dismisses the dialog.
        builder.setNegativeButton(2131624143, null);
        builder.create().show();
    }
}
