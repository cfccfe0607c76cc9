/*
 * Writes and reads object fields at raw offsets through sun.misc.Unsafe, whose instance the class
 * initializer fetches once by reflection, before either method can run.
 */
package app.core;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/**
 * Reads and writes object fields at raw offsets, through the platform's Unsafe.
 */
public class ObjectAccessorImpl extends MemoryAccessor {
    static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            // get(null) works because theUnsafe is a static field; setAccessible must come first,
            // as the field is private.
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Failure aborts class initialization rather than leaving UNSAFE null.
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }

    @Override
    public void getObject(long offset, Object target) {
        UNSAFE.getObject(target, offset);
    }
}
