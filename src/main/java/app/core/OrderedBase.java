package app.core;

import lombok.RequiredArgsConstructor;

/**
 * Base type ordered by ascending order value.
 */
@RequiredArgsConstructor
public abstract class OrderedBase implements Ordered {
	
	public final int order;
	
	@Override
	public final int compareTo(Object other) {
		OrderedBase base = (OrderedBase) other;
		// The other object must be an OrderedBase, or ClassCastException is thrown.
		return order - base.order;
	}
}
