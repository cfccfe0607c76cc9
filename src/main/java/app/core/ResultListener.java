/*
 * Callback taking a kotlin Result that holds either a value or a failure.
 */
package app.core;

import kotlin.Result;

public interface ResultListener {
    void onResult(Result result);
}
