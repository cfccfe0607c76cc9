package bitpit.launcher.icon.icon_pack.custom_icon

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.uploadTable

/** Uploads the custom icons: the rows of the database's CustomIcon table. */
class CustomIconUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = uploadTable("custom-icons", "CustomIcon")
}
