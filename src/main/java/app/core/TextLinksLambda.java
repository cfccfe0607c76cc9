/*
 * Coroutine body that asks the data source's listener for its classifier and classifies the app at
 * the request's index. invoke builds a fresh instance for the given continuation and runs it
 * straight away. The classifier and index are read when the body runs, not when the lambda is
 * constructed.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class TextLinksLambda extends SuspendLambdaBase implements ContinuationFunction {
    public final ToggleTextAction dataSource;
    public final RequestHolder request;

    public TextLinksLambda(ToggleTextAction dataSource, RequestHolder request, Continuation continuation) {
        super(2, continuation);
        this.dataSource = dataSource;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutine = (CoroutineScope) obj;
        return ((TextLinksLambda) create((Continuation) obj2, coroutine)).invokeSuspend(CoroutineSingletons.COROUTINE_SUSPENDED);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JobHelper.throwOnFailure(obj);
        // The listener is cast to AppInfoProvider, so a listener of any other type throws
        // ClassCastException here.
        Classifier classifier = ((AppInfoProvider) this.dataSource.listener).getClassifier();
        // The index is read from the shared request at run time, so changes made after
        // construction are seen.
        AppIndex appIndex = new AppIndex(this.request.index);
        return classifier.classify(appIndex, null, false);
    }

    @Override
    public final Continuation create(Continuation completion, Object continuation) {
        return new TextLinksLambda(this.dataSource, this.request, completion);
    }
}
