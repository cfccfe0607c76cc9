/*
 * Coroutine body that classifies the app at a stored index using a stored classifier. invoke makes
 * a fresh instance bound to the incoming continuation and runs its body at once. The body rethrows
 * any failure carried in the resumed value, then delegates to ClassifierDefaults.classify.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class TextClassificationLambda extends SuspendLambdaBase implements ContinuationFunction {
    public final Classifier classifier;
    public final int appIndex;

    public TextClassificationLambda(Classifier classifier, int appIndex, Continuation continuation) {
        // The arity of 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.classifier = classifier;
        this.appIndex = appIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutine = (CoroutineScope) obj;
        // A new instance per call keeps each run's continuation separate from the template object.
        return ((TextClassificationLambda) create((Continuation) obj2, coroutine)).invokeSuspend(CoroutineSingletons.COROUTINE_SUSPENDED);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Must run before classifying, so a failed resume aborts instead of classifying.
        JobHelper.throwOnFailure(obj);
        AppIndex appIndex = new AppIndex(this.appIndex);
        return ClassifierDefaults.classify(this.classifier, appIndex, null, false, 2);
    }

    @Override
    public final Continuation create(Continuation completion, Object continuation) {
        return new TextClassificationLambda(this.classifier, this.appIndex, completion);
    }
}
