package app.core;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content that a keyboard commits: its URI, description and link, the platform object that
 * carries them, and the read permission on the URI.
 */
public interface ContentInfoAccess {

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object unwrap();

    void requestPermission();
}
