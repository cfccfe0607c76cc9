/*
 * Shows only a text view holding the batched-notifications title string; no notification data is
 * read or listed here.
 */
package bitpit.launcher.notification.batching

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** The notifications held back to be shown together. */
class BatchedNotificationsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(bitpit.launcher.R.string.batched_notifications_title) })
    }
}
