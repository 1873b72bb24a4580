/*
 * Shows a list dialog of menu entries and returns the id of the picked entry. Entries come either
 * from a menu XML resource, parsed into parallel arrays of item ids and title string ids, or from
 * arrays given directly; both paths store the arrays in the arguments. onCreateDialog turns the
 * title ids into strings and builds an AlertDialog list. A click sends the id at the clicked
 * position, plus mParam, through sendResult and then dismisses.
 */
package works.jubilee.timetree.ui.dialog;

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

public class CommonMenuDialogFragment extends BaseDialogFragment {

	/**
	 * Namespace of the android: attributes, used to read android:id and android:title from each
	 * item tag.
	 */
	private static final String XML_NAMESPACE = "http://schemas.android.com/apk/res/android";
	public static final String EXTRA_MENU_ID = "menu";
	private static final String EXTRA_ID_ARRAY = "id_array";
	private static final String EXTRA_STRING_RES_ID_ARRAY = "string_res_id_array";
	private static final String EXTRA_PARAM_OPTION = "param_option";

	private String mParam;

	/**
	 * Walks the parse events until END_DOCUMENT. Each item start tag, at any depth, adds one id
	 * and one title id; other tags are ignored. A menu with two items yields two arrays of length
	 * 2.
	 */
	public static  CommonMenuDialogFragment newInstanceFromXml(final Context context, final int resId) {
		XmlResourceParser parser = context.getResources().getXml(resId);
		List<Integer> idList = new ArrayList<Integer>();
		List<Integer> strResIdList = new ArrayList<Integer>();
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if ("item".equals(tag)) {
						// An absent or non-resource attribute yields 0 for the id or the title.
						int id = parser.getAttributeResourceValue(XML_NAMESPACE, "id", 0);
						int strResId = parser.getAttributeResourceValue(XML_NAMESPACE, "title", 0);
						idList.add(id);
						strResIdList.add(strResId);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				// Advancing inside the loop is what ends it at END_DOCUMENT.
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any parse failure surfaces as IllegalArgumentException carrying the cause's message.
			// The finally block still closes the parser.
			throw new IllegalArgumentException("Could not parse xml : " + e.getMessage());
		} finally {
			parser.close();
		}

		return CommonMenuDialogFragment.newInstance(toIntArray(idList), toIntArray(strResIdList));
	}

	/**
	 * The arrays are parallel: id i is paired with title i. Unequal lengths are rejected here,
	 * before any fragment is created.
	 */
	public static CommonMenuDialogFragment newInstance(final int[] idArray, final int[] stringResIdArray) {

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

	/**
	 * Unboxes in list order, so position i in the list becomes index i in the array.
	 */
	private static int[] toIntArray(List<Integer> list){
		int[] ret = new int[list.size()];
		int i = 0;
		for(Integer e:list){
			ret[i++] = e.intValue();
		}
		return ret;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int[] idArray = getArguments().getIntArray(EXTRA_ID_ARRAY);
		final int[] stringResIdArray = getArguments().getIntArray(EXTRA_STRING_RES_ID_ARRAY);
		// A null array means the arguments lack that key. This fails fast instead of crashing
		// later inside the click handler.
		if (idArray == null) {
			throw new IllegalArgumentException("Invalid idArray");
		}
		if (stringResIdArray == null) {
			throw new IllegalArgumentException("Invalid stringResIdArray");
		}

		// Row i shows the string for title id i.
		CharSequence[] items = new CharSequence[stringResIdArray.length];
		for (int i = 0; i < stringResIdArray.length; i++) {
			items[i] = getString(stringResIdArray[i]);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				// which is the clicked row position, mapped back to its id. Clicking the second
				// row sends idArray[1].
				intent.putExtra(EXTRA_MENU_ID, idArray[which]);
				intent.putExtra(EXTRA_PARAM_OPTION, mParam);
				sendResult(intent);
				dismiss();
			}
		});
		return builder.create();
	}
}
