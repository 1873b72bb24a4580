package licenses

import kotlin.random.Random

data class License(
    val artifact: String,
    val name: String,
    val copyright: String,
    val license: String,
    val licenseUrl: String,
    val url: String,
) {
    companion object {
        /**
         * Each call appends a random integer to the artifact, so repeated samples usually get
         * distinct artifacts while all other fields stay the same.
         */
        fun sample() = License(
            artifact = "androidx.activity:activity-ktx:${Random.nextInt()}",
            name = "activity-ktx",
            copyright = "The Android Open Source Project",
            license = "The Apache Software License, Version 2.0",
            licenseUrl = "https://www.apache.org/licenses/LICENSE-2.0.txt",
            url = "https://developer.android.com/jetpack/androidx",
        )
    }
}
