package app.core;

import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

// The arcade game's session, its haptic effects and the home screen it runs on.

/** A game's score and the ball's progress out of total; listeners are the games it serves. */
final class GameSession {
    final List<Object> listeners = new ArrayList<>();
    int score;
    float progress;
    float total = 1000F;
}

/** Makes haptic effects: spec adds the segments of the effect's composition to a CurveBuilder. */
class TransitionProvider {
    ViewTransition create(int mask, CodeHolder spec) {
        CurveBuilder curve = new CurveBuilder();
        spec.apply2(curve);
        return new ViewTransition(curve.composition.compose());
    }
}

/** A haptic effect, played by the vibrator of the view's context. */
final class ViewTransition {
    final VibrationEffect effect;

    ViewTransition(VibrationEffect effect) {
        this.effect = effect;
    }

    void start(View view) {
        view.getContext().getSystemService(Vibrator.class).vibrate(effect);
    }
}

/** A raw entry as it is loaded; disabled entries are not shown. */
final class RawEntry {
    final String id;
    final boolean disabled;

    RawEntry(String id, boolean disabled) {
        this.id = id;
        this.disabled = disabled;
    }
}

/** A loaded entry, kept for the list. */
final class EntryHolder {
    final RawEntry entry;

    EntryHolder(RawEntry entry) {
        this.entry = entry;
    }
}

final class EntryConverter {
    static Object convert(RawEntry entry) {
        return new EntryHolder(entry);
    }
}
