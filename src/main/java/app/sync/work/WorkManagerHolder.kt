/*
 * Gives access to the WorkManager singleton returned by the no-argument getInstance().
 */
package app.sync.work

import androidx.work.WorkManager

class WorkManagerHolder {
    val workManager: WorkManager = WorkManager.getInstance()
}
