package app.core;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog content that shows that something is loading: it makes a progress indicator for the
 * context it is given.
 */
public final class DialogTask extends BaseEnum implements CodeHolder {
    public DialogTask(int arity, int caseId, Object captured) {
        super(arity);
    }

    @Override
    public Object apply2(Object context) {
        ProgressBar progress = new ProgressBar((Context) context);
        progress.setIndeterminate(true);
        return progress;
    }
}
