/*
 * Builds the Intents the app uses to open its own screens and outside apps, and launches a few of
 * them directly. Most factories target one activity class, attach the caller's current tracking
 * page as the referer extra, and add screen-specific extras under string keys that the receiving
 * activities must read with the same names. Several overloads delegate to a fuller variant and
 * then add one extra. The calendar intents bring an existing home screen forward with CLEAR_TOP.
 * The web, email, map and store helpers build implicit ACTION_VIEW or ACTION_SENDTO intents.
 */
package works.jubilee.timetree.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.ui.QrCodeViewerActivity;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivity;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity;
import works.jubilee.timetree.ui.accountleave.AccountLeaveActivity;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivity;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity;
import works.jubilee.timetree.features.home.presentation.HomeActivity;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity;
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivity;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.WebViewActivity;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingActivity;
import works.jubilee.timetree.ui.globalsetting.VersionInfoActivity;
import works.jubilee.timetree.ui.purposeselect.PurposeSelectActivity;

public class IntentUtils {
	public static Intent getCreateEventIntent(BaseActivity activity, long calendarId, long startAt, DateTimePicker.SpinnerField spinner) {
		// Uses the activity's current tracking page as the referer.
		return getCreateEventIntent(activity, activity.getCurrentTrackingPage(), calendarId, startAt, spinner);
	}

	public static Intent getCreateEventIntent(BaseActivity activity, TrackingPage trackingPage, long calendarId, long startAt, DateTimePicker.SpinnerField spinner) {
		Intent intent = new Intent(activity, CreateEventActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, trackingPage);
		intent.putExtra("calendar_id", calendarId);
		intent.putExtra("initial_start_at", startAt);
		intent.putExtra("initial_event_at_picker", spinner);
		return intent;
	}

	/**
	 * Starts the new event at the instance's start time. The extra parent_event_id links the new
	 * event to the instance's event.
	 */
	public static Intent getCreateEventIntent(BaseActivity activity, long calendarId, OvenInstance instance, DateTimePicker.SpinnerField spinner) {
		Intent intent = getCreateEventIntent(activity, calendarId, instance.getStartAt(), spinner);
		intent.putExtra("parent_event_id", instance.getEventId());
		return intent;
	}

	public static Intent getCreateKeepEventIntent(BaseActivity activity, long calendarId, String title, long startAt) {
		return getCreateKeepEventIntent(activity, activity.getCurrentTrackingPage(), calendarId, title, startAt);
	}

	/**
	 * Differs from the event-creation intent by setting initial_category 2 and a title, and by
	 * passing no date-picker field.
	 */
	public static Intent getCreateKeepEventIntent(BaseActivity activity, TrackingPage trackingPage, long calendarId, String title, long startAt) {
		Intent intent = new Intent(activity, CreateEventActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, trackingPage);
		intent.putExtra("calendar_id", calendarId);
		intent.putExtra("initial_category", 2);
		intent.putExtra("initial_title", title);
		intent.putExtra("initial_start_at", startAt);
		return intent;
	}

	public static Intent getCalendarIntent(BaseActivity activity, long calendarId) {
		// The values -1, null, -1 and null mean that no event is opened; because the event id is
		// null, none of the open_event extras are written.
		return getCalendarIntent(activity, calendarId, -1L, null, -1L, null);
	}

	public static Intent getCalendarIntent(BaseActivity activity, long calendarId, long eventCalendarId, String eventId, long focusedAt, OpenEventOption option) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		intent.putExtra("calendar_id", calendarId);
		// The open-event extras are written only for a non-empty event id. The option flag and
		// focus_comment are added only when an option is also given.
		if (StringUtils.isNotEmpty(eventId)) {
			intent.putExtra("open_event_calendar_id", eventCalendarId);
			intent.putExtra("open_event_id", eventId);
			intent.putExtra("open_event_start_at", focusedAt);
			if (option != null) {
				intent.putExtra("open_event_option", option.getFlag());
				intent.putExtra("focus_comment", option.isFocusComment());
			}
		}
		// CLEAR_TOP brings back an existing HomeActivity in the task and finishes the
		// activities above it. setFlags replaces any flags already set.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Carries dialog flags instead of open-event extras, with the same CLEAR_TOP behaviour as the
	 * variant above.
	 */
	public static Intent getCalendarIntent(BaseActivity activity, long calendarId, boolean showImportDialog, boolean showInviteCompleteDialog) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		intent.putExtra("calendar_id", calendarId);
		intent.putExtra("show_import_dialog", showImportDialog);
		intent.putExtra("show_invite_complete_dialog", showInviteCompleteDialog);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Builds on the plain calendar intent, so CLEAR_TOP and the referer are already set; it only
	 * adds the invite flag.
	 */
	public static Intent getCalendarIntentWithInvite(BaseActivity activity, long calendarId) {
		Intent intent = getCalendarIntent(activity, calendarId, -1L, null, -1L, null);
		intent.putExtra("show_invite_dialog", true);
		return intent;
	}

	public static Intent getCalendarIntentWithImportGuide(BaseActivity activity, long calendarId) {
		Intent intent = getCalendarIntent(activity, calendarId, -1L, null, -1L, null);
		intent.putExtra("show_import_guide_dialog", true);
		return intent;
	}

	public static Intent getCalendarIntentWithToday(BaseActivity activity, long calendarId, boolean openDaily) {
		Intent intent = getCalendarIntent(activity, calendarId, -1L, null, -1L, null);
		intent.putExtra("open_daily", openDaily);
		return intent;
	}

	public static Intent getProfileIntent(BaseActivity activity) {
		Intent intent = new Intent(activity, AccountProfileEditActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		return intent;
	}

	/**
	 * Unlike most factories here, this one puts no referer extra.
	 */
	public static Intent getCalendarProfileIntent(BaseActivity activity, long calendarId) {
		Intent intent = new Intent(activity, CalendarProfileEditActivity.class);
		intent.putExtra("calendar_id", calendarId);
		return intent;
	}

	public static Intent getPlayStoreIntent(Context context, String schemefulUrl) {
		// Prefers the URI from getPlayStoreCustomSchemeURI when some activity can resolve it.
		// Otherwise it falls back to the URI from getPlayStoreURI, which is returned without any
		// resolve check.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URIHelper.getPlayStoreCustomSchemeURI(schemefulUrl)));
		if (isIntentAvailable(context, intent)) {
			return intent;
		}

		return new Intent(Intent.ACTION_VIEW, Uri.parse(URIHelper.getPlayStoreURI(schemefulUrl)));
	}

	public static Intent getWebViewIntent(BaseActivity activity, String title, String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.setData(Uri.parse(url));
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		intent.putExtra("title", title);
		return intent;
	}

	/**
	 * An implicit view intent; whichever app handles the URL's scheme receives it.
	 */
	public static Intent getWebBrowserIntent(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		return intent;
	}

	/**
	 * Only this overload checks context for null; the three-argument one does not.
	 */
	public static void launchChromeCustomTabs(Context context, String url) {
		if (context != null) {
			launchChromeCustomTabs(context, url, false);
		}
	}

	public static void launchChromeCustomTabs(Context context, String url, boolean showShareButton) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// Asset, file, about, javascript and content URLs are dropped silently, so only other URLs
		// reach the custom tab.
		if (URLUtil.isAssetUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isJavaScriptUrl(url) || URLUtil.isContentUrl(url)) {
			return;
		}

		if (!URLUtil.isNetworkUrl(url)) {
			url = "http://" + url;
		}

		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(Color.WHITE);
		if (showShareButton) {
			builder.addDefaultShareMenuItem();
		}
		CustomTabsIntent customTabsIntent = builder.build();

		customTabsIntent.launchUrl(context, Uri.parse(url));
	}

	public static Intent getEmailIntent(String address, String subject, String text) {
		// ACTION_SENDTO with a mailto URI limits the handlers to email apps; subject and text
		// travel as the standard extras.
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	public static Intent getCalendarCreateIntent(BaseActivity activity, PurposeType purposeType) {
		Intent intent = new Intent(activity, CreateCalendarActivity.class);
		intent.putExtra("purpose", purposeType);
		return intent;
	}

	public static Intent getPurposeSelectIntent(BaseActivity activity) {
		Intent intent = new Intent(activity, PurposeSelectActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		return intent;
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which matches
		// what an implicit startActivity would resolve. An empty list gives false.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public static Intent getGlobalSettingActivity(BaseActivity activity) {
		Intent intent = new Intent(activity, GlobalSettingActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		return intent;
	}

	public static Intent getLabelEditActivity(BaseActivity activity, long calendarId) {
		Intent intent = new Intent(activity, LabelEditActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		intent.putExtra("calendar_id", calendarId);
		return intent;
	}

	public static Intent getVersionInfoIntent(BaseActivity activity) {
		Intent intent = new Intent(activity, VersionInfoActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		return intent;
	}

	public static void startMapActivity(Context context, String location) {
		// Uses a geo URI with coordinates 0,0 and the location as a search query. Uri.encode
		// escapes spaces and reserved characters in the location.
		Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location)));

		// When no app handles geo URIs, the exception is only logged and nothing is shown to the
		// user.
		try {
			context.startActivity(geoIntent);
		} catch (ActivityNotFoundException e) {
			Logger.e(e);
		}
	}

	public static Intent getForgotPasswordIntent(Context context, String email) {
		Intent intent = new Intent(context, AccountForgotPasswordActivity.class);
		// The email extra is omitted for a null address, so the screen receives no email key in
		// that case.
		if (email != null) {
			intent.putExtra("email", email);
		}
		return intent;
	}

	public static Intent getAccountEmailSettingIntent(Context context) {
		return new Intent(context, AccountEmailSettingActivity.class);
	}

	public static Intent getAccountPasswordSettingIntent(Context context) {
		return new Intent(context, AccountPasswordSettingActivity.class);
	}

	public static Intent getLeaveIntent(Context context) {
		return new Intent(context, AccountLeaveActivity.class);
	}

	public static Intent getQrCodeViewerIntent(Context context) {
		return new Intent(context, QrCodeViewerActivity.class);
	}

	public static Intent getStatIntent(Context context, int position) {
		// The target is named by a string instead of a class literal; a wrong name shows up only
		// when the intent is started.
		Intent intent = new Intent().setClassName(context, "works.jubilee.timetree.ui.common.StatGraphActivity");
		intent.putExtra("month_position", position);
		return intent;
	}

	/**
	 * addFlags combines these with any flags already on the intent. NEW_TASK with CLEAR_TASK
	 * clears the target task before the activity starts, so it becomes the root.
	 */
	public static Intent addClearStackFlags(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}
}
