/*
 * Checks that the wrapper returns the same content URI, description and link URI objects it was
 * built with, and that permission calls reach the platform object's URI token. A recording proxy
 * is put in the token's place. Permission is then requested through the wrapper and released
 * through a second wrapper around the same platform object, so the token must see take and then
 * release, in that order.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

import com.android.internal.inputmethod.IInputContentUriToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputContentInfoWrapperTest {

    @Test
    public void handsTheContentThroughAndAsksForThePermission() {
        Uri content = Uri.parse("content://bitpit.launcher.files/sticker/1");
        ClipDescription description = new ClipDescription("sticker", new String[]{"image/png"});
        Uri link = Uri.parse("https://example.com/sticker/1");
        InputContentInfoWrapper wrapper = new InputContentInfoWrapper(content, description, link);
        assertSame(content, wrapper.getContentUri());
        assertSame(description, wrapper.getDescription());
        assertSame(link, wrapper.getLinkUri());

        // The system hands the platform object a token for the URI; the permission calls reach it.
        InputContentInfo info = (InputContentInfo) wrapper.unwrap();
        List<String> calls = new ArrayList<>();
        // The proxy adds each method name to calls and returns null for every call.
        ReflectionHelpers.setField(info, "mUriToken", Proxy.newProxyInstance(IInputContentUriToken.class.getClassLoader(),
                new Class<?>[]{IInputContentUriToken.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        wrapper.requestPermission();
        ((InputContentInfo) new InputContentInfoWrapper(info).unwrap()).releasePermission();
        assertEquals(List.of("take", "release"), calls);
    }
}
