package com.aldedex.betwayza

import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Properties

/**
 * Runs a test on the older version's own app: its manifest and resource apk, which the build
 * writes to target/betwayza, instead of the main app's.
 */
class OldVersionRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun getBuildSystemApiProperties(): Properties =
        Properties().apply { File("target/betwayza/test_config.properties").inputStream().use { load(it) } }
}
