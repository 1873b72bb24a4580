/*
 * Declares the Context-scoped preferences data store named "birthday_input_suggestion" that
 * ProcessedEventStore reads and writes.
 */
package works.jubilee.timetree.birthdateinputsuggestion.data

import android.content.Context
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

internal val Context.birthdayInputdataStore by preferencesDataStoreResetOnCorruption(
    "birthday_input_suggestion"
)
