package app.core;

/**
 * A field's protobuf tag, kept among the field's properties.
 */
public final class FieldKey {
    public final int tag;

    public FieldKey(int tag) {
        this.tag = tag;
    }
}
