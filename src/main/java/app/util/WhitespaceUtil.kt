package app.util

/** General methods for dealing with whitespace. */
object WhitespaceUtil {
    /**
     * Checks whether a character is whitespace or a space character.
     *
     * @param c character to check
     * @return true if the character is whitespace or a space character
     */
    @JvmStatic
    fun isWhitespace(c: Char): Boolean {
        // isSpaceChar also accepts Unicode space separators, such as the no-break space, which
        // isWhitespace rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }
}
