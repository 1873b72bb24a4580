package app.calendar4

/**
 * Declaration order differs from resource numbering: FEEDBACK uses category 11 but comes before
 * ETC with 10, so ordinal is not the resource index.
 */
enum class InquiryCategory(val resId: Int) {
    REGISTRATIN(AppResources3.StringResources.inquiry_category_1),
    ADMIN(AppResources3.StringResources.inquiry_category_2),
    COPY(AppResources3.StringResources.inquiry_category_3),
    MYSCHEDULE(AppResources3.StringResources.inquiry_category_4),
    INVITE(AppResources3.StringResources.inquiry_category_5),
    ADDEVENT(AppResources3.StringResources.inquiry_category_6),
    BUG(AppResources3.StringResources.inquiry_category_7),
    LEAVE(AppResources3.StringResources.inquiry_category_8),
    INTRODUCE(AppResources3.StringResources.inquiry_category_9),
    FEEDBACK(AppResources3.StringResources.inquiry_category_11),
    ETC(AppResources3.StringResources.inquiry_category_10),
    PUBLIC_CALENDAR(AppResources3.StringResources.inquiry_category_13),
    PUBLIC_CALENDAR_WIDGET(AppResources3.StringResources.inquiry_category_14),
    /**
     * The remaining entries use complaint reason strings rather than inquiry category strings.
     */
    UNAUTHORIZED_CONTENT(AppResources3.StringResources.public_calednar_complaint_reason1),
    CONTRARY_TO_PUBLIC_ORDER(AppResources3.StringResources.public_calednar_complaint_reason2),
    INCORRECT_INFORMATION(AppResources3.StringResources.public_calednar_complaint_reason3),
    OTHER(AppResources3.StringResources.public_calednar_complaint_reason4);
}
