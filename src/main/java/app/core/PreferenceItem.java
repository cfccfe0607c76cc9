package app.core;

/**
 * One settings entry: its title, icon and summary (text, or a string resource), and the action
 * that a click runs with the clicked view.
 */
public final class PreferenceItem {
    public final String key;
    public int title;
    public int icon;
    public String summary;
    public int summaryRes;
    public CodeHolder action;

    public PreferenceItem(String key) {
        this.key = key;
    }
}
