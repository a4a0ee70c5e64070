package app.range

/**
 * An IntRange covers the integers from [start] to [endInclusive] with a step of 1.
 *
 * If [start] > [endInclusive], the range is empty.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    /**
     * EMPTY is 1..0, so first > last. Every empty range equals it and hashes to -1, so 5..2 ==
     * EMPTY.
     */
    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0)
    }

    /** Checks whether the given [other] object is equal to this IntRange instance. */
    override fun equals(other: Any?) = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /** Calculates a hash code value for this IntRange instance based on the start and end values. */
    override fun hashCode() = if (isEmpty()) -1 else 31 * first + last

    /** Checks whether the range is empty, i.e., [first] > [last]. */
    override fun isEmpty(): Boolean = first > last

    /** Returns a string representation of the range, e.g., "0..20". */
    override fun toString(): String = "$first..$last"
}
