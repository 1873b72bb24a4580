/*
 * Exposes authorType as a ShareTarget and stores the target's value on set.
 */
package app.oven

import app.calendar4.ShareTarget
import works.jubilee.timetree.db.OvenEventActivity

var OvenEventActivity.authorTypeEnum: ShareTarget
    get() = ShareTarget(authorType)
    set(v) {
        authorType = v.value
    }
