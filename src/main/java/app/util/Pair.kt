package app.util

import java.io.Serializable

/**
 * Represents a generic pair of two values.
 *
 * @param A the type of the first value
 * @param B the type of the second value
 * @property first the first value
 * @property second the second value
 */

class Pair<A, B>(val first: A, val second: B) : Serializable {

    // toString method: Returns a string representation of the pair
    override fun toString(): String = "($first, $second)"

    // equals method: Checks if two pairs are equal based on their values
    override fun equals(other: Any?): Boolean =
        this === other || other is Pair<*, *> && first == other.first && second == other.second

    // hashCode method: Computes the hash code for the pair based on its values
    override fun hashCode(): Int = 31 * (first?.hashCode() ?: 0) + (second?.hashCode() ?: 0)
}
