package com.netflix.mediaclient.util

// Screen density class of the device: up to 240 dpi is LOW.
enum class DensityBucket {
    LOW,
    HIGH,
}
