/*
 * Adapter that only hands its ValueSource to the BaseAdapter constructor.
 */
package app.core;

public final class HelpTypeAdapter extends BaseAdapter {
    public HelpTypeAdapter(ValueSource valueSource) {
        super(valueSource);
    }
}
