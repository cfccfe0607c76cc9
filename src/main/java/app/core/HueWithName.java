/*
 * Immutable value that pairs a hue with a name and compares them field by field.
 */
package app.core;

import java.util.Objects;

public final class HueWithName {
    public final double hue;
    public final String name;
    public HueWithName(double hue, String name) {
        this.hue = hue;
        this.name = name;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HueWithName)) {
            return false;
        } else {
            HueWithName that = (HueWithName)other;
            double thisHue = this.hue;
            double thatHue = that.hue;
            // Double.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which
            // matches the bit-based hash below.
            if (Double.compare(thisHue, thatHue) != 0) {
                return false;
            } else {
                String thisName = this.name;
                String thatName = that.name;
                if (!Objects.equals(thisName, thatName)) {
                    return false;
                }
                return true;
            }
        }
    }
    @Override
    public final int hashCode() {
        long hueBits = Double.doubleToLongBits(this.hue);
        // Folds the 64 hue bits into an int by XOR-ing the high and low halves, multiplies that by
        // 31 and adds the name's hash.
        return this.name.hashCode() + (int) (hueBits ^ hueBits >>> 32) * 31;
    }
    @Override
    public final String toString() {
        return "HueWithName(hue=" + this.hue + ", name=" + this.name + ")";
    }
}
