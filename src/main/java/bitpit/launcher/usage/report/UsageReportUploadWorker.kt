package bitpit.launcher.usage.report

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.uploadTable

/** Uploads the usage report: the usage records of the database's Activity table. */
class UsageReportUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = uploadTable("usage-report", "Activity")
}
