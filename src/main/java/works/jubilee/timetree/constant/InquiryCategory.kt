/*
 * Lists the inquiry categories, each tied to the string resource shown for it; the last four
 * entries reuse the public-calendar complaint reason strings.
 */
package works.jubilee.timetree.constant

import works.jubilee.timetree.R

/**
 * 問い合わせ種別のマスター。
 */
enum class InquiryCategory(val resId: Int) {
    REGISTRATIN(R.string.inquiry_category_1),
    ADMIN(R.string.inquiry_category_2),
    COPY(R.string.inquiry_category_3),
    MYSCHEDULE(R.string.inquiry_category_4),
    INVITE(R.string.inquiry_category_5),
    ADDEVENT(R.string.inquiry_category_6),
    BUG(R.string.inquiry_category_7),
    LEAVE(R.string.inquiry_category_8),
    INTRODUCE(R.string.inquiry_category_9),
    /**
     * FEEDBACK and ETC use resources 11 and 10, so declaration order does not follow the resource
     * numbering.
     */
    FEEDBACK(R.string.inquiry_category_11),
    ETC(R.string.inquiry_category_10),
    GIFT(R.string.inquiry_category_12),
    UNAUTHORIZED_CONTENT(R.string.public_calednar_complaint_reason1),
    CONTRARY_TO_PUBLIC_ORDER(R.string.public_calednar_complaint_reason2),
    INCORRECT_INFORMATION(R.string.public_calednar_complaint_reason3),
    OTHER(R.string.public_calednar_complaint_reason4),
    ;
}
