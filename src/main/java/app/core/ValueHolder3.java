/*
 * Holds one ValueBox reference, fixed at construction because the field is final.
 */
package app.core;

public final class ValueHolder3 {

    public final ValueBox value;

    public ValueHolder3(ValueBox value) {
        this.value = value;
    }

}
