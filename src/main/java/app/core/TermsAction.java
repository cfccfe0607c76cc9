package app.core;

import android.view.View;
import kotlin.Unit;

/**
 * The advanced screen's terms of service item: opens the terms page. id is the body's number in
 * its compiled group.
 */
final class TermsAction extends BaseEnum implements CodeHolder {
    final int id;
    final AdvancedPreferenceScreen screen;

    TermsAction(int id, AdvancedPreferenceScreen screen) {
        super(1);
        this.id = id;
        this.screen = screen;
    }

    @Override
    public Object apply2(Object view) {
        UrlOpener.openUrl(((View) view).getContext(), screen.settings.termsUrl);
        return Unit.INSTANCE;
    }
}
