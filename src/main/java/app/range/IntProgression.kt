package app.range

/**
 * The integers from [first] to [last] in steps of [step]; [last] is the last value that the steps
 * reach, so 1, 6 and 2 give 1, 3, 5.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start

    val last: Int = when {
        step > 0 && start < endInclusive ->
            endInclusive - Math.floorMod(endInclusive.toLong() - start, step.toLong()).toInt()
        step < 0 && start > endInclusive ->
            endInclusive + Math.floorMod(start.toLong() - endInclusive, -step.toLong()).toInt()
        else -> endInclusive
    }

    /** Checks whether the progression has no values. */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntRangeIterator(first, last, step)
}
