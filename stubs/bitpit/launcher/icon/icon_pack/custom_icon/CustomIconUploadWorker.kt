package bitpit.launcher.icon.icon_pack.custom_icon

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** Upload stand-in: the custom icons would go to a server that isn't here, so the work fails and nothing is sent. */
class CustomIconUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.failure()
}
