/*
 * Runs one of seventeen fixed actions, picked by a numeric id, on a target object that each branch
 * casts to the type it needs. The id and target are set at construction, so the callbacks,
 * adapters and screens that hold an instance repeat the same action each time they fire it. Most
 * branches return Unit. Id 4 returns a LiveData of a file Uri, id 15 returns a resolved theme
 * value, and the default branch returns an ImageSize. A target whose type does not match its id
 * throws ClassCastException only when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.checkContentUriTriggerWorkerLimits
import app.binding.ScrollIndicatorBinding
import app.chat.bubble.ContactListAdapter2 as ContactListAdapter
import app.chat.bubble.MediaGalleryAdapter
import app.chat.viewmodel.FileViewModel
import app.chat.viewmodel.ProfileViewModel
import app.chat.viewmodel.RemoveAvatarJob
import app.chat.viewmodel.SettingsViewModel
import app.image.ImageSize
import app.media.ToggleController
import app.permission.PermissionHost
import app.permission.PermissionRequest
import app.ui.AvatarListObserver
import app.ui.ScreenController
import app.util.LiveDataObserver
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.AvatarActivity
import chat.pechpech.view.ProfileActivity
import chat.pechpech.view.ProfileGroupActivity
import chat.pechpech.view.RegisterCityActivity
import chat.pechpech.view.RegisterNameActivity
import kotlinx.coroutines.launch
import java.io.File

class ActionTask(val id: Int, val target: Any) : () -> Any {
    /** The form the Java holders run it in (the gallery's camera tile). */
    fun run() {
        // The value invoke returns is dropped here, so calling run for id 4, id 15 or the default
        // branch loses its result.
        invoke()
    }

    override fun invoke(): Any {
        // Any id outside 0 to 15, including a negative one, falls to the else branch, which
        // expects a MediaGalleryAdapter.
        return when (id) {
            0 -> {
                val fragment = target as MediaPickerFragment
                val host = PermissionHost(fragment)
                val request = PermissionRequest(host)
                request.permissions = arrayOf("android.permission.CAMERA")
                request.iconsEnabled = true
                request.icons = intArrayOf(2131231302)
                request.message = host.context().getString(2131951703)
                request.messageEnabled = true
                request.setTitle(2131951704)
                request.onGranted = CameraPermissionCallback(fragment, 0)
                request.onDenied = CameraPermissionCallback(fragment, 1)
                // request() is called last so that the permissions, icons, message, title and both
                // outcome callbacks are already set when it runs. Mode 0 handles a grant and mode
                // 1 a denial.
                request.request()
                Unit
            }
            1 -> {
                val context: Context = target as FragmentActivity
                // Any exception, such as no app handling the VIEW intent, is printed and
                // swallowed, so the caller gets Unit either way.
                try {
                    val uri = Uri.parse("https://cafebazaar.ir/")
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            2 -> {
                (target as ActionSheetFragment).viewModel.load(null)
                Unit
            }
            3 -> {
                val controller = target as ToggleController
                if (controller.isShown) {
                    controller.hide()
                } else {
                    controller.show()
                }
                Unit
            }
            4 -> {
                val path = (target as FileViewModel).filePath
                // A null filePath becomes File(""), so a Uri is still built instead of the call
                // failing. A new LiveData is made on each call, holding only this Uri.
                val uri = Uri.fromFile(File(path ?: ""))
                MutableLiveData(uri)
            }
            5 -> {
                val continuation = target as WorkContinuationImpl
                val workManager = continuation.workManagerImpl
                // a continuation whose own ids are among its prerequisites has a cycle
                val visited = HashSet<String>()
                visited.addAll(continuation.ids)
                val prerequisites = WorkContinuationImpl.prerequisitesFor(continuation)
                var hasCycles = false
                val iterator = visited.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        visited.removeAll(continuation.ids)
                        break
                    }
                    if (prerequisites.contains(iterator.next())) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val database = workManager.workDatabase
                val configuration = workManager.configuration
                database.beginTransaction()
                // Both the limit check and processContinuation run inside one transaction. If
                // either throws, setTransactionSuccessful is skipped and endTransaction rolls back
                // before the exception propagates.
                val needsScheduling = try {
                    checkContentUriTriggerWorkerLimits(database, configuration, continuation)
                    val result = EnqueueRunnable.processContinuation(continuation)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens only after the commit, and only when processContinuation
                // reported that scheduling is needed.
                if (needsScheduling) {
                    Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
                }
                Unit
            }
            6 -> {
                val workManager = target as WorkManagerImpl
                val database = workManager.workDatabase
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 23) {
                    // cancel every job this app has pending in the JobScheduler
                    val context = workManager.applicationContext
                    // From API 34 the whole namespace is cancelled first. Jobs returned by
                    // getPendingJobs are then cancelled one by one. A null or empty list skips
                    // that loop.
                    if (sdkInt >= 34) {
                        (context.getSystemService("jobscheduler") as JobScheduler).forNamespace("androidx.work.systemjobscheduler").cancelAll()
                    }
                    val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                    val jobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                    if (jobs != null && !jobs.isEmpty()) {
                        for (job in jobs) {
                            SystemJobScheduler.cancelJobById(jobScheduler, job.id)
                        }
                    }
                }
                // reset the scheduled state of all work specs
                val dao = database.workSpecDao() as WorkSpecDao_Impl
                val db = dao.__db as WorkDatabase_Impl
                // The scheduled-state reset runs in its own transaction. The outer finally
                // releases the prepared statement even if the update or the transaction fails.
                db.assertNotSuspendingTransaction()
                val statement = dao.__preparedStmtOfResetScheduledState
                val stmt = statement.acquire()
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    statement.release(stmt)
                }
                // Runs after the jobs are cancelled and the scheduled state is reset, so the
                // schedulers receive the work specs again from that reset state.
                Schedulers.schedule(workManager.configuration, database, workManager.schedulers)
                Unit
            }
            7 -> {
                (target as SettingsViewModel).update(false, null, null, null)
                Unit
            }
            8 -> {
                val activity = target as AvatarActivity
                // The pager position is read before the job starts, so the removal job and the
                // observer both use the page shown at the time of the tap.
                val currentItem = (activity.binding.viewPager as ViewPager2).currentItem
                val viewModel = activity.viewModel
                val resource = Resource.loading<List<String>>()
                // The LiveData starts in the loading state, so the observer sees loading before
                // RemoveAvatarJob posts a result. The job runs on the view model's dispatcher
                // inside viewModelScope.
                val liveData = MutableLiveData(resource)
                viewModel.viewModelScope.launch(viewModel.dispatcher, block = RemoveAvatarJob(liveData, currentItem))
                LiveDataObserver.observe(liveData, activity, AvatarListObserver(activity, currentItem))
                Unit
            }
            9 -> {
                (target as ScreenController).refresh()
                Unit
            }
            10 -> {
                val indicators = target as ScrollIndicatorBinding
                val scrollView = indicators.scrollView as ScrollView
                // The scroll view must have at least one child. The last child's bottom edge marks
                // the end of the content.
                val bottom = scrollView.getChildAt(scrollView.childCount - 1).bottom
                val height = scrollView.height
                // Example: a bottom of 1200, a height of 800 and a scrollY of 400 give a remaining
                // of 0. The bottom indicator then becomes INVISIBLE (4), and each indicator is
                // otherwise VISIBLE (0). Only an exact 0 hides it.
                val remaining = bottom - (scrollView.scrollY + height)
                (indicators.bottomIndicator as View).visibility = if (remaining == 0) 4 else 0
                (indicators.topIndicator as View).visibility = if (scrollView.scrollY == 0) 4 else 0
                Unit
            }
            11 -> {
                val activity = target as ProfileActivity
                ProfileViewModel.refresh(activity.viewModel, 3)
                Unit
            }
            12 -> {
                val activity = target as ProfileGroupActivity
                activity.viewModel.loadGroup(null)
                Unit
            }
            13 -> {
                val activity = target as RegisterCityActivity
                activity.viewModel.submit()
                Unit
            }
            14 -> {
                val activity = target as RegisterNameActivity
                val viewModel = activity.viewModel
                val binding = activity.binding
                viewModel.submitName((binding.nameInput as AppCompatEditText).text.toString())
                Unit
            }
            15 -> {
                val context: Context = (target as ContactListAdapter).activity
                val value = TypedValue()
                // With resolveRefs set to true, references are followed, so data holds the final
                // value. If the attribute is missing, the false return value is ignored and the
                // default data of 0 is returned.
                context.theme.resolveAttribute(2130969039, value, true)
                value.data
            }
            else -> {
                // The width is a third of the screen, matching the three-column grid the picker
                // sets up. Integer division rounds down: 1080 or 1081 pixels both give a 360 by
                // 360 size.
                val size = (target as MediaGalleryAdapter).context.resources.displayMetrics.widthPixels / 3
                ImageSize(size, size)
            }
        }
    }
}
