/*
 * Abstract accessor declaring object put and get operations, with two shared implementations
 * created once in the static initializer.
 */
package app.core;

public abstract class MemoryAccessor {
    public static final ObjectAccessorImpl OBJECT_ACCESSOR;
    public abstract void putObject(Object p1, long p2, Object p3);


    public static final DefaultAccessorImpl DEFAULT_ACCESSOR;
    public abstract void getObject(long p1, Object p2);


    static {
        OBJECT_ACCESSOR = new ObjectAccessorImpl();
        DEFAULT_ACCESSOR = new DefaultAccessorImpl();
    }
}
