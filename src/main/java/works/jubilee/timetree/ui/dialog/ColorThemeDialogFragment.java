/*
 * Shows ColorThemeDialog with the caller's color preselected and sends every result under
 * EXTRA_SELECTED_COLOR. A result is sent on each color tap, so a caller may receive several. The
 * negative button sends the starting color again.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.util.ColorUtils;

/**
 * 色テーマ選択用DialogFragment 結果返却は、OnColorSelectedListenerのonColorSelected(c)が呼ばれたときで、
 * キャンセル時は初期色を返す
 */
public class ColorThemeDialogFragment extends BaseDialogFragment {
    public static String EXTRA_SELECTED_COLOR = "selected_color";

    public static ColorThemeDialogFragment newInstance(int selectedColor) {
        ColorThemeDialogFragment fragment = new ColorThemeDialogFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_SELECTED_COLOR, selectedColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int initialSelectedColor = getArguments().getInt(EXTRA_SELECTED_COLOR);

        ColorThemeDialog dialog = new ColorThemeDialog(getActivity(), initialSelectedColor);
        dialog.setPositiveTextColor(getBaseColor());
        // No listener is passed here, so the positive button adds no result; the last tapped color
        // has already been sent.
        dialog.setPositiveButton(2131624200, null);
        dialog.setOnColorSelectedListener(new ColorThemeDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Retints the positive text and the title with the ColorUtils.b form of the chosen
                // color, so the dialog previews the new theme.
                dialog.setPositiveTextColor(ColorUtils.b(color));
                returnSelectedColor(color);
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnSelectedColor(initialSelectedColor);
            }
        });

        return dialog;
    }

    /**
     * Both the selection path and the negative button go through here, so the caller always reads
     * the same key.
     */
    private void returnSelectedColor(int color) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_COLOR, color);
        sendResult(data);
    }
}
