/*
 * Maps sixteen names to mutable static ints. Within package app.resources3 the simple name Integer
 * resolves to this class, not java.lang.Integer, so sibling code needing the boxed type must write
 * java.lang.Integer in full. The values are identifiers, not limits: event_title_max_length holds
 * 2131492881, which is no character count and cannot serve directly as one.
 */
package app.resources3;

public final class Integer {
    public static int ad_advertiser_max_length = 2131492866;
    public static int calendar_name_max_length = 2131492869;
    public static int calendar_note_max_length = 2131492870;
    public static int event_activity_comment_max_length = 2131492876;
    public static int event_check_list_title_max_length = 2131492877;
    public static int event_location_max_length = 2131492878;
    public static int event_note_max_length = 2131492879;
    public static int event_search_keyword_max_length = 2131492880;
    public static int event_title_max_length = 2131492881;
    public static int event_url_max_length = 2131492882;
    public static int label_name_max_length = 2131492887;
    public static int profile_gender_custom_text_max_length = 2131492948;
    public static int profile_name_max_length = 2131492949;
    public static int profile_one_word_max_length = 2131492950;
    public static int public_calendar_description_max_length = 2131492951;
    public static int public_calendar_name_max_length = 2131492952;
}
