package app.core;

import android.database.Cursor;

import java.io.ByteArrayInputStream;
import kotlin.Unit;
import org.koin.core.module.dsl.OptionDSLKt;

/** Stores a value in the target holder; what is stored depends on the mode. */
public final class ValueSetter extends BaseEnum implements CodeHolder {

    public final StateHolder target;
    public final int mode;

    public ValueSetter(StateHolder target, int mode) {
        super(1);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object apply2(Object value) {
        // Mode 0 reads a Cursor, 1 stores the value as is, 2 stores POSITIVE, and any other mode
        // stores NEGATIVE.
        switch (mode) {
            case 0: {
                // Reads the blob from the first row, if any.
                Cursor cursor = (Cursor) value;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("data15");
                    byte[] data = cursor.isNull(columnIndex) ? null : cursor.getBlob(columnIndex);
                    // A cursor with no rows or a null blob leaves target.value unchanged, yet
                    // Unit is still returned.
                    if (data != null) {
                        target.value = new ByteArrayInputStream(data);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                target.value = value;
                return Unit.INSTANCE;
            }
            default: {
                target.value = ButtonType.NEGATIVE;
                return Unit.INSTANCE;
            }
            case 2: {
                target.value = ButtonType.POSITIVE;
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Koin's onOptions: runs the option (a CodeHolder) on the entry's definition, then indexes its
     * secondary types and prepares it for creation at start when the option asks.
     */
    public static void bindTo(BindingEntry entry, Object option) {
        OptionDSLKt.onOptions(entry.definition, definition -> {
            ((CodeHolder) option).apply2(definition);
            return Unit.INSTANCE;
        });
    }
}
