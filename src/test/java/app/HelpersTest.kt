/*
 * Tests the small helper types by building values directly and asserting on them: IntRange
 * iteration, emptiness, equality, hashing and text; Pair equality, hashing and text;
 * WhitespaceUtil's whitespace check; and the text a Lambda prints for its function type. The tests
 * share no state.
 */
package app

import app.functional.Function2
import app.lambda.Lambda
import app.range.IntRange
import app.util.Pair
import app.util.WhitespaceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {
    @Test
    fun rangesIterateCompareAndPrint() {
        val seen = mutableListOf<Int>()
        for (i in IntRange(1, 3)) seen += i
        assertEquals(listOf(1, 2, 3), seen)

        // A start above the end gives an empty range: it must equal IntRange.EMPTY and hash to -1,
        // and next on its iterator must throw NoSuchElementException.
        val empty = IntRange(5, 2)
        assertTrue(empty.isEmpty())
        assertFalse(empty.iterator().hasNext())
        assertTrue(runCatching { empty.iterator().next() }.exceptionOrNull() is NoSuchElementException)
        assertEquals(IntRange.EMPTY, empty)
        assertEquals(-1, empty.hashCode())
        assertNotEquals(IntRange(1, 3), IntRange(1, 4))
        assertEquals(IntRange(1, 3).hashCode(), IntRange(1, 3).hashCode())
        assertEquals("1..3", IntRange(1, 3).toString())
    }

    @Test
    fun pairsAndWhitespace() {
        assertEquals(Pair("a", 1), Pair("a", 1))
        assertEquals(Pair("a", 1).hashCode(), Pair("a", 1).hashCode())
        assertNotEquals(Pair("a", 1), Pair("a", 2))
        assertEquals("(a, 1)", Pair("a", 1).toString())
        // A pair of two nulls hashes to 0, so null parts must hash without throwing.
        assertEquals(0, Pair(null, null).hashCode())

        assertTrue(WhitespaceUtil.isWhitespace('\t'))
        // The no-break space counts as whitespace, not only ASCII blanks.
        assertTrue(WhitespaceUtil.isWhitespace('\u00A0'))
        assertFalse(WhitespaceUtil.isWhitespace('a'))
    }

    @Test
    fun lambdaTextDropsOnlyKotlinFunctionPackage() {
        val kotlinFunction = object : Lambda<Int>(1), (String) -> Int {
            override fun invoke(p: String) = p.length
        }
        // A Kotlin function type prints without its package, while the interface of the same shape
        // from app.functional keeps its full name, as the second object checks.
        assertEquals("Function1<java.lang.String, java.lang.Integer>", kotlinFunction.toString())

        val ownFunction = object : Lambda<Int>(2), Function2<String, String, Int> {
            override fun invoke(p1: String, p2: String) = p1.length + p2.length
        }
        assertEquals("app.functional.Function2<java.lang.String, java.lang.String, java.lang.Integer>", ownFunction.toString())
    }
}
