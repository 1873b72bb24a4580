package works.jubilee.timetree.data.repository.cyranix

import h4.f_2
import org.json.JSONObject
import xo.j_2

class SupportedVersionFlowCollector(
    private val downstream: j_2<Int>
) : j_2<f_2> {
    override suspend fun emit(value: f_2) {
        val maxVersion = value[CyraNixRepository2.SUPPORTED_VERSION]?.let {
            // A missing value means no limit, so Int.MAX_VALUE is emitted. The "calendar" field
            // holds a numeric string.
            JSONObject(it).getString("calendar").toInt()
        } ?: Int.MAX_VALUE
        downstream.emit(maxVersion)
    }
}
