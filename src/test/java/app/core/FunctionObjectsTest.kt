/*
 * Checks that BiFunctionAdapter passes both arguments to its two-argument function and that
 * andThen runs on the adapter's result.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test

class FunctionObjectsTest {
    @Test
    fun biFunctionAdapterAppliesItsTwoArgumentFunction() {
        val concat = object : ContinuationFunction {
            override fun invoke(p1: Any?, p2: Any?): Any? = Result.success("$p1$p2")
        }
        val adapter = BiFunctionAdapter(concat)
        assertEquals(Result.success("ab"), adapter.apply("a", "b"))
        assertEquals("ab!", adapter.andThen<Any?> { "${(it as Result<*>).getOrNull()}!" }.apply("a", "b"))
        val notAResult = BiFunctionAdapter(object : ContinuationFunction {
            override fun invoke(p1: Any?, p2: Any?): Any? = "plain"
        })
        // A function whose result isn't a Result makes apply throw ClassCastException.
        assertThrows(ClassCastException::class.java) { notAResult.apply(1, 2) }
        assertTrue(EmptyFunction.INSTANCE is kotlin.Function<*>)
    }
}
