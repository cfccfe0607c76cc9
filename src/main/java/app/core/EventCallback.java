/*
 * Declares one callback method that receives the arguments of an event.
 */
package app.core;

public interface EventCallback {

    void onEvent(EventArgs args);
}
