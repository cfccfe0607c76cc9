/*
 * Final subclass of JSONObject that adds no members and inherits all behaviour.
 */
package app.core;

import org.json.JSONObject;

public final class SafeJsonObject extends JSONObject {
}
