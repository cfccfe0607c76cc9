/*
 * Multiplies as BigInteger, so value * multiplier can't overflow a long before the division.
 */
package app.core;

import android.os.Build;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Time scaling without overflow.
 */
public final class ScaleMath {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private ScaleMath() {
    }

    /** value * multiplier / divisor, rounded as mode says. */
    public static long scaleValue(long value, long multiplier, long divisor, RoundingMode mode) {
        BigDecimal product = new BigDecimal(BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier)));
        // Scale 0 rounds to a whole number by mode: 7 * 3 / 2 = 10.5 gives 11 with HALF_UP and 10
        // with DOWN. A divisor of 0 throws ArithmeticException.
        return product.divide(BigDecimal.valueOf(divisor), 0, mode).longValue();
    }
}
