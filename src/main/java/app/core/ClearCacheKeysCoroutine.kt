/*
 * Reads all cached entries on the IO dispatcher, then snoozes each entry's notification key
 * through the cache's listener.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearCacheKeysCoroutine(
  private val cache: ListenerCache,
) {
  suspend fun run() {
    val entries = withContext(Dispatchers.IO) { cache.readAll() }
    entries.forEach { entry ->
      val key = entry.notification.key
      NotificationApi.snoozeNotification(
        cache.listener,
        key,
      )
    }
  }
}
