/*
 * Gives each rotating promotion a distinct bit, so the set of shown promotions fits in one Int.
 */
package works.jubilee.timetree.ui.dialogcandidates

internal enum class PromotionFeature(val value: Int) {
    FileAttachmentToBusiness(1 shl 0),
    FileAttachmentToCustomer(1 shl 1),
    FreeTrial(1 shl 2),
    TtStart(1 shl 3)
}
