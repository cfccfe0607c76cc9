/*
 * Final BaseAdapter that only passes its ValueSource to the superclass constructor.
 */
package app.core;

public final class SourceAdapter extends BaseAdapter {

    public SourceAdapter(ValueSource source) {
        super(source);
    }

}
