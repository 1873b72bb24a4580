/*
 * Holds integer resource ids for the Firebase and Google services configuration strings. The
 * fields are static but not final, so they are not compile-time constants. Each use reads the
 * current field value instead of inlining the number.
 */
package works.jubilee.timetree.app.timetree;

/**
 * Resource ids of the Firebase and Google services configuration values.
 */
public final class FirebaseResourceIds {
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131952053;

    public static int default_web_client_id = 2131952250;

    public static int firebase_database_url = 2131952546;

    public static int gcm_defaultSenderId = 2131952560;

    public static int google_api_key = 2131952593;

    public static int google_app_id = 2131952594;

    public static int google_crash_reporting_api_key = 2131952595;

    public static int google_storage_bucket = 2131952598;

    public static int project_id = 2131953501;
}
