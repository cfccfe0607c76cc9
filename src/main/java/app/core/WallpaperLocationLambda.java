/*
 * One class serves several callbacks, chosen by $arity. The default branch fills a dialog builder
 * with a title, two choices and a continue button, and the other branches set or clear the flag on
 * the shared FlagHolder. The button's handler is a new instance with $arity 7 over the same
 * FlagHolder, so pressing it sets that flag to true.
 */
package app.core;

import android.content.Context;
import android.view.View;

import bitpit.launcher.R;
import kotlin.Unit;

public final class WallpaperLocationLambda extends BaseEnum implements CodeHolder {

    public final int $arity;
    public final FlagHolder $tmp0;

    public WallpaperLocationLambda(FlagHolder flagHolder, int n) {
        super(1);
        $tmp0 = flagHolder;
        $arity = n;
    }

    @Override
    public final Object apply2(Object object) {
        // Any $arity other than 0 to 7 reaches default; 0 has an empty case and drops to the code
        // after the switch.
        switch (this.$arity) {
            default: {
                // Builds the wallpaper location choice dialog.
                DialogBuilder builder = (DialogBuilder) object;
                Context context = builder.context;
                builder.setTitle(context.getText(R.string.dialog_wallpaper_location_title));
                builder.config.cancelable = false;
                // The two choices get ids 1 and 2, for the home screen and the lock screen
                // entries.
                DialogBuilders.addChoice(builder, 1,
                        context.getText(R.string.dialog_wallpaper_location_home_screen), null, null, true, 444);
                DialogBuilders.addChoice(builder, 2,
                        context.getText(R.string.dialog_wallpaper_location_lock_screen), null, null, true, 444);
                DialogBuilders.addButton(builder, context.getText(R.string.button_continue),
                        new WallpaperLocationLambda(this.$tmp0, 7), 2);
                return Unit.INSTANCE;
            }
            case 7: {
                // Cases 2 to 7 and 0 cast the argument to View, so an argument that is not a View
                // throws ClassCastException before the flag is set.
                View view = (View) object;
                this.$tmp0.flag = true;
                return Unit.INSTANCE;
            }
            case 6: {
                View view = (View) object;
                this.$tmp0.flag = true;
                return Unit.INSTANCE;
            }
            case 5: {
                View view = (View) object;
                this.$tmp0.flag = true;
                return Unit.INSTANCE;
            }
            case 4: {
                View view = (View) object;
                this.$tmp0.flag = true;
                return Unit.INSTANCE;
            }
            case 3: {
                View view = (View) object;
                this.$tmp0.flag = true;
                return Unit.INSTANCE;
            }
            case 2: {
                View view = (View) object;
                this.$tmp0.flag = true;
                return Unit.INSTANCE;
            }
            case 1: {
                // Only case 1 takes a DialogEvent, and only it clears the flag to false.
                DialogEvent event = (DialogEvent) object;
                this.$tmp0.flag = false;
                return Unit.INSTANCE;
            }
            case 0:
        }
        // Reached only when $arity is 0, and sets the flag just as cases 2 to 7 do.
        View view = (View)object;
        this.$tmp0.flag = true;
        return Unit.INSTANCE;
    }
}
