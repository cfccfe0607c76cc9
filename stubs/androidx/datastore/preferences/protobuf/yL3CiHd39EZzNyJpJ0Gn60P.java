package androidx.datastore.preferences.protobuf;

/**
 * Stand-in for a message class of androidx datastore-preferences' own protobuf, under the name that
 * the code gives it (the library is not served here, and it has no class of this name): the code
 * only passes it around.
 */
public class yL3CiHd39EZzNyJpJ0Gn60P {
}
