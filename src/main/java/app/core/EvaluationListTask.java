/*
 * Turns a list of items into a list of per-item evaluation tasks inside a suspendable body. invoke
 * gets a fresh copy bound to the given continuation from create, then runs invokeSuspend on it,
 * and the task list is the result. Every task shares the same callback, keepItems flag and context
 * options, and gets its own Span.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspendable task that creates one evaluation item task for each entry of the item list.
 */
public final class EvaluationListTask extends SuspendLambdaBase implements ContinuationFunction {
	public final List<?> items;
	public final EvaluationContext context;
	public final ItemCallback callback;
	public final Span span;
	public final boolean keepItems;

	public EvaluationListTask(ArrayList<?> items, EvaluationContext context, ItemCallback callback, Span span,
			boolean keepItems, Continuation continuation) {
		super(2, continuation);
		this.items = items;
		this.context = context;
		this.callback = callback;
		this.span = span;
		this.keepItems = keepItems;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((EvaluationListTask) create((Continuation) continuation, scope))
				.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		JobHelper.throwOnFailure(result);
		// The list's starting capacity comes from the size of items, with 10 passed as the
		// default.
		ArrayList<EvaluationItemTask> tasks = new ArrayList<>(CollectionSizes.sizeOrDefault(items, 10));
		int index = 0;
		for (Object element : items) {
			int nextIndex = index + 1;
			// the item index must not overflow
			if (index < 0) {
				IndexChecks.throwIndexOverflow();
				throw null;
			}
			final Item item = (Item) element;
			// The Span keeps the parent's order and end and takes the zero-based item index as its
			// third value, so the third item gets index 2. The literal false is the same for every
			// task.
			tasks.add(new EvaluationItemTask(item, callback, item.getRecord(), new Span(span.order, span.end, index),
					false, keepItems, context.options.lookup, context.options.queries, context.options.formatter,
					context.options.clock));
			index = nextIndex;
		}
		return tasks;
	}

	@Override
	public final Continuation create(Continuation continuation, Object value) {
		// items is declared as List but the constructor needs an ArrayList; the cast holds because
		// the constructor only ever stores an ArrayList.
		return new EvaluationListTask((ArrayList<?>) items, context, callback, span, keepItems, continuation);
	}

}
