/*
 * Builds the licences preference screen, which has no child screens. build makes a titled,
 * expandable ScreenBuilder over the given builder and adds one item per string in LIBRARIES. It
 * then attaches the finished node to that builder and returns it.
 */
package app.core;

import bitpit.launcher.R;

import java.util.Collections;
import java.util.List;

/**
 * The open-source licences screen: one item per library the app is built with, naming its licence.
 */
final class LicensesScreen extends BaseScreen {
    private static final int[] LIBRARIES = {
            R.string.license_kotlin, R.string.license_kotlinx_coroutines, R.string.license_koin, R.string.license_gson};

    LicensesScreen(AppContext appContext, String id) {
        super(appContext, id);
    }

    @Override
    public String getKey() {
        return "pref_screen_licenses";
    }

    @Override
    public List getChildren() {
        return Collections.emptyList();
    }

    @Override
    public ScreenNode build(ScreenContext screenContext, ScreenBuilder builder) {
        ScreenBuilder screenBuilder = new ScreenBuilder(builder, appContext);
        screenBuilder.title = R.string.pref_licenses;
        screenBuilder.expandable = true;
        for (int library : LIBRARIES) {
            // The key is the string's resource entry name, such as license_kotlin.
            PreferenceItem item = new PreferenceItem(resources.getResourceEntryName(library));
            item.title = library;
            // Every library shows the same Apache 2 licence summary.
            item.summaryRes = R.string.license_apache_2;
            screenBuilder.add(item);
        }
        ScreenNode node = screenBuilder.build();
        builder.add(node);
        return node;
    }
}
