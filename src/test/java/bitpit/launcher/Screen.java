/*
 * Turns what an activity shows into text and an image for test output. texts walks a view tree
 * depth-first, collecting the text of each visible, non-empty TextView. describe joins the
 * window's texts with those of the latest dialog, if it is still showing, and the latest toast.
 * savePng renders the window's decor view into a PNG under target.
 */
package bitpit.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reads what a window shows, as the README's run command prints it. */
public final class Screen {
    private Screen() {}

    /** The texts of the visible text views under a view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so returning here skips its children
        // as well.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses count too; an empty one adds no text, but the walk
        // still continues below it.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so output order follows the tree, not the
            // screen position.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Prints the activity's texts, its showing dialog and the latest toast. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("screen: ").append(texts(activity.getWindow().getDecorView()));
        // The latest dialog may already be dismissed, so isShowing filters it out; the latest
        // toast is printed whenever one was ever shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("\ndialog: ").append(texts(dialog.getWindow().getDecorView()));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) sb.append("\ntoast: ").append(toast);
        return sb.toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window that has not been laid out gives a 1×1
        // image instead of failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
