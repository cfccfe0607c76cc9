/*
 * Holds a list of help items and an integer order, both fixed once set by the constructor.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class HelpSection {
    public final List items;
    public final int order;

    public HelpSection(ArrayList items, int order) {
        this.items = items;
        this.order = order;
    }
}
