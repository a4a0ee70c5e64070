package app.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of integers.
 *
 * @param first the first element of the progression
 * @property last the last element of the progression
 * @property step the step size for iterating over the progression
 */
class IntRangeIterator(
    first: Int,
    val last: Int,
    val step: Int
) : IntIterator() {
    // Initialize the `notFinished` flag to true if the range is not empty, and false otherwise
    var notFinished = if (step > 0) first <= last else first >= last

    // Initialize the `next` element to the `first` element if the range is not empty, and the `last` element otherwise
    var next: Int = if (notFinished) first else last

    // Return the `next` element and advance the iterator if the range is not finished
    override fun nextInt(): Int = next.also {
        // Reaching last ends iteration. For example, first 1, last 3 and step 1 yields 1, 2, 3.
        if (it == last) {
            // A second call at last throws, as does any call on an empty range, where next starts
            // at last.
            if (!notFinished) throw NoSuchElementException()
            notFinished = false
        } else {
            next += step
        }
    }

    // Return `true` if there are more elements to iterate over in the range, and `false` otherwise
    override fun hasNext(): Boolean = notFinished
}
