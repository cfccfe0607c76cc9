package app.core;

import android.content.Context;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import bitpit.launcher.R;
import kotlin.Unit;

// The types that ActionId's lambdas take and make.

/** androidx's ContextCompat.getDrawable. */
final class Drawables {
    static Drawable get(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}

/** androidx's ContextCompat.getColor. */
final class ColorResources {
    static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

/** A brand or search-provider icon: a foreground over its background, as an adaptive icon. */
final class LayeredIcon extends AdaptiveIconDrawable {
    LayeredIcon(Drawable background, Drawable foreground, boolean shaped, int mask) {
        super(background, foreground);
    }
}

/** An entry that also shows a detail after its title. */
final class DetailListEntry extends ListEntry {
    public final CharSequence detail;

    DetailListEntry(CharSequence title, CharSequence detail) {
        super(title);
        this.detail = detail;
    }
}

interface PendingAction {
    void perform();
}

interface DeferredAction {
    void execute();
}

interface ScheduledAction {
    void start();
}

final class MediaControllers {
    /** The controller's app and, when it plays something, the title. */
    static Object describe(MediaController controller) {
        MediaMetadata metadata = controller.getMetadata();
        String title = metadata == null ? null : metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        return title == null ? controller.getPackageName() : controller.getPackageName() + ": " + title;
    }
}

/** A dialog button that opens help article which: 1 gesture navigation, 2 restricted invites, 3 root access. */
final class LinkActions extends BaseEnum implements CodeHolder {
    static final String[] ARTICLES = {null, "https://help.app.example/article/gesture-navigation",
            "https://help.app.example/article/invite-restricted", "https://help.app.example/article/root-access"};
    final int which;

    LinkActions(int arity, int which, Object captured) {
        super(arity);
        this.which = which;
    }

    @Override
    public Object apply2(Object view) {
        UrlOpener.openUrl(((View) view).getContext(), ARTICLES[which]);
        return Unit.INSTANCE;
    }
}

/** The shortcut preview's tap: opens the system's choice of home app. */
final class PreviewActions extends BaseEnum implements CodeHolder {
    PreviewActions(int arity, Object captured) {
        super(arity);
    }

    @Override
    public Object apply2(Object view) {
        new LauncherHelper().chooseLauncher((View) view);
        return Unit.INSTANCE;
    }
}

/** Binds the shortcut preview layout: the launcher's icon, the label, and the tap action. */
final class PreviewBinding extends BaseEnum implements CodeHolder {
    final CodeHolder action;
    final CharSequence label;

    PreviewBinding(CodeHolder action, int mask, CharSequence label) {
        super(1);
        this.action = action;
        this.label = label;
    }

    @Override
    public Object apply2(Object view) {
        View root = (View) view;
        ((ImageView) root.findViewById(R.id.shortcut_preview_icon)).setImageResource(R.drawable.ic_launcher_foreground);
        ((TextView) root.findViewById(R.id.shortcut_preview_label)).setText(label);
        root.setOnClickListener(action::apply2);
        return Unit.INSTANCE;
    }
}

/** Where an app is added: the favorites on the home screen, or all apps. */
enum AppLocation {
    HOME,
    ALL
}
