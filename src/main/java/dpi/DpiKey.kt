package dpi

import com.netflix.mediaclient.util.DensityBucket

/**
 * The screen density class the device's images are chosen for.
 */
data class DpiKey(val bucket: DensityBucket)
