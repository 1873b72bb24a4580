/*
 * A BottomSheetDialog that, after creation, replaces the background of its design_bottom_sheet
 * container with the app's bottom_sheet_default_bg drawable. The container id comes from the
 * imported com.zendesk.sdk.R, while the drawable comes from the app's own R.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.Window;
import android.widget.FrameLayout;

import com.zendesk.sdk.R;

public class RoundBottomSheetDialog extends BottomSheetDialog {

    public RoundBottomSheetDialog(Context context) {
        super(context);
    }

    public RoundBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // If either the window or the sheet view is missing, the method returns and the default
        // background stays.
        if(window==null)return ;
        FrameLayout bottomSheet = (FrameLayout) window.findViewById(R.id.design_bottom_sheet);
        if(bottomSheet==null)return ;
        bottomSheet.setBackgroundResource(works.jubilee.timetree.R.drawable.bottom_sheet_default_bg);
    }
}
