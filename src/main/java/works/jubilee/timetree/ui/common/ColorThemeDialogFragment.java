/*
 * Wraps ColorThemeDialog in a dialog fragment that sends the chosen color back through
 * sendOkResult under the same key as its argument. Each selection recolors the dialog and sends a
 * result at once, and the negative button sends the original color back.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.util.ColorUtils;

public class ColorThemeDialogFragment extends BaseDialogFragment {
    public static String EXTRA_SELECTED_COLOR = "selected_color";

    public static ColorThemeDialogFragment newInstance(int selectedColor) {
        ColorThemeDialogFragment fragment = new ColorThemeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_SELECTED_COLOR, selectedColor);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int initialSelectedColor = getArguments().getInt(EXTRA_SELECTED_COLOR);
        final ColorThemeDialog dialog = new ColorThemeDialog(getActivity(), initialSelectedColor);
        // The stored argument is converted to ARGB before it is used as the dialog's base color.
        dialog.setBaseColor(ColorUtils.getARGBColor(initialSelectedColor));
        dialog.setPositiveButton(2131624213, null);
        dialog.setOnColorSelectedListener(new ColorThemeDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                dialog.setBaseColor(ColorUtils.getARGBColor(color));
                // A result is sent on every selection, not only when the dialog closes, so a
                // caller can receive several results during one display.
                finishWithColor(color);
            }
        });
        // The positive button carries no listener of its own, so it does nothing beyond whatever
        // BaseDialog does on a button press.
        dialog.setNegativeButton(2131624146, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sending the initial color back makes the last result equal the starting value,
                // which undoes any selections already reported.
                finishWithColor(initialSelectedColor);
            }
        });
        return dialog;
    }

    private void finishWithColor(int color) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_COLOR, color);
        sendOkResult(intent);
    }
}
