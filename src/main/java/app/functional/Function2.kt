package app.functional

/**
 * An interface representing a function that takes two parameters and returns a result.
 *
 * @param P1 the type of the first parameter
 * @param P2 the type of the second parameter
 * @param R the type of the result returned by the function
 */
fun interface Function2<in P1, in P2, out R> {

    /**
     * Invokes the function with two parameters.
     *
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @return the result of the function
     */
    operator fun invoke(p1: P1, p2: P2): R
}
