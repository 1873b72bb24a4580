package works.jubilee.timetree.obvero.ui

import o0.n4_2
import o0.v0_2
import o0.w1_2

internal object FortyPercentAlphaMapper : (v0_2) -> n4_2 {
    override fun invoke(value: v0_2): n4_2 {
        // The argument is ignored, so every input maps to the same value built from 0.4f.
        return w1_2(0.4f)
    }
}
