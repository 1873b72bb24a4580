/*
 * Exposes OvenEventActivity's raw authorType as an ActorType, converting through ActorType's
 * constructor and its value field.
 */
@file:JvmName("OvenEventActivityExtensionsKt")

package works.jubilee.timetree.attendee

import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.db.OvenEventActivity

var OvenEventActivity.authorTypeEnum: ActorType
    get() = ActorType(authorType)
    set(value) {
        authorType = value.value
    }
