/*
 * Tests pieces of an expression evaluator: numeric functions and a greater-or-equal operator that
 * reject inputs outside their domain, EvaluationValue's conversions and comparisons for each value
 * type, and a list task that runs in a coroutine and makes one item task per item. Function calls
 * pass arguments as exact BigDecimal numbers through a shared OperatorContext and Token, so any
 * error can be traced back to its token.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluatorTest {
    /**
     * DECIMAL128 keeps 34 significant digits, enough to tell 1.0000000000000001 from 1.
     */
    private final OperatorContext context = new OperatorContext(new Evaluator(MathContext.DECIMAL128));
    private final Token token = new Token();

    private static EvaluationValue number(String value) {
        return EvaluationValue.ofNumber(new BigDecimal(value));
    }

    /**
     * Arguments go in as BigDecimal parsed from strings, so the function receives the exact
     * decimal. Only the result is narrowed to a double.
     */
    private double call(AbstractFunction function, String... values) throws EvaluationException {
        EvaluationValue[] args = Arrays.stream(values).map(EvaluatorTest::number).toArray(EvaluationValue[]::new);
        return function.evaluate(context, token, args).numberValue().doubleValue();
    }

    @Test
    public void functionsAndOperatorComputeAndRejectOutOfRangeValues() throws EvaluationException {
        assertEquals(0d, call(new AcoshFunction(), "1"), 0d);
        assertEquals(1.3169578969, call(new AcoshFunction(), "2"), 1e-10);
        assertEquals(30d, call(new AsinDegreesFunction(), "0.5"), 1e-9);
        assertEquals(90d, call(new AsinDegreesFunction(), "1"), 0d);
        assertEquals(6.5, call(new DecimalSumFunction(), "1", "2.5", "3"), 0d);
        GreaterEqualOperator atLeast = new GreaterEqualOperator();
        // 3 and 3.0 compare as equal numbers even though their BigDecimal scales differ. The
        // operator returns the shared TRUE_VALUE and FALSE_VALUE constants, which is why
        // assertSame works.
        assertSame(EvaluationValue.TRUE_VALUE, atLeast.apply(context, token, number("3"), number("3.0")));
        assertSame(EvaluationValue.FALSE_VALUE, atLeast.apply(context, token, number("2"), number("3")));

        EvaluationException low = assertThrows(EvaluationException.class, () -> call(new AcoshFunction(), "0.5"));
        assertEquals("Value must be greater or equal to one", low.getMessage());
        assertSame(token, low.token);
        // As a double, 1.0000000000000001 would round to 1.0 and pass. At full decimal precision
        // it is above 1, and the message prints it unchanged.
        assertEquals("Illegal asin(x) for x > 1: x = 1.0000000000000001", assertThrows(EvaluationException.class,
                () -> call(new AsinDegreesFunction(), "1.0000000000000001")).getMessage());
        assertEquals("Illegal asin(x) for x < -1: x = -2", assertThrows(EvaluationException.class,
                () -> call(new AsinDegreesFunction(), "-2")).getMessage());
    }

    @Test
    public void valuesConvertAndCompareAsTheirTypeSays() {
        // A 0x prefix is read as hex, so 0x1F gives 31, but a signed hex string throws
        // NumberFormatException.
        assertEquals(number("31"), EvaluationValue.parseNumber("0x1F", MathContext.DECIMAL64));
        // Three digits round 1234 to 1.23E+3, which prints in plain form as "1230".
        assertEquals("1230", EvaluationValue.parseNumber("1234", new MathContext(3)).stringValue());
        assertThrows(NumberFormatException.class, () -> EvaluationValue.parseNumber("-0x1F", MathContext.DECIMAL64));

        // A string converts to 1 when it is "TRUE" and to zero otherwise, even when it holds
        // digits like "42".
        assertEquals(BigDecimal.ONE, EvaluationValue.ofString("TRUE").numberValue());
        assertEquals(BigDecimal.ZERO, EvaluationValue.ofString("42").numberValue());
        assertFalse(number("0.00").booleanValue());
        assertNull(EvaluationValue.NULL_VALUE.booleanValue());
        assertSame(EvaluationValue.FALSE_VALUE, EvaluationValue.ofBoolean(null));
        // A number becomes whole milliseconds, so 1500.9 gives 1500. A string is read as an
        // ISO-8601 duration, and one that can't be parsed gives zero. An unparseable instant
        // likewise gives the epoch.
        assertEquals(Duration.ofMillis(1500), number("1500.9").durationValue());
        assertEquals(Duration.ofMillis(1500), EvaluationValue.ofString("PT1.5S").durationValue());
        assertEquals(Duration.ZERO, EvaluationValue.ofString("x").durationValue());
        assertEquals(Instant.parse("2024-01-02T03:04:05Z"), EvaluationValue.ofString("2024-01-02T03:04:05Z").instantValue());
        assertEquals(Instant.EPOCH, EvaluationValue.ofString("bad").instantValue());

        // Each element is converted on its own: the integer becomes a number, the string a string
        // value, and null becomes NULL_VALUE.
        EvaluationValue array = EvaluationValue.evaluate(Arrays.asList(1, "x", null), new Evaluator(MathContext.DECIMAL64));
        assertEquals(Arrays.asList(number("1"), EvaluationValue.ofString("x"), EvaluationValue.NULL_VALUE), array.getList());
        assertEquals(Collections.emptyList(), EvaluationValue.ofString("a").getList());
        assertEquals(Collections.emptyList(), EvaluationValue.NULL_VALUE.getList());
        assertEquals(Collections.emptyMap(), EvaluationValue.NULL_VALUE.getMap());
        assertEquals(Map.of("k", EvaluationValue.TRUE_VALUE), EvaluationValue.ofStructure(Map.of("k", EvaluationValue.TRUE_VALUE)).getMap());

        assertTrue(number("10").compareTo(number("9")) > 0);
        // Strings compare by character, so "10" sorts before "9" because '1' comes before '9'.
        assertTrue(EvaluationValue.ofString("10").compareTo(EvaluationValue.ofString("9")) < 0);
        // A date-time compared with a string reads the string as an instant.
        assertTrue(EvaluationValue.ofDateTime(Instant.EPOCH).compareTo(EvaluationValue.ofString("2024-01-02T03:04:05Z")) < 0);
        assertEquals("Can not compare a null value", assertThrows(NullPointerException.class,
                () -> EvaluationValue.NULL_VALUE.compareTo(number("1"))).getMessage());
    }

    @Test
    public void listTaskBuildsOneItemTaskPerItemInACoroutine() throws InterruptedException {
        ArrayList<Item> items = new ArrayList<>();
        for (String record : new String[] {"first", "second"}) {
            Item item = new Item();
            item.record = record;
            items.add(item);
        }
        EvalOptions options = new EvalOptions("lookup", "queries", "formatter", "clock");
        ItemCallback callback = new ItemCallback() {};
        // Span(4, 9, -1) is the template. Each built task keeps order 4 and end 9 but takes its
        // own position, 0 or 1, as its index.
        EvaluationListTask task = new EvaluationListTask(items, new EvaluationContext(options), callback,
                new Span(4, 9, -1), true, null);

        // runBlocking runs the task as a suspending block and returns its list of item tasks.
        List<EvaluationItemTask> tasks = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);

        assertEquals(2, tasks.size());
        for (int i = 0; i < 2; i++) {
            EvaluationItemTask built = tasks.get(i);
            assertSame(items.get(i), built.item);
            assertEquals(items.get(i).record, built.record);
            assertEquals(Arrays.asList(4, 9, i), Arrays.asList(built.span.order, built.span.end, built.span.index));
            assertSame(callback, built.callback);
            assertTrue(built.keepItems);
            assertEquals(Arrays.asList("lookup", "queries", "formatter", "clock"),
                    Arrays.asList(built.lookup, built.queries, built.formatter, built.clock));
        }
    }
}
