/*
 * Adapts the platform InputContentInfo to ContentInfoAccess. Every accessor and requestPermission
 * forward to one wrapped instance, and unwrap returns that same instance.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfoAccess {
    public final InputContentInfo mInputContentInfo;

    /**
     * Builds a new platform object from the content URI, its description and the link URI.
     */
    public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.mInputContentInfo = new InputContentInfo(uri, clipDescription, uri2);
    }

    /**
     * Wraps an existing object, which must be an InputContentInfo or the cast throws
     * ClassCastException.
     */
    public InputContentInfoWrapper(Object obj) {
        this.mInputContentInfo = (InputContentInfo) obj;
    }

    @Override
    public final Uri getContentUri() {
        return this.mInputContentInfo.getContentUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.mInputContentInfo.getDescription();
    }

    @Override
    public final Uri getLinkUri() {
        return this.mInputContentInfo.getLinkUri();
    }

    @Override
    public final Object unwrap() {
        return this.mInputContentInfo;
    }

    @Override
    public final void requestPermission() {
        this.mInputContentInfo.requestPermission();
    }
}
