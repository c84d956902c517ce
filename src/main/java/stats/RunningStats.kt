package stats

import com.netflix.cl.model.SummaryStatistics

/**
 * Running statistics of one named metric: sum, count, minimum and maximum of the values added.
 */
class RunningStats(
    val name: String,
    val keepValues: Boolean,
) {
    var sum: Double = 0.0
    var count: Long = 0L
    var min: Double = Double.MAX_VALUE
    var max: Double = -Double.MAX_VALUE

    fun add(value: Double) {
        sum += value
        count++
        if (value < min) {
            min = value
        }
        if (value > max) {
            max = value
        }
    }

    fun hasData(): Boolean = count > 0

    fun average(): Double = if (count == 0L) 0.0 else sum / count

    /** The statistics so far, or null before the first value. */
    fun getStats(): SummaryStatistics? = if (hasData()) SummaryStatistics(count, min, max, average()) else null
}
