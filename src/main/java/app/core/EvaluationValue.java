/*
 * Wraps an evaluated value with a DataType tag and converts it on demand. The factories tag raw
 * values, and parseNumber reads decimal or 0x/0X hexadecimal text. The accessors coerce across
 * types, falling back to fixed defaults where a parse fails. Boolean and NULL results reuse shared
 * constants. compareTo picks its rule from the receiver's type and converts the other operand to
 * that type.
 */
package app.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Data;

/**
 * The value after the expression is evaluated.
 *
 */
@Data
public final class EvaluationValue implements Comparable<EvaluationValue> {
	/**
	 * ofBoolean and nullValue return these shared instances and never allocate new ones.
	 */
	public static final EvaluationValue NULL_VALUE = new EvaluationValue(null, DataType.NULL);
	public static final EvaluationValue TRUE_VALUE = new EvaluationValue(true, DataType.BOOLEAN);
	public static final EvaluationValue FALSE_VALUE = new EvaluationValue(false, DataType.BOOLEAN);
	
	/**
	 * The raw payload's Java type is implied by dataType, and the accessors cast it without
	 * checking.
	 */
	private final Object value;
	private final DataType dataType;
	private static final Boolean nullBoolean = null;
	/**
	 * getList and getMap return these cached immutable empties for NULL values.
	 */
	private static final List<EvaluationValue> emptyList;
	private static final Map<String, EvaluationValue> emptyMap;

	static{
		emptyList = Collections.emptyList();
		emptyMap = Collections.emptyMap();
	}


		/**
		 * Deprecated since 3.3.0 and marked for removal; converts the value with the evaluator's strategy.
		 *
		 * @param value     The value to be evaluated. It can be of any data type.
		 * @param evaluator The evaluator whose strategy converts the value.
		 */
		@Deprecated(forRemoval = true, since = "3.3.0")
		public EvaluationValue(Object value, Evaluator evaluator) {
			// Copies the strategy's result, so this instance equals what evaluate would return,
			// since Lombok's equals compares value and dataType.
			EvaluationValue converted = evaluator.getStrategy().evaluate(value, evaluator);
			this.value = converted.getValue();
			this.dataType = converted.getDataType();
		}
		private EvaluationValue(Object value, DataType dataType) {
			this.dataType = dataType;
			this.value = value;
		}
		public static EvaluationValue evaluate(Object value, Evaluator evaluator) {
			return evaluator.getStrategy().evaluate(value, evaluator);
		}
		public static EvaluationValue ofStructure(Map<?, ?> value) {
			return new EvaluationValue(value, DataType.STRUCTURE);
	}public static EvaluationValue ofBinary(Object value) {
			return new EvaluationValue(value, DataType.BINARY);
	}

	public static EvaluationValue ofArray(List<?> value) {
			return new EvaluationValue(value, DataType.ARRAY);
	}
		public static EvaluationValue ofDuration(Duration value) {
			return new EvaluationValue(value, DataType.DURATION);
	}
		public static EvaluationValue ofExpressionNode(ExpressionNode value) {
			return new EvaluationValue(value, DataType.EXPRESSION_NODE);
	}
		public static EvaluationValue ofNumber(BigDecimal value) {
			return new EvaluationValue(value, DataType.NUMBER);
	}
		/**
		 * Only Boolean.TRUE maps to TRUE_VALUE. Both null and false give FALSE_VALUE, so
		 * ofBoolean(null) is never NULL_VALUE.
		 */
		public static EvaluationValue ofBoolean(Boolean value) {
			return Optional.ofNullable(value)
					.filter(Boolean.TRUE::equals)
					.map(v -> TRUE_VALUE)
					.orElse(FALSE_VALUE);
	}
		public static EvaluationValue ofDateTime(Instant value) {
			return new EvaluationValue(value, DataType.DATE_TIME);
	}
		public static EvaluationValue parseNumber(String value, MathContext mathContext) {
			BigDecimal bigDecimalValue;
			// For example, "0x1F" drops the prefix and parses "1F" in base 16 to 31, which is then
			// rounded to mathContext. Other text, such as "1.5e3", goes to the BigDecimal string
			// constructor. Malformed text throws NumberFormatException.
			if (value.startsWith("0x") || value.startsWith("0X")) {
				final String hexDigits = value.substring(2);
				final BigInteger longValue = new BigInteger(hexDigits, 16);
				bigDecimalValue = new BigDecimal(longValue, mathContext);
			} else {
				bigDecimalValue = new BigDecimal(value, mathContext);
			}
			return EvaluationValue.ofNumber(bigDecimalValue);
		}

	public static EvaluationValue ofString(String value) {
			return new EvaluationValue(value, DataType.STRING);
	}
		@Deprecated(forRemoval = true, since = "3.3.0")
		public static EvaluationValue nullValue() {
			return NULL_VALUE;
		}
	public Map<String, EvaluationValue> getMap() {
			// The cast is unchecked, so entries are not verified to be EvaluationValue; types
			// other than STRUCTURE get an immutable empty map.
			return isStructure() ? (Map<String, EvaluationValue>) value
					: isNull() ? emptyMap
					: Collections.emptyMap();
	}
		/**
		 * The cast is unchecked; types other than ARRAY get an immutable empty list.
		 */
		public List<EvaluationValue> getList() {
			return isArray() ? (List<EvaluationValue>) value
					: isNull() ? emptyList
					: Collections.emptyList();
		}
	public boolean isNull() {
		return getDataType() == DataType.NULL;
	}
	public Duration durationValue() {
		try {
			return switch (getDataType()) {
				case DURATION -> (Duration) value;
				// STRING expects ISO-8601 text such as "PT2S". NUMBER is read as milliseconds with
				// the fraction truncated, so 1500.9 gives 1500 ms. Unparseable text falls through
				// to ZERO.
				case STRING -> Duration.parse((String) value);
				case NUMBER -> Duration.ofMillis(((BigDecimal) value).longValue());
				default -> Duration.ZERO;
			};
		} catch (DateTimeException e) {

			// Invalid format
		}
		return Duration.ZERO;
	}
	public boolean isDuration() {
		return getDataType() == DataType.DURATION;
	}
	public boolean isNumber() {
		return getDataType() == DataType.NUMBER;
	}
	public BigDecimal numberValue() {
		return switch (getDataType()) {
			case NUMBER -> (BigDecimal) value;
			// Gives ONE only for text equal to "true", ignoring case, so the string "5" gives ZERO
			// and not 5.
			case STRING -> Boolean.parseBoolean((String) value) ? BigDecimal.ONE
					: BigDecimal.ZERO;
			case BOOLEAN -> Boolean.TRUE.equals(value) ? BigDecimal.ONE
					: BigDecimal.ZERO;
            // NULL is the only type that yields null here. All other unlisted types give ZERO.
            case NULL -> null;
            default -> BigDecimal.ZERO;
		};
	}
	public boolean isArray() {
		return getDataType() == DataType.ARRAY;
	}
	public boolean isBoolean() {
		return getDataType() == DataType.BOOLEAN;
	}
	public Boolean booleanValue() {
		return switch (getDataType()) {
			case BOOLEAN -> (Boolean) value;
			case STRING -> Boolean.parseBoolean((String) value);
			// Any non-zero number is true. compareTo ignores scale, so 0.00 counts as false.
			case NUMBER -> numberValue().compareTo(BigDecimal.ZERO) != 0;
			// Returns a null Boolean, so a caller that unboxes it will throw a
			// NullPointerException.
			case NULL -> nullBoolean;
			default -> Boolean.FALSE;
		};
	}public boolean isExpressionNode() {
		return getDataType() == DataType.EXPRESSION_NODE;
	}public boolean isBinary() {
		return getDataType() == DataType.BINARY;
	}

	public ExpressionNode expressionNodeValue() {
			return isExpressionNode() ? (ExpressionNode) getValue() : null;
	}
	
	public boolean isString() {
		return getDataType() == DataType.STRING;
	}
	public boolean isStructure() {
		return getDataType() == DataType.STRUCTURE;
	}
	/**
	 * For example, NUMBER 1 against STRING "true" gives 0, because numberValue turns "true" into
	 * ONE.
	 */
	@Override
	public int compareTo(EvaluationValue other) {
		return switch (getDataType()) {
			case DURATION -> durationValue().compareTo(other.durationValue());
			case DATE_TIME -> Comparisons.compare(instantValue(), other.instantValue());
			case NUMBER -> numberValue().compareTo(other.numberValue());
			case NULL -> throw new NullPointerException("Can not compare a null value");
			case BOOLEAN -> booleanValue().compareTo(other.booleanValue());
			// STRING, ARRAY, STRUCTURE, EXPRESSION_NODE and BINARY compare by the lexicographic
			// order of their stringValue text.
			default -> stringValue().compareTo(other.stringValue());
		};
	}

	public Instant instantValue() {
		try {
			return switch (getDataType()) {
				case DATE_TIME -> (Instant) value;
				// STRING is parsed as an ISO-8601 instant. NUMBER below is epoch milliseconds
				// truncated to a long. Bad text and other types give EPOCH.
				case STRING -> Instant.parse((String) value);
				case NUMBER -> Instant.ofEpochMilli(((BigDecimal) value).longValue());
				default -> Instant.EPOCH;
			};
		} catch (DateTimeException e) {

			// Invalid format
		}
		return Instant.EPOCH;
	}


	public String stringValue() {
		return switch (getDataType()) {
			case NULL -> null;
			// toPlainString avoids exponent notation, so a BigDecimal of 1E+3 renders as "1000".
			case NUMBER -> ((BigDecimal) value).toPlainString();
			default -> value.toString();
		};
	}

	public boolean isDateTime() {
		return getDataType() == DataType.DATE_TIME;
	}
	
	public enum DataType {
		STRING, NUMBER, BOOLEAN, DATE_TIME, DURATION, ARRAY, STRUCTURE, EXPRESSION_NODE, NULL, BINARY
	}
}
