package app.lambda

/**
 * A utility object containing an empty array.
 */
object EmptyArrays {
    /**
     * An empty array of type `Array<Any?>`.
     */
    @JvmField
    val EMPTY_ARRAY = arrayOf<Any?>()
}
