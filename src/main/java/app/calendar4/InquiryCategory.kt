/*
 * Lists inquiry categories, each bound to the string resource shown for it. The first fourteen use
 * inquiry_category resources.
 */
package app.calendar4

import app.resources4.StringResources

enum class InquiryCategory(val resId: Int) {
    REGISTRATIN(StringResources.inquiry_category_1),
    ADMIN(StringResources.inquiry_category_2),
    COPY(StringResources.inquiry_category_3),
    MYSCHEDULE(StringResources.inquiry_category_4),
    INVITE(StringResources.inquiry_category_5),
    ADDEVENT(StringResources.inquiry_category_6),
    BUG(StringResources.inquiry_category_7),
    LEAVE(StringResources.inquiry_category_8),
    INTRODUCE(StringResources.inquiry_category_9),
    /**
     * FEEDBACK uses resource 11 and ETC resource 10, so entry order, not the resource number,
     * decides ordinals.
     */
    FEEDBACK(StringResources.inquiry_category_11),
    ETC(StringResources.inquiry_category_10),
    GIFT(StringResources.inquiry_category_12),
    PUBLIC_CALENDAR(StringResources.inquiry_category_13),
    PUBLIC_CALENDAR_WIDGET(StringResources.inquiry_category_14),
    /**
     * This and the three entries after it use public calendar complaint reason resources.
     */
    UNAUTHORIZED_CONTENT(StringResources.public_calednar_complaint_reason1),
    CONTRARY_TO_PUBLIC_ORDER(StringResources.public_calednar_complaint_reason2),
    INCORRECT_INFORMATION(StringResources.public_calednar_complaint_reason3),
    OTHER(StringResources.public_calednar_complaint_reason4);
}
