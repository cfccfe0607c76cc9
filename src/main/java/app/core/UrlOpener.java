package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener implements CodeHolder {
    private final Context context;
    private final String url;

    /** A link's action: opens url when it is run. */
    public UrlOpener(Context context, int id, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public Object apply2(Object view) {
        openUrl(context, url);
        return kotlin.Unit.INSTANCE;
    }

    /** Opens url in the app that views it, a browser as a rule. */
    public static void openUrl(Context context, String url) {
        IntentLauncher.launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
    }
}
