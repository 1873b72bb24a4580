package works.jubilee.timetree.ui.common;

/**
 * Injection entry point that supplies a ColorPickerModalSheetDialogFragment's dependencies.
 */
public interface ColorPickerComponent {

    // 色選択
    void injectColorPickerModalSheetDialogFragment(ColorPickerModalSheetDialogFragment modalSheetDialogFragment);

}
