package app.core;

import kotlin.coroutines.Continuation;

/**
 * A concrete {@link ContinuationBase} that re-enters its owner when resumed.
 */
public final class ResumeTask extends ContinuationBase {
	/** The object whose suspending call this continues. */
	public final OwnerType parent;

	/** The value handed to {@link #invokeSuspend(Object)}. */
	public Object result;

	public OwnerType owner;

	public int flags;

	public ResumeTask(OwnerType parent, Continuation completion) {
		super(completion);
		this.parent = parent;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		// Stored before continueWith runs, so the owner can read the resumed value from this task.
		this.result = value;
		// Set the high bit before re-entering the owner.
		this.flags |= 0x80000000;
		return parent.continueWith(this);
	}
}
