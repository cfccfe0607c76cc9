/*
 * Groups five dependencies in one object; the constructor sets each final field once, so readers
 * always see the same references.
 */
package app.core;

/**
 * Holds five dependencies.
 */
public final class ServiceBundle {
	public final AppScope firstDep;
	public final DepB secondDep;
	public final DepC thirdDep;
	public final DepD fourthDep;
	public final DepE fifthDep;

	/**
	 * Arguments are stored as given, with no null checks.
	 */
	public ServiceBundle(AppScope firstDep, DepB secondDep, DepC thirdDep, DepD fourthDep, DepE fifthDep) {
		this.firstDep = firstDep;
		this.secondDep = secondDep;
		this.thirdDep = thirdDep;
		this.fourthDep = fourthDep;
		this.fifthDep = fifthDep;
	}
}
