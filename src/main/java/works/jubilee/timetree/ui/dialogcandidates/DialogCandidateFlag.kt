/*
 * Distinct power-of-two values, so flags can be OR-ed into one Int mask without overlap.
 */
package works.jubilee.timetree.ui.dialogcandidates

internal enum class DialogCandidateFlag(val value: Int) {
    FileAttachmentToBusiness(0x01),
    FileAttachmentToCustomer(0x02),
    FreeTrial(0x04),
    TtStart(0x08)
}
