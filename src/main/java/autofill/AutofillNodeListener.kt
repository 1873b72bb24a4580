/*
 * Callbacks that start or cancel an autofill request for one AutofillNode.
 */
package autofill

interface AutofillNodeListener {
    fun requestAutofillForNode(autofillNode: AutofillNode)
    fun cancelAutofillForNode(autofillNode: AutofillNode)
}
