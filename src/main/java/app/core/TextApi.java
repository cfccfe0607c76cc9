/*
 * Static pass-through helpers over Android text classification, precomputed-text parameters,
 * typeface spans and job scheduling builders. Apart from two empty methods, each one forwards its
 * arguments to a single platform call and returns that call's result, or nothing for the void
 * ones. No state is kept between calls, so they can be used in any order the underlying builders
 * accept. Setters return whatever the platform setter returns, so callers can keep chaining on the
 * builder.
 */
package app.core;

import android.app.job.JobInfo;
import android.graphics.Typeface;
import android.net.NetworkRequest;
import android.os.LocaleList;
import android.text.PrecomputedText;
import android.text.SpannedString;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class TextApi {
    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static int getLinkStart(TextLinks.TextLink textLink) {
        return textLink.getStart();
    }

    public static int getLinkEnd(TextLinks.TextLink textLink) {
        return textLink.getEnd();
    }

    /**
     * Always passes null for the locale list, unlike setDefaultLocalesList, which forwards the
     * caller's list for link requests.
     */
    public static TextClassification.Request.Builder setDefaultLocales(TextClassification.Request.Builder builder) {
        return builder.setDefaultLocales(null);
    }

    public static List getActions(TextClassification textClassification) {
        List actions = textClassification.getActions();
        return actions;
    }

    /**
     * The request spans the text from index 0 to i as its end index, so i must lie within the text
     * length; for example, i = 5 on "hello world" covers "hello".
     */
    public static TextClassification.Request.Builder newRequestBuilder(int i, CharSequence charSequence) {
        return new TextClassification.Request.Builder(charSequence, 0, i);
    }

    public static int getHyphenationFrequency(PrecomputedText.Params params) {
        return params.getHyphenationFrequency();
    }

    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }

    /**
     * The three collections go to the platform factory in order as hints, included entity types
     * and excluded entity types, so swapping arguments changes which entities are detected.
     */
    public static TextClassifier.EntityConfig createEntityConfigFromCollections(Collection collection, Collection collection2, Collection collection3) {
        TextClassifier.EntityConfig create = TextClassifier.EntityConfig.create(collection, collection2, collection3);
        return create;
    }

    public static PrecomputedText.Params.Builder setTextDirection(PrecomputedText.Params.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        PrecomputedText.Params.Builder textDirection = builder.setTextDirection(textDirectionHeuristic);
        return textDirection;
    }

    /**
     * The flag is always set to true; this helper offers no way to turn it off.
     */
    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    /**
     * With an explicit list, only the entity types in the list are considered, ignoring the
     * classifier's defaults.
     */
    public static TextClassifier.EntityConfig createEntityConfig(ArrayList arrayList) {
        TextClassifier.EntityConfig createWithExplicitEntityList = TextClassifier.EntityConfig.createWithExplicitEntityList(arrayList);
        return createWithExplicitEntityList;
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static TextClassification.Request.Builder setReferenceTime(TextClassification.Request.Builder builder, ZonedDateTime zonedDateTime) {
        TextClassification.Request.Builder referenceTime = builder.setReferenceTime(zonedDateTime);
        return referenceTime;
    }

    public static TextLinks.Request.Builder newTextLinksBuilder(SpannedString spannedString) {
        return new TextLinks.Request.Builder(spannedString);
    }

    public static TextPaint getTextPaint(PrecomputedText.Params params) {
        TextPaint textPaint = params.getTextPaint();
        return textPaint;
    }

    /**
     * Unlike setDefaultLocales above, this forwards the caller's locale list unchanged.
     */
    public static TextLinks.Request.Builder setDefaultLocalesList(TextLinks.Request.Builder builder, LocaleList localeList) {
        return builder.setDefaultLocales(localeList);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static TextLinks.Request.Builder setEntityConfig(TextLinks.Request.Builder builder, TextClassifier.EntityConfig entityConfig) {
        TextLinks.Request.Builder entityConfig2 = builder.setEntityConfig(entityConfig);
        return entityConfig2;
    }
}
