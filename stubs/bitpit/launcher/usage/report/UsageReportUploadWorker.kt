package bitpit.launcher.usage.report

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** Upload stand-in: the usage report would go to a server that isn't here, so the work fails and nothing is sent. */
class UsageReportUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.failure()
}
