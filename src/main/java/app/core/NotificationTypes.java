package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import androidx.core.app.RemoteActionCompat;

import kotlin.Lazy;
import kotlin.LazyKt;

// The notification types: a notification's parts and actions, and the platform text classifier as the
// notification actions read it.

/** The text of a notification, and whether its actions were looked for. */
final class NotificationParts {
    final Lazy<AtomicBoolean> handled = LazyKt.lazy(AtomicBoolean::new);
    final CharSequence text;

    NotificationParts(CharSequence text) {
        this.text = text;
    }
}

/** An action offered on a notification. */
final class NotificationAction {
    final Object key;
    final CharSequence title;
    final Drawable icon;
    final PendingIntent intent;

    NotificationAction(Object key, CharSequence title, Drawable icon, PendingIntent intent) {
        this.key = key;
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }
}

/** Comparators of the code's lambdas; 28 puts the links that the classifier is surest of first. */
final class LambdaComparator implements Comparator<Object> {
    final int id;

    LambdaComparator(int id) {
        this.id = id;
    }

    @Override
    public int compare(Object a, Object b) {
        return Float.compare(((DetectedLink) b).topScore(), ((DetectedLink) a).topScore());
    }
}

/** A map of a link's scores, by entity type. */
class CompactMap<K, V> extends HashMap<K, V> {
}

final class CompactArrayMap<K, V> extends CompactMap<K, V> {
}

/** The text classifier of a context, as TextClassificationManager hands it out. */
final class ClassifierStore {
    static final Object LOCK = new Object();
    static final WeakHashMap INSTANCES = new WeakHashMap();
    private final Context context;

    ClassifierStore(Context context) {
        this.context = context;
    }

    LinkClassifier getClassifier() {
        return new LinkClassifier(context.getSystemService(TextClassificationManager.class).getTextClassifier());
    }
}

/** Finds links in a text and the actions for a link, through the platform's text classifier. */
final class LinkClassifier {
    private final TextClassifier classifier;

    LinkClassifier(TextClassifier classifier) {
        this.classifier = classifier;
    }

    LinksResult generateLinks(LinksRequest request) {
        TextLinks links = PlatformApi.generateLinks(classifier,
                new TextLinks.Request.Builder(request.text).setEntityConfig(LinksRequest.DEFAULT_OPTIONS).build());
        LinksResult result = new LinksResult();
        for (TextLinks.TextLink link : links.getLinks()) {
            LinkScores scores = new LinkScores();
            for (int i = 0; i < PlatformApi.getEntityCount(link); i++) {
                String type = PlatformApi.getEntity(link, i);
                scores.entityTypes.add(type);
                scores.scoreMap.put(type, PlatformApi.getConfidenceScore(link, type));
            }
            result.links.add(new DetectedLink(link.getStart(), link.getEnd(), scores));
        }
        return result;
    }

    ClassificationResult classifyText(ClassificationRequest request) {
        ClassificationResult result = new ClassificationResult();
        for (android.app.RemoteAction action : classifier.classifyText(
                new android.view.textclassifier.TextClassification.Request.Builder(request.text, request.startIndex, request.endIndex)
                        .setReferenceTime(Instant.ofEpochMilli(request.referenceTime).atZone(ZoneId.systemDefault()))
                        .build()).getActions()) {
            result.actions.add(RemoteActionCompat.createFromRemoteAction(action));
        }
        return result;
    }
}

final class LinksRequest {
    /** The classifier's own choice of entity types. */
    static final TextClassifier.EntityConfig DEFAULT_OPTIONS = TextClassifier.EntityConfig.createWithHints(null);
    final CharSequence text;

    LinksRequest(CharSequence text) {
        this.text = text;
    }
}

final class LinksResult {
    final List<DetectedLink> links = new ArrayList<>();
}

/** A link found in a text: its range and the entity types it may be, the likeliest first. */
final class DetectedLink {
    final int start;
    final int end;
    final LinkScores scores;

    DetectedLink(int start, int end, LinkScores scores) {
        this.start = start;
        this.end = end;
        this.scores = scores;
    }

    float topScore() {
        return scores.entityTypes.isEmpty() ? 0F : scores.scoreMap.get(scores.entityTypes.get(0));
    }
}

final class LinkScores {
    final ArrayList<String> entityTypes = new ArrayList<>();
    final CompactArrayMap<String, Float> scoreMap = new CompactArrayMap<>();
}

/** A range of a text to classify, at a reference time in epoch milliseconds. */
final class ClassificationRequest {
    CharSequence text;
    int startIndex;
    int endIndex;
    Long referenceTime;

    ClassificationRequest(int mask) {
    }
}

final class ClassificationResult {
    final List<RemoteActionCompat> actions = new ArrayList<>();
}

interface HeaderDecodedListener extends ImageDecoder.OnHeaderDecodedListener {
}

interface ItemConsumer extends Consumer {
}

interface IntMapper extends IntFunction {
}
