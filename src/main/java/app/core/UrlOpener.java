package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener {
    private UrlOpener() {
    }

    /** Opens url in the app that views it, a browser as a rule. */
    public static void openUrl(Context context, String url) {
        IntentLauncher.launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
    }
}
