/*
 * Declares an interface that adds no methods to ExpressionBase, so implementing it adds only a
 * type.
 */
package app.core;

public interface ExpressionMarker extends ExpressionBase {

}
