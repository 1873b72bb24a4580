/*
 * Shows a plain list dialog of menu entries and returns the id of the chosen entry, together with
 * an optional string parameter. Entries come either from matching id and title-resource arrays or
 * from an XML menu resource. Parsing the XML produces the same two arrays, so both factories store
 * identical arguments. A tap sends an OK result and dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.facebook.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class CommonMenuDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_MENU_ID = "menu";
    private static final String EXTRA_PARAM_OPTION = "param_option";

    // for creating
    private static final String EXTRA_ID_ARRAY = "id_array";
    private static final String EXTRA_STRING_RES_ID_ARRAY = "string_res_id_array";

    private static final String XML_NAMESPACE = "http://schemas.android.com/apk/res/android";

    /**
     * Set through setParam or restored from the arguments; it is returned with every selection,
     * and is null if never set.
     */
    private String mParam;

    public static CommonMenuDialogFragment newInstance(int[] idArray, int[] stringResIdArray) {
        // Entry i pairs idArray[i] with stringResIdArray[i], so different lengths are rejected
        // here.
        if (idArray.length != stringResIdArray.length) {
            throw new IllegalArgumentException("Array length is not equal.");
        }
        CommonMenuDialogFragment fragment = new CommonMenuDialogFragment();

        Bundle args = new Bundle();
        args.putIntArray(EXTRA_ID_ARRAY, idArray);
        args.putIntArray(EXTRA_STRING_RES_ID_ARRAY, stringResIdArray);
        fragment.setArguments(args);

        return fragment;
    }

    public static CommonMenuDialogFragment newInstance(Context context, int menuResId) {
        XmlResourceParser parser = context.getResources().getXml(menuResId);
        List<Integer> idList = new ArrayList<>();
        List<Integer> stringResIdList = new ArrayList<>();

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        // Only item start tags are used; an item without an id or a title records
                        // 0 for that attribute.
                        if ("item".equals(tag)) {
                            int id = parser.getAttributeResourceValue(XML_NAMESPACE, "id", 0);
                            int stringResId = parser.getAttributeResourceValue(XML_NAMESPACE, "title", 0);
                            idList.add(id);
                            stringResIdList.add(stringResId);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parser error is rethrown as IllegalArgumentException; the finally block closes
            // the parser on both paths.
            throw new IllegalArgumentException("Could not parse xml : " + e.getMessage());
        } finally {
            parser.close();
        }

        return newInstance(toIntArray(idList), toIntArray(stringResIdList));
    }

    /**
     * Unboxes in list order, so index i of both arrays still refers to the same item.
     */
    private static int[] toIntArray(List<Integer> integerList) {
        int[] array = new int[integerList.size()];
        int i = 0;
        for (int val : integerList) {
            array[i++] = val;
        }
        return array;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] idArray = getArguments().getIntArray(EXTRA_ID_ARRAY);
        final int[] stringResIdArray = getArguments().getIntArray(EXTRA_STRING_RES_ID_ARRAY);
        // A value set through setParam takes priority; after recreation the field is null, so it
        // is read back from the arguments.
        if (mParam == null) {
            mParam = getArguments().getString(EXTRA_PARAM_OPTION);
        }

        if (idArray == null) {
            throw new IllegalArgumentException("Invalid idArray");
        }
        if (stringResIdArray == null) {
            throw new IllegalArgumentException("Invalid stringResIdArray");
        }

        CharSequence[] items = new CharSequence[stringResIdArray.length];
        for (int i = 0; i < stringResIdArray.length; i++) {
            items[i] = getString(stringResIdArray[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // which is the index of the tapped entry and is valid for idArray, because items
                // has the same length.
                intent.putExtra(EXTRA_MENU_ID, idArray[which]);
                // mParam is also kept in the arguments, so it is returned after recreation too.
                intent.putExtra(EXTRA_PARAM_OPTION, mParam);
                sendOkResult(intent);
                dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Stores the value in the arguments too when they exist, so that it survives the fragment
     * being recreated.
     */
    public void setParam(String param) {
        mParam = param;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(EXTRA_PARAM_OPTION, param);
        }
    }
}
