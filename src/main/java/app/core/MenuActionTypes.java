package app.core;


// The pieces that the select-by-title menu action and its classify lambdas use.

/** The menu's adapter, handed to a clicked action. */
class ActionAdapter {
}

/** The menu actions' kinds. */
final class ActionKinds {
    static final Companion Companion = new Companion();

    static final class Companion {
    }
}

/** What a menu action's listener is told through. */
interface ActionListener {
}

/** A listener that has the app classifier. */
interface AppInfoProvider {
    Classifier getClassifier();
}

/** Classifies the app at an index; the hint and the flag are the classifier's to read. */
abstract class Classifier {
    abstract Object classify(AppIndex index, Object hint, boolean flag);
}

/** An app's position in the list the classifier reads. */
final class AppIndex {
    final int value;

    AppIndex(int value) {
        this.value = value;
    }
}

/** A request that RequestFactory makes: the index of the app it is for. */
final class RequestHolder {
    final int index;

    RequestHolder(int index) {
        this.index = index;
    }
}

final class ClassifierDefaults {
    private ClassifierDefaults() {
    }

    /** classify with Kotlin's default-argument mask: bit 1 leaves the hint to its default, null. */
    static Object classify(Classifier classifier, AppIndex index, Object hint, boolean flag, int mask) {
        if ((mask & 2) != 0) {
            hint = null;
        }
        return classifier.classify(index, hint, flag);
    }
}
