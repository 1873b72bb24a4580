/*
 * Forwards single autofill calls to ViewStructure and AutofillValue. Every function requires API
 * 26, so callers must check Build.VERSION.SDK_INT before using any of them.
 */
package autofill

import android.os.Build
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.annotation.RequiresApi

object AutofillApi {

    @RequiresApi(Build.VERSION_CODES.O)
    fun setAutofillType(structure: ViewStructure, type: Int) =
        structure.setAutofillType(type)

    @RequiresApi(Build.VERSION_CODES.O)
    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) =
        structure.setAutofillId(parent, virtualId)

    @RequiresApi(Build.VERSION_CODES.O)
    fun getAutofillId(structure: ViewStructure): AutofillId? = structure.autofillId

    /**
     * Entries in the hint array may be null, and they are handed to the platform as given.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun setAutofillHints(structure: ViewStructure, hints: Array<String?>) =
        structure.setAutofillHints(hints)

    /**
     * AutofillValue.getTextValue throws when the value is not text, so check isText first.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun textValue(value: AutofillValue): CharSequence = value.textValue

    @RequiresApi(Build.VERSION_CODES.O)
    fun isText(value: AutofillValue) = value.isText

    @RequiresApi(Build.VERSION_CODES.O)
    fun isList(value: AutofillValue) = value.isList

    @RequiresApi(Build.VERSION_CODES.O)
    fun isDate(value: AutofillValue) = value.isDate

    @RequiresApi(Build.VERSION_CODES.O)
    fun isToggle(value: AutofillValue) = value.isToggle
}
