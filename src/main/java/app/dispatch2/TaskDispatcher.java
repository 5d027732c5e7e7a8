/*
 * Wraps many unrelated pieces of deferred work in one Runnable whose behavior is picked by the
 * integer `kind` set at construction. Each constructor stores a receiver in `target` and a payload
 * in `argument`. `run()` switches on `kind`, either inline or through a private helper, casting
 * both fields to the types that branch expects. A mismatched kind and field type therefore fails
 * with ClassCastException only when the task runs. `argument` is the one mutable field: the
 * sequential-worker kind (9) keeps the runnable it is currently executing there, and `toString()`
 * reads it to describe the worker.
 */
package app.dispatch2;

import support.ClientCache;

import helpers.FullScreenHelper;

import serial.ExecutionGuard;

import jobs.ConfigSource;
import jobs.Job;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.A_2;
import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.lang.ref.ReferenceQueue;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import popup.AnchoredPopup;

import records.EmojiListener;
import records.EntityRecord;

import cache.ClearableCache;
import cache.Connectivity;
import cache.ModelCache;

import results.ErrorReporter;
import results.KeyResolver;
import results.PercentileStats;
import results.ResultUtils;

import tasks.PendingContinuation;
import tasks.UploadState;

import metrics.AppSession;
import metrics.Bucket;
import metrics.KeySetView;
import metrics.MetricBuilder;
import metrics.MetricKey;
import metrics.MetricType;
import metrics.MetricWrapper;
import metrics.PercentileSummary;
import metrics.RandomAccessWrappedList;
import metrics.SessionInfo;

import collections.WrappedList;

import detection.DetectorOptions;

import binding.GalleryItemBinding;

import sessions.SessionBuilder;

import runtime.CleanupRef;
import runtime.InlineExecutor;
import runtime.ReferenceCounter;

import app.dispatch.DispatchTask;

import sequential.BaseContactViewHolder;

import interception.EventInterceptor;

import checks.Checks;

import callbacks.CallbackRunnable;

import status.StatusResult;

import jobservice.ServiceHolder;

import taskapi.TaskResultSink;

import errors.TaskException;

import setup.LabelRequest;

import receivers.MeasurementReceiver;

import contextcompat.ReceiverCompat;

import wrappers.InstantAppCheck;
import wrappers.PackageManagerWrappers;

import throttle.TimeThrottle;

import logging.LogChannel;

import events.Result;

import state.ResultHolder;

import listeners.ResultListener;

import values.ValueHolder;

import loaders.ViewUpdate;

import loadermanager.Debouncer;

import taskwrap.NameStyler;

import completion.CompletionSource;

import workers.JobFactory;

import scheduling.ContactLoader;

import measurement.AppConfig;
import measurement.AppIdentity;
import measurement.AppMeasurementContext;
import measurement.AppMetadata;
import measurement.BundleSender;
import measurement.ComponentInitializer;
import measurement.ConsentInitializer;
import measurement.ConsentSettings;
import measurement.ConsentState;
import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.DeferredTask;
import measurement.DeferredUploader;
import measurement.DelayedTask;
import measurement.EventCounter;
import measurement.EventSink;
import measurement.ExperimentFlags;
import measurement.InstallReferrerRequest;
import measurement.JobSchedulerComponent;
import measurement.JobServiceCompat;
import measurement.LongPreference;
import measurement.MeasurementFacade;
import measurement.MeasurementManager;
import measurement.MeasurementService;
import measurement.MetadataReader;
import measurement.MetadataUploadTask;
import measurement.PendingBatch;
import measurement.PreferenceStore;
import measurement.RemoteMeasurementService;
import measurement.ScreenViewParams;
import measurement.ServiceConnectionHandler;
import measurement.ServiceLogger;
import measurement.ServiceStub;
import measurement.ServiceTask;
import measurement.SessionManager;
import measurement.TcfPreferenceListener;

/**
 * A single Runnable class serves every kind. Callers must pair each `kind` value with objects of
 * the types its branch casts to, since the constructors taking a raw kind do not check this.
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Chooses the branch in `run()` and `toString()`; cases 0 to 27 are handled explicitly and any
     * other value falls to the default branch, which runs `target` under a single-runner guard.
     */
    public final int kind;
    /**
     * Main receiver of the work: a listener, executor, manager, callable or runnable, depending on
     * `kind`.
     */
    public final Object target;
    /**
     * Payload for the branch, left non-final because kind 9 overwrites it with the runnable being
     * executed and clears it afterwards.
     */
    public Object argument;

    /**
     * The boolean is never read; it only gives this constructor a different signature from the
     * three-argument one that takes the kind in the middle.
     */
    public TaskDispatcher(Object argument, Object target, int kind, boolean unused) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Builds a kind 8 task, which reports aggregated percentile metrics from the session's buckets
     * through the listener's detector options.
     */
    public TaskDispatcher(AppSession session, EmojiListener listener) {
        this.kind = 8;
        SessionInfo unusedEvent = SessionInfo.UNKNOWN_EVENT;
        this.argument = session;
        this.target = listener;
    }

    /**
     * Builds a kind 14 task that answers a session-id request. The null check makes a missing
     * context fail here at construction rather than later when the task runs.
     */
    public TaskDispatcher(AppMeasurementContext measurementContext, O_2 callback) {
        this.kind = 14;
        this.argument = callback;
        Objects.requireNonNull(measurementContext);
        this.target = measurementContext;
    }

    /**
     * Builds a kind 9 sequential worker; `argument` starts null, so `toString()` reports the
     * executor's state until a queued runnable is picked up.
     */
    public TaskDispatcher(BaseContactViewHolder executor) {
        this.kind = 9;
        this.target = executor;
    }

    /**
     * Builds a kind 11 install-referrer query; the third parameter is not stored.
     */
    public TaskDispatcher(InstallReferrerRequest request, D_2 referrerService, InstallReferrerRequest unused) {
        this.kind = 11;
        this.argument = referrerService;
        this.target = request;
    }

    /**
     * General form used when the caller already knows the kind and the objects its branch expects.
     */
    public TaskDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds a kind 20 task; `params` may be null, in which case `sendCurrentScreen` sends an id
     * of zero and null names.
     */
    public TaskDispatcher(MeasurementManager manager, ScreenViewParams params) {
        this.kind = 20;
        this.argument = params;
        Objects.requireNonNull(manager);
        this.target = manager;
    }

    /**
     * Builds a kind 23 task; only the facade and the runnable are kept, and the holder is not
     * stored.
     */
    public TaskDispatcher(ServiceHolder holder, MeasurementFacade facade, Runnable task) {
        this.kind = 23;
        this.argument = facade;
        this.target = task;
    }

    /**
     * Drains the executor's queue one runnable at a time. The first pass through the lock claims
     * the worker: if the state is already 4 (RUNNING, per `toString`), another worker owns the
     * queue and this one returns. Otherwise it bumps the run counter and marks RUNNING. Each later
     * pass polls under the same lock and returns to state 1 (IDLE) when the queue is empty.
     * Runnables execute outside the lock so producers can keep enqueueing while one runs.
     */
    public void drainRunnables() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                ArrayDeque queue = ((BaseContactViewHolder) this.target).queue;
                // Claiming the worker and polling share one monitor with the producers, so an item
                // cannot be added between a failed poll and the switch to IDLE without being seen
                // by some worker.
                synchronized (queue) {
                    // Only the first pass claims the worker; later passes just poll.
                    if (!hasSetRunning) {
                        BaseContactViewHolder executor = (BaseContactViewHolder) this.target;
                        if (executor.workerRunningState == 4) {
                            return;
                        }
                        executor.workerRunCount += 1L;
                        executor.workerRunningState = 4;
                        hasSetRunning = true;
                    }
                    // The polled runnable is kept in `argument` so `toString()` can show what is
                    // running while it runs.
                    if ((this.argument = (Runnable) queue.poll()) == null) {
                        ((BaseContactViewHolder) this.target).workerRunningState = 1;
                        return;
                    }
                }
                // `Thread.interrupted()` clears the flag before each task, so one task's interrupt
                // does not carry into the next. The OR remembers whether any interrupt was seen.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.argument).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and the loop moves on to the next
                    // queued runnable; an Error is not caught here and leaves the loop.
                    BaseContactViewHolder.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.argument, e);
                } finally {
                    // Cleared after every task so `toString()` falls back to reporting the state
                    // instead of a finished runnable.
                    this.argument = null;
                }
            }
        } finally {
            // Restores the interrupt flag for the caller if it was set before any task, after the
            // per-task clearing above.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Handles an Error escaping `drainRunnables` by resetting the state to IDLE under the queue
     * lock and rethrowing. Without the reset, the state would stay RUNNING and the check at the
     * top of `drainRunnables` would make every later worker return at once, leaving the queue
     * stalled.
     */
    private void runQueueSafely() {
        try {
            drainRunnables();
        } catch (Error e) {
            synchronized (((BaseContactViewHolder) this.target).queue) {
                ((BaseContactViewHolder) this.target).workerRunningState = 1;
            }
            throw e;
        }
    }

    /**
     * Answers a session-id request through the `O_2` callback. The id is sent as a long only when
     * analytics-storage consent is granted, the stored session has not timed out at the current
     * wall-clock time, and the stored id is non-zero. In every other case the callback receives
     * null, and a RemoteException from that null reply is logged rather than thrown.
     */
    private void fetchSessionId() {
        O_2 callback = (O_2) this.argument;
        ClientCache context = (AppMeasurementContext) this.target;
        MeasurementService service = (MeasurementService) context.service;
        MeasurementService outer = (MeasurementService) context.service;
        SessionManager sessionManager = service.sessionManager;
        // The session manager and the preference store are checked for readiness before any
        // consent or session data is read from them.
        MeasurementService.checkActive(sessionManager);
        MeasurementService sessionOwner = (MeasurementService) sessionManager.service;
        PreferenceStore preferences = sessionOwner.preferences;
        MeasurementService.checkStarted(preferences);
        Long sessionId;
        // With analytics storage denied, the stored id is never read and a warning is logged
        // instead.
        if (!preferences.getConsentState().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            ServiceLogger logger = sessionOwner.logger;
            MeasurementService.checkLoaded(logger);
            logger.warningNotMonitored.log("Analytics storage consent denied; will not get session id");
            sessionId = null;
        } else {
            MeasurementService.checkStarted(preferences);
            LongPreference storedSessionId = preferences.sessionId;
            // A stored value of 0 counts as having no session, so a fresh store yields null, not
            // 0.
            if (!preferences.isSessionTimedOut(System.currentTimeMillis()) && storedSessionId.get() != 0L) {
                sessionId = storedSessionId.get();
            } else {
                sessionId = null;
            }
        }
        // A found id goes through the bundle sender and the method returns, so the null reply
        // below is skipped.
        if (sessionId != null) {
            BundleSender sender = outer.bundleSender;
            MeasurementService.checkStarted(sender);
            sender.sendLongResult(callback, sessionId);
            return;
        }
        try {
            // The caller still gets a reply when no id is available; only the transport failure is
            // logged.
            callback.p(null);
        } catch (RemoteException e) {
            ServiceLogger logger = outer.logger;
            MeasurementService.checkLoaded(logger);
            logger.error.logWithArg(e, "getSessionId failed with exception");
        }
    }

    /**
     * Stores proposed DMA consent settings if their source may override the stored one. The check
     * is `ConsentState.canOverride(proposed, stored)`. On success the serialized settings are
     * written, logged, and pushed to the measurement service: as a `ServiceTask` of kind 1 when
     * consent updates are supported, otherwise as freshly built app metadata, and only if the
     * service is connected. A losing source is logged at info level and nothing changes.
     */
    private void applyDmaConsent() {
        ClientCache context = (AppMeasurementContext) this.target;
        MeasurementService service = (MeasurementService) context.service;
        PreferenceStore preferences = service.preferences;
        ServiceLogger logger = service.logger;
        MeasurementService.checkStarted(preferences);
        preferences.checkOnWorkerThread();
        preferences.checkOnWorkerThread();
        // The stored settings are parsed from the same preference key that is written below, so
        // successive calls compare against the last accepted value.
        ConsentSettings stored = ConsentSettings.parse(preferences.getPreferences().getString("dma_consent_settings", null));
        ConsentSettings proposed = (ConsentSettings) this.argument;
        int source = proposed.source;
        if (ConsentState.canOverride(source, stored.source)) {
            // `apply()` updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in this process already sees the new value.
            SharedPreferences.Editor editor = preferences.getPreferences().edit();
            editor.putString("dma_consent_settings", proposed.serialized);
            editor.apply();
            MeasurementService.checkLoaded(logger);
            logger.verbose.logWithArg(proposed, "Setting DMA consent(FE)");
            MeasurementService owner = (MeasurementService) context.service;
            // Two delivery paths: a direct consent-update task when supported, otherwise a full
            // metadata upload.
            if (owner.getMeasurementManager().supportsConsentUpdate()) {
                MeasurementManager manager = owner.getMeasurementManager();
                manager.checkOnWorkerThread();
                manager.checkInitialized();
                manager.runOnService(new ServiceTask(manager, 1));
                return;
            }
            MeasurementManager manager = owner.getMeasurementManager();
            manager.checkOnWorkerThread();
            manager.checkInitialized();
            // When the service is not connected, the new consent is only persisted, and no
            // metadata is built or sent.
            if (manager.isServiceConnected()) {
                AppMetadata metadata = manager.buildAppMetadata(false);
                manager.runOnService(new MetadataUploadTask(manager, metadata));
            }
            return;
        }
        MeasurementService.checkLoaded(logger);
        logger.info.logWithArg(source, "Lower precedence consent source ignored, proposed source");
    }

    /**
     * Installs the event interceptor on the worker thread, allowing it only when none is set or
     * when the same instance is set again. Current A with new A passes; current null with new B
     * passes. Current A with new B, or with null, fails `checkStateWithMessage`, so a set
     * interceptor can be neither replaced nor cleared through this path.
     */
    private void setEventInterceptor() {
        AppMeasurementContext measurementContext = ((AppMeasurementDynamiteService) this.target).c.measurementContext;
        MeasurementService.checkActive(measurementContext);
        EventInterceptor interceptor = (EventInterceptor) this.argument;
        measurementContext.checkOnWorkerThread();
        measurementContext.checkInitialized();
        EventInterceptor current = measurementContext.eventInterceptor;
        if (interceptor != current) {
            Checks.checkStateWithMessage("EventInterceptor already set.", current == null);
        }
        measurementContext.eventInterceptor = interceptor;
    }

    /**
     * On SDK 30 and later, merges pending batches from `target` into the context's pending list,
     * skipping any whose id already has a stored timestamp at least as new, then processes the
     * list. For example, with 100 stored for id 5, a batch of id 5 at 90 is skipped and one at 120
     * is added. Batches with no stored entry are always added. Below SDK 30 the method does
     * nothing.
     */
    private void restoreSparseEntries() {
        AppMeasurementContext measurementContext = (AppMeasurementContext) this.argument;
        measurementContext.checkOnWorkerThread();
        if (Build.VERSION.SDK_INT < 30) {
        } else {
            List pendingBatches = (List) this.target;
            PreferenceStore prefStore = ((MeasurementService) measurementContext.service).preferences;
            MeasurementService.checkStarted(prefStore);
            SparseArray sparseEntries = prefStore.getBatchTimestamps();
            Iterator iterator = pendingBatches.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    PendingBatch batch = (PendingBatch) iterator.next();
                    int batchKey = batch.id;
                    // Only ids present in the sparse array are compared; `get` is reached only
                    // after `contains` succeeds, so the Long unboxing does not meet a missing key.
                    if (sparseEntries.contains(batchKey)) {
                        long storedTimestamp = ((Long) sparseEntries.get(batchKey)).longValue();
                        if (storedTimestamp >= batch.timestamp) {
                            continue;
                        }
                    }

                    // Each accepted batch is appended to the live pending list returned by the
                    // context, so the processing call that follows sees it.
                    List pending = measurementContext.getPendingBatches();
                    pending.add(batch);
                }

                measurementContext.processPendingBatches();
                break;
            }
        }
    }

    /**
     * Stores the new app instance id and fires the change hook only when a previous non-null id
     * differed. null to "x" stores silently; "x" to "y" stores and notifies; "x" to null also
     * notifies, because `"x".equals(null)` is false.
     */
    private void setAppInstanceIdIfChanged() {
        MeasurementService service = (MeasurementService) ((AppMeasurementContext) this.argument).service;
        AppIdentity identity = service.getAppIdentity();
        String newId = (String) this.target;
        String oldId = identity.appInstanceId;
        boolean changed = oldId != null && !oldId.equals(newId);
        // The id is written before the hook runs, so the hook observes the new value.
        identity.appInstanceId = newId;
        if (changed) {
            service.getAppIdentity().onAppInstanceIdChanged();
        }
    }

    /**
     * Sends the current screen to the remote measurement service. If no service is bound, the
     * failure is logged and nothing is sent.
     */
    private void sendCurrentScreen() {
        MeasurementManager manager = (MeasurementManager) this.target;
        RemoteMeasurementService remote = manager.remoteService;
        MeasurementService service = (MeasurementService) manager.service;
        if (remote == null) {
            ServiceLogger logger = service.logger;
            MeasurementService.checkLoaded(logger);
            logger.error.log("Failed to send current screen to service");
            return;
        }
        try {
            ScreenViewParams params = (ScreenViewParams) this.argument;
            if (params == null) {
                // With no params, the screen is reported as id 0 with null name and class, still
                // tagged with this app's package name.
                remote.setCurrentScreen(0L, null, null, service.context.getPackageName());
            } else {
                remote.setCurrentScreen(params.screenId, params.screenName, params.screenClass, service.context.getPackageName());
            }
            // Marked as used only after the remote call returned without a RemoteException.
            manager.markServiceUsed();
        } catch (RemoteException e) {
            ServiceLogger logger = ((MeasurementService) manager.service).logger;
            MeasurementService.checkLoaded(logger);
            logger.error.logWithArg(e, "Failed to send current screen to the service");
        }
    }

    /**
     * Dispatches on `kind`. Each branch returns on its own, so no case falls through into the
     * next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // The holder is updated before listeners run, so a listener that reads the
                    // holder sees this result. Iterating a CopyOnWriteArraySet walks a snapshot,
                    // so listeners added or removed during the callbacks do not disturb the loop.
                    Result result = (Result) this.argument;
                    ResultCallback resultCallback = (ResultCallback) this.target;
                    ResultHolder holder = resultCallback.holder;
                    if (holder != null) {
                        holder.latest = result;
                    }
                    for (ResultListener listener : (CopyOnWriteArraySet<ResultListener>) resultCallback.listeners) {
                        listener.onResult(result);
                    }
                    return;
                }
            case 1:
                {
                    // Looks up the record by the id string in `argument` and starts tracking it
                    // only if it exists and has constraints. Records without constraints are
                    // ignored.
                    ContactLoader contactLoader = (ContactLoader) this.target;
                    EntityRecord record = contactLoader.workManager.workSpecDao.getWorkSpec((String) this.argument);
                    if (record != null && record.hasConstraints()) {
                        // Both maps are keyed by the same `KeyResolver` key and filled inside one
                        // lock, so another thread holding the lock never sees a record without its
                        // job.
                        synchronized (contactLoader.lock) {
                            contactLoader.trackedSpecs.put(KeyResolver.keyFor(record), record);
                            Job job = JobFactory.listen(contactLoader.constraintsTracker, record, (ConfigSource) contactLoader.taskExecutor.dispatcher, contactLoader);
                            contactLoader.trackedJobs.put(KeyResolver.keyFor(record), job);
                        }
                    }
                    return;
                }
            case 2:
                {
                    AnchoredPopup popup = (AnchoredPopup) this.target;
                    // Shows the popup only when it is hidden and its anchor is attached to a
                    // window (non-null token). If it is hidden but the anchor has no token yet,
                    // the task reposts itself to the handler to retry later. An already showing
                    // popup is left alone.
                    if (!popup.isShowing() && popup.anchor.getWindowToken() != null) {
                        // A ColorDrawable of 0 is fully transparent, so the popup draws no
                        // background of its own.
                        ColorDrawable bgDrawable = new ColorDrawable(0);
                        popup.setBackgroundDrawable(bgDrawable);
                        popup.showAtLocation(popup.anchor, 0, 0, 0);
                    } else if (!popup.isShowing()) {
                        ((Handler) this.argument).post(this);
                    }
                    return;
                }
            case 3:
                this.refreshCachedValue();
                return;
            case 4:
                this.runAndRelease();
                return;
            case 5:
                {
                    // Finishes a debounced view update. A cancelled update only releases the
                    // debouncer if it was the update being cancelled, then starts the pending one.
                    // A live update delivers its data only if it is still the debouncer's active
                    // update and the debouncer is not abandoned. Otherwise it behaves like the
                    // cancelled case. Every path marks the update with status 3.
                    ViewUpdate viewUpdate = (ViewUpdate) this.target;
                    Object data = this.argument;

                    if (viewUpdate.cancelled.get()) {
                        Debouncer debouncer = viewUpdate.debouncer;
                        // Clearing `cancellingUpdate` before `runPending()` lets the pending run
                        // see that no cancellation is in progress.
                        if (debouncer.cancellingUpdate == viewUpdate) {
                            SystemClock.uptimeMillis();
                            debouncer.cancellingUpdate = null;
                            debouncer.runPending();
                        }
                    } else {
                        Debouncer debouncer = viewUpdate.debouncer;
                        if (debouncer.activeUpdate != viewUpdate) {
                            if (debouncer.cancellingUpdate == viewUpdate) {
                                SystemClock.uptimeMillis();
                                debouncer.cancellingUpdate = null;
                                debouncer.runPending();
                            }
                        } else if (!debouncer.abandoned) {
                            SystemClock.uptimeMillis();
                            // The active slot is cleared before the data is published, so a new
                            // update started from an observer is not mistaken for this one.
                            debouncer.activeUpdate = null;
                            androidx.lifecycle.MutableLiveData liveData = debouncer.liveData;
                            if (liveData != null) {
                                // Deliver synchronously on the main thread, post otherwise
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    liveData.setValue(data);
                                } else {
                                    liveData.postValue(data);
                                }
                            }
                        }
                    }

                    // Reached on every path through this branch, including when nothing was
                    // delivered.
                    viewUpdate.status = 3;
                    return;
                }
            case 6:
                {
                    // Completes `completionSource` with the callable's result. The "Cannot set the
                    // result" exception is thrown inside the try, and since it is not a
                    // CancellationException it lands in the generic catch and is passed to
                    // `taskBase.setException`. A CancellationException from the callable cancels
                    // the source, and failing to cancel throws out of `run()`. Any other exception
                    // is passed to `setException`.
                    NameStyler taskBase = (NameStyler) this.argument;
                    CompletionSource completionSource = (CompletionSource) taskBase.task;
                    try {
                        if (!completionSource.trySetResult(((Callable) this.target).call())) {
                            throw new IllegalStateException("Cannot set the result of a completed task.");
                        }
                    } catch (CancellationException e) {
                        if (!completionSource.trySetCancelled()) {
                            throw new IllegalStateException("Cannot cancel a completed task.");
                        }
                    } catch (Exception e) {
                        taskBase.setException(e);
                    }
                    return;
                }
            case 7:
                // Resumes the wrapped continuation with a failure result built from the throwable
                // in `target`.
                ErrorReporter.wrap((PendingContinuation) this.argument).resumeWith(ResultUtils.createFailure((Throwable) this.target));
                return;
            case 8:
                {
                    // For the single event type handled here, turns every key's recorded values in
                    // the session bucket into a percentile summary and dispatches one metric per
                    // key. The bucket is then removed from the session, so the same values are not
                    // reported twice. A session with no bucket for this type does nothing.
                    AppSession session = (AppSession) this.argument;
                    SessionInfo eventType = SessionInfo.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
                    EmojiListener listener = (EmojiListener) this.target;
                    HashMap buckets = session.buckets;
                    Bucket bucket = (Bucket) buckets.get(eventType);
                    if (bucket != null) {
                        KeySetView keys = bucket.keySet;
                        // The key view is created once and cached on the bucket, so later passes
                        // reuse it.
                        if (keys == null) {
                            keys = new KeySetView(bucket, bucket.map);
                            bucket.keySet = keys;
                        }
                        for (Object key : keys) {
                            Collection collection = (Collection) bucket.map.get(key);
                            // A key with no stored collection is treated as an empty list with
                            // initial capacity 3.
                            if (collection == null) {
                                collection = new ArrayList(3);
                            }
                            List list = (List) collection;
                            // The wrapped list is copied into a new ArrayList, so the sort below
                            // reorders the copy rather than the list stored in the bucket. The
                            // wrapper type depends on whether the source supports random access.
                            ArrayList values = new ArrayList<>(list instanceof RandomAccess
                                    ? new RandomAccessWrappedList(bucket, key, list, null)
                                    : new WrappedList(bucket, key, list, null));
                            Collections.sort(values);
                            PercentileStats stats = new PercentileStats();
                            int size = values.size();
                            long total = 0L;
                            int i = 0;
                            // Sums the values, which must be Longs given the cast. For [30, 10,
                            // 20], sorted to [10, 20, 30], the total is 60.
                            while (i < size) {
                                Object value = values.get(i);
                                i++;
                                total += (Long) value;
                            }
                            // The mean uses integer division, so 60 over 3 gives 20 and [1, 2]
                            // gives 1. The mask clears the sign bit of each statistic, so they are
                            // stored as non-negative longs.
                            stats.mean = total / values.size() & 0x7fffffffffffffffL;
                            stats.p100 = AppSession.percentile(values, 100.0) & 0x7fffffffffffffffL;
                            stats.p75 = AppSession.percentile(values, 75.0) & 0x7fffffffffffffffL;
                            stats.p50 = AppSession.percentile(values, 50.0) & 0x7fffffffffffffffL;
                            stats.p25 = AppSession.percentile(values, 25.0) & 0x7fffffffffffffffL;
                            stats.p0 = AppSession.percentile(values, 0.0) & 0x7fffffffffffffffL;
                            PercentileSummary summary = new PercentileSummary(stats);
                            int count = values.size();
                            DetectorOptions options = (DetectorOptions) listener.options;
                            MetricKey metricKey = (MetricKey) key;
                            GalleryItemBinding binding = new GalleryItemBinding(16);
                            // Records whether the listener's model source is thick or thin on the
                            // binding.
                            binding.modelType = options.modelSource.isThick() ? MetricType.TYPE_THICK : MetricType.TYPE_THIN;
                            MetricBuilder builder = new MetricBuilder();
                            // Stores the element count with its sign bit cleared, as a
                            // non-negative int.
                            builder.count = count & 0x7fffffff;
                            builder.key = metricKey;
                            builder.summary = summary;
                            binding.metric = new MetricWrapper(builder);
                            SessionBuilder sessionBuilder = new SessionBuilder(binding, 0);
                            String tag = session.getTag();
                            // One DispatchTask of kind 8 per key, carrying the session, the built
                            // metric, the event type and the session tag.
                            InlineExecutor.INSTANCE.execute(new DispatchTask(session, sessionBuilder, eventType, tag, 8));
                        }
                        // Removed only after every key has been dispatched.
                        buckets.remove(eventType);
                    }
                    return;
                }
            case 9:
                runQueueSafely();
                return;
            case 10:
                {
                    // Fires a delayed task at most once and never on the main thread. On the main
                    // thread the task reposts itself to the uploader's scheduler and returns.
                    // Elsewhere it fires only if `scheduledAt` was non-zero, resetting it to zero
                    // first, so a second run for the same scheduling finds zero and does nothing.
                    DeferredUploader uploader = (DeferredUploader) this.argument;
                    // Readiness is checked on each run, including the reposted one.
                    uploader.checkReady();
                    if (Connectivity.isMainThread()) {
                        uploader.getScheduler().post(this);
                    } else {
                        DelayedTask delayTask = (DelayedTask) this.target;
                        boolean wasScheduled = delayTask.scheduledAt != 0L;
                        delayTask.scheduledAt = 0L;
                        if (wasScheduled) {
                            delayTask.fire();
                        }
                    }
                    return;
                }
            case 11:
                {
                    // Queries the install-referrer service for this request's package by sending a
                    // Bundle holding `package_name` through the `D_2` binder proxy. A null
                    // response and any exception during the call are both logged with their
                    // messages.
                    InstallReferrerRequest request = (InstallReferrerRequest) this.target;
                    MeasurementService service = (MeasurementService) request.owner.service;
                    EventSink eventSink = service.eventSink;
                    MeasurementService.checkLoaded(eventSink);
                    eventSink.checkOnWorkerThread();
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", request.packageName);
                    D_2 referrerService = (D_2) this.argument;
                    try {
                        com.google.android.gms.internal.measurement.y_2 proxy = (com.google.android.gms.internal.measurement.B_2) referrerService;
                        Parcel data = proxy.M();
                        A_2.b(data, bundle);
                        Parcel reply = proxy.L(data, 1);
                        Bundle response = (Bundle) A_2.a(reply, Bundle.CREATOR);
                        // The reply parcel is recycled once the response Bundle has been read from
                        // it.
                        reply.recycle();
                        if (response == null) {
                            ServiceLogger logger = service.logger;
                            MeasurementService.checkLoaded(logger);
                            logger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        ServiceLogger logger = service.logger;
                        MeasurementService.checkLoaded(logger);
                        logger.error.logWithArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                    EventSink eventSink2 = service.eventSink;
                    MeasurementService.checkLoaded(eventSink2);
                    eventSink2.checkOnWorkerThread();
                    // Reached after both the success and the failure paths, so for kind 11 `run()`
                    // ends with this exception rather than returning.
                    throw new IllegalStateException("Unexpected call on client side");
                }
            case 12:
                {
                    // Starts the measurement service in a fixed order. First it creates and starts
                    // consent, identity, component and manager components. Then it initializes the
                    // bundle sender, the preference store, the app identity and the job scheduler,
                    // each guarded against a second run and each bumping
                    // `initializedComponentCount`. After that come startup logging, receiver and
                    // job setup, consent and DMA defaults, TCF registration, first-open time,
                    // upload checks and trigger-URI scheduling. `initFinished` is set last.
                    ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                    MeasurementService measurementService = (MeasurementService) this.target;
                    LabelRequest labelRequest = (LabelRequest) this.argument;
                    EventSink eventSink_ = measurementService.eventSink;
                    ServiceLogger logger_ = measurementService.logger;
                    PreferenceStore prefStore_ = measurementService.preferences;
                    BundleSender bundleSender_ = measurementService.bundleSender;
                    MeasurementService.checkLoaded(eventSink_);
                    eventSink_.checkOnWorkerThread();
                    AppConfig config_ = measurementService.config;
                    ConsentInitializer consentInitializer = new ConsentInitializer(measurementService);
                    consentInitializer.start();
                    measurementService.consentInitializer = consentInitializer;
                    com.google.android.gms.internal.measurement.X initParams = (com.google.android.gms.internal.measurement.X) labelRequest.initParams;
                    // The identity timestamp comes from the init params when present, otherwise 0.
                    long timeStamp_ = initParams == null ? 0L : initParams.a;
                    AppIdentity identity_ = new AppIdentity(measurementService, labelRequest.origin, timeStamp_);
                    identity_.initialize();
                    measurementService.appIdentity = identity_;
                    ComponentInitializer componentInitializer_ = new ComponentInitializer(measurementService);
                    componentInitializer_.initialize();
                    measurementService.componentInitializer = componentInitializer_;
                    MeasurementManager measurementManager_ = new MeasurementManager(measurementService);
                    measurementManager_.initialize();
                    measurementService.measurementManager = measurementManager_;

                    boolean isInit_ = bundleSender_.initialized;
                    MeasurementService observer_ = (MeasurementService) bundleSender_.service;
                    // The bundle sender may be set up only once per service; a second attempt
                    // throws before any state changes.
                    if (isInit_) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    bundleSender_.checkOnWorkerThread();
                    // Draws a seed from SecureRandom and redraws once if it is zero; a second zero
                    // is logged as a warning before the value is stored.
                    Random ran = new SecureRandom();
                    long res_ = ran.nextLong();
                    if (res_ == 0L) {
                        res_ = ran.nextLong();
                        if (res_ == 0L) {
                            ServiceLogger randomLogger = ((MeasurementService) bundleSender_.service).logger;
                            MeasurementService.checkLoaded(randomLogger);
                            randomLogger.warning.log("Utils falling back to Random for random id");
                        }
                    }
                    bundleSender_.randomSeed.set(res_);
                    observer_.initializedComponentCount.incrementAndGet();
                    bundleSender_.initialized = true;

                    if (prefStore_.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    // Opens the named preferences file in mode 0, which is private to the app.
                    prefStore_.prefs = ((MeasurementService) prefStore_.service).context
                            .getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                    // The flag is read before it is written, so `hasBeenOpened` is false on the
                    // first run ever and true on later runs.
                    prefStore_.hasBeenOpened = prefStore_.prefs.getBoolean("has_been_opened", false);
                    if (!prefStore_.hasBeenOpened) {
                        SharedPreferences.Editor editor = prefStore_.prefs.edit();
                        editor.putBoolean("has_been_opened", true);
                        editor.apply();
                    }
                    // The health-monitor sample duration comes from an experiment flag clamped at
                    // zero, so a flag value of -5 gives a window of 0.
                    prefStore_.healthMonitor = new TimeThrottle(prefStore_,
                            Math.max(0L, ((Long) ExperimentFlags.healthMonitorSampleDuration.get(null)).longValue()));
                    ((MeasurementService) prefStore_.service).initializedComponentCount.incrementAndGet();
                    prefStore_.initialized = true;

                    AppIdentity identity = measurementService.appIdentity;
                    if (identity.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    String emptyId = "";
                    MeasurementService identityOwner = (MeasurementService) identity.service;
                    ServiceLogger logger = identityOwner.logger;
                    MeasurementService.checkLoaded(logger);
                    logger.verbose.logWithArgs(identity.sdkVersion, identity.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion");
                    Context context = identityOwner.context;
                    String contextPkg = context.getPackageName();
                    PackageManager pkgMgr = context.getPackageManager();
                    // These defaults remain when the package manager is missing or a lookup fails;
                    // a versionCode of Integer.MIN_VALUE means no package info was read.
                    String installerName = "unknown";
                    String versionName = "Unknown";
                    String appName = "Unknown";
                    int versionCode = Integer.MIN_VALUE;
                    if (pkgMgr == null) {
                        MeasurementService.checkLoaded(logger);
                        logger.error.logWithArg(ServiceLogger.wrapForLog(contextPkg),
                                "PackageManager is null, app identity information might be inaccurate. appId");
                    } else {
                        try {
                            installerName = pkgMgr.getInstallerPackageName(contextPkg);
                        } catch (IllegalArgumentException e) {
                            MeasurementService.checkLoaded(logger);
                            logger.error.logWithArg(ServiceLogger.wrapForLog(contextPkg),
                                    "Error retrieving app installer package name. appId");
                        }
                        // A null installer becomes "manual_install", an installer equal to the
                        // package literal here is stored as an empty string, and any other name is
                        // kept unchanged.
                        if (installerName == null) {
                            installerName = "manual_install";
                        } else if ("com.android.vending".equals(installerName)) {
                            installerName = "";
                        }
                        try {
                            PackageInfo packageInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);
                            if (packageInfo != null) {
                                CharSequence applicationLabel = pkgMgr.getApplicationLabel(packageInfo.applicationInfo);
                                // An empty application label leaves the name as "Unknown", while
                                // the version fields still come from the package info.
                                if (!TextUtils.isEmpty(applicationLabel)) {
                                    appName = applicationLabel.toString();
                                }
                                versionName = packageInfo.versionName;
                                versionCode = packageInfo.versionCode;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            MeasurementService.checkLoaded(logger);
                            logger.error.logWithArgs(ServiceLogger.wrapForLog(contextPkg), appName,
                                    "Error retrieving package info. appId, appName");
                        }
                    }
                    identity.packageName = contextPkg;
                    identity.installerPackageName = installerName;
                    identity.versionName = versionName;
                    identity.versionCode = versionCode;
                    identity.appName = appName;
                    identity.installTimestamp = 0L;

                    // Logs why collection is on or off. State 0 logs enabled at verbose level.
                    // States 1, 3, 4, 6, 7 and 8 each log their own reason. Any other value logs
                    // both "disabled" and "Invalid scion state".
                    int collectionState = identityOwner.getCollectionState();
                    if (collectionState != 0) {
                        if (collectionState != 1) {
                            if (collectionState != 3) {
                                if (collectionState != 4) {
                                    if (collectionState != 6) {
                                        if (collectionState != 7) {
                                            if (collectionState != 8) {
                                                MeasurementService.checkLoaded(logger);
                                                logger.info.log("App measurement disabled");
                                                MeasurementService.checkLoaded(logger);
                                                logger.errorNotMonitored.log("Invalid scion state in identity");
                                            } else {
                                                MeasurementService.checkLoaded(logger);
                                                logger.info.log("App measurement disabled due to denied storage consent");
                                            }
                                        } else {
                                            MeasurementService.checkLoaded(logger);
                                            logger.info.log("App measurement disabled via the global data collection setting");
                                        }
                                    } else {
                                        MeasurementService.checkLoaded(logger);
                                        logger.warningNotMonitored.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                                    }
                                } else {
                                    MeasurementService.checkLoaded(logger);
                                    logger.info.log("App measurement disabled via the manifest");
                                }
                            } else {
                                MeasurementService.checkLoaded(logger);
                                logger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                            }
                        } else {
                            MeasurementService.checkLoaded(logger);
                            logger.info.log("App measurement deactivated via the manifest");
                        }
                    } else {
                        MeasurementService.checkLoaded(logger);
                        logger.verbose.log("App measurement collection enabled");
                    }

                    // The id is reset before the lookup, so an IllegalStateException from the
                    // reader leaves it empty rather than stale.
                    identity.gmpAppId = "";
                    try {
                        String gmpAppId = MetadataReader.resolveGoogleAppId(context, identityOwner.appIdOverride);
                        // An empty lookup result is stored as `emptyId`.
                        identity.gmpAppId = !TextUtils.isEmpty(gmpAppId) ? gmpAppId : emptyId;
                        // The enabled message with package and app id is logged only when
                        // collection is enabled.
                        if (collectionState == 0) {
                            MeasurementService.checkLoaded(logger);
                            logger.verbose.logWithArgs(identity.packageName, identity.gmpAppId, "App measurement enabled for app package, google app id");
                        }
                    } catch (IllegalStateException e) {
                        MeasurementService.checkLoaded(logger);
                        logger.error.logWithArgs(ServiceLogger.wrapForLog(contextPkg), e, "Fetching Google App Id failed with exception. appId");
                    }

                    // The safelist comes from a string-array resource whose id is stored under the
                    // metadata key. A null metadata bundle, an absent key or a missing resource
                    // all leave it null, and the first and last of these are logged.
                    List safelisted = null;
                    identity.safelistedEvents = null;
                    AppConfig ownerConfig = identityOwner.config;
                    MeasurementService configOwner = (MeasurementService) ownerConfig.service;
                    Checks.checkNotEmpty("analytics.safelisted_events");
                    BaseBundle metadata = ownerConfig.getMetadata();
                    Integer resourceId;
                    if (metadata == null) {
                        ServiceLogger configLogger = configOwner.logger;
                        MeasurementService.checkLoaded(configLogger);
                        configLogger.error.log("Failed to load metadata: Metadata bundle is null");
                        resourceId = null;
                    } else if (metadata.containsKey("analytics.safelisted_events")) {
                        resourceId = metadata.getInt("analytics.safelisted_events");
                    } else {
                        resourceId = null;
                    }
                    if (resourceId != null) {
                        try {
                            String[] stringArray = configOwner.context.getResources().getStringArray(resourceId);
                            if (stringArray != null) {
                                safelisted = Arrays.asList(stringArray);
                            }
                        } catch (Resources.NotFoundException e) {
                            ServiceLogger configLogger = configOwner.logger;
                            MeasurementService.checkLoaded(configLogger);
                            configLogger.error.logWithArg(e, "Failed to load string array from metadata: resource not found");
                        }
                    }
                    // Only keep the safelist when every listed event name is valid
                    boolean useSafelist = true;
                    if (safelisted != null) {
                        // An empty array is ignored with a warning rather than treated as a list
                        // that allows no events.
                        if (safelisted.isEmpty()) {
                            MeasurementService.checkLoaded(logger);
                            logger.warningNotMonitored.log("Safelisted event list is empty. Ignoring");
                            useSafelist = false;
                        } else {
                            for (Object event : safelisted) {
                                BundleSender sender = identityOwner.bundleSender;
                                MeasurementService.checkStarted(sender);
                                // The first invalid name rejects the whole list and stops the
                                // scan.
                                if (!sender.isValidEventName("safelisted event", (String) event)) {
                                    useSafelist = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (useSafelist) {
                        identity.safelistedEvents = safelisted;
                    }
                    // Stored as 1 or 0; without a package manager the app is recorded as not
                    // instant.
                    if (pkgMgr != null) {
                        identity.instantApp = InstantAppCheck.isInstantApp(context) ? 1 : 0;
                    } else {
                        identity.instantApp = 0;
                    }
                    ((MeasurementService) identity.service).initializedComponentCount.incrementAndGet();
                    identity.initialized = true;

                    // The job-scheduler component is created and started, then given the system
                    // JobScheduler before it is counted and marked initialized.
                    JobSchedulerComponent jobComponent = new JobSchedulerComponent(measurementService);
                    jobComponent.initialize();
                    measurementService.jobSchedulerComponent = jobComponent;
                    if (jobComponent.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    jobComponent.jobScheduler = (JobScheduler) ((MeasurementService) jobComponent.service).context.getSystemService("jobscheduler");
                    ((MeasurementService) jobComponent.service).initializedComponentCount.incrementAndGet();
                    jobComponent.initialized = true;

                    MeasurementService.checkLoaded(logger_);
                    LogChannel debug = logger_.debug;
                    LogChannel info = logger_.info;
                    LogChannel verbose = logger_.verbose;
                    LogChannel error = logger_.error;
                    config_.getVersion();
                    info.logWithArg(130000L, "App measurement initialized, version");
                    MeasurementService.checkLoaded(logger_);
                    info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                    String appPackage = identity_.getAppPackageName();
                    if (bundleSender_.isDebugApp(appPackage, config_.debugApp)) {
                        MeasurementService.checkLoaded(logger_);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementService.checkLoaded(logger_);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(appPackage)));
                    }
                    MeasurementService.checkLoaded(logger_);
                    debug.log("Debug-level message logging enabled");
                    // A shortfall in the component count is only logged; the service is still
                    // marked initialized on the next line.
                    int expected = measurementService.expectedComponentCount;
                    AtomicInteger componentCount = measurementService.initializedComponentCount;
                    if (expected != componentCount.get()) {
                        MeasurementService.checkLoaded(logger_);
                        error.logWithArgs(measurementService.expectedComponentCount, componentCount.get(), "Not all components initialized");
                    }
                    measurementService.initialized = true;

                    com.google.android.gms.internal.measurement.X startParams = (com.google.android.gms.internal.measurement.X) labelRequest.initParams;
                    long firstOpen = measurementService.firstOpenTime;
                    ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                    AppMeasurementContext measurementContext = measurementService.measurementContext;
                    EventSink eventSink2 = measurementService.eventSink;
                    MeasurementService.checkLoaded(eventSink2);
                    eventSink2.checkOnWorkerThread();
                    MeasurementService.checkSetUp(measurementService.jobSchedulerComponent);
                    // Job status 2 means the job is scheduled below, and it also forces the
                    // receiver to be registered.
                    int jobStatus = measurementService.jobSchedulerComponent.getJobStatus();
                    P3_2.a();
                    boolean triggerFeature = config_.isFeatureEnabled(null, ExperimentFlags.triggerUriFeature);
                    boolean scheduleJob = jobStatus == 2;
                    boolean registerReceiver = false;
                    if (triggerFeature) {
                        bundleSender_.checkOnWorkerThread();
                        if (bundleSender_.getTriggerState() == 1L) {
                            registerReceiver = true;
                        }
                    }
                    // The receiver for the triggers-available and batches-available actions is
                    // registered when the trigger feature reports state 1 or the job status is 2.
                    // The registration call differs for SDK 33 and later, SDK 26 and later, and
                    // older releases.
                    if (registerReceiver || scheduleJob) {
                        bundleSender_.checkOnWorkerThread();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                        MeasurementReceiver receiver = new MeasurementReceiver(observer_, 5, false);
                        Context receiverContext = observer_.context;
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk >= 33) {
                            ReceiverCompat.registerReceiverApi33(receiverContext, receiver, filter);
                        } else if (sdk >= 26) {
                            ReceiverCompat.registerReceiverApi26(receiverContext, receiver, filter);
                        } else {
                            receiverContext.registerReceiver(receiver, filter, null, null);
                        }
                        ServiceLogger receiverLogger = observer_.logger;
                        MeasurementService.checkLoaded(receiverLogger);
                        receiverLogger.debug.log("Registered app receiver");
                        // The job is scheduled only for job status 2, with its delay taken from an
                        // experiment flag.
                        if (scheduleJob) {
                            MeasurementService.checkSetUp(measurementService.jobSchedulerComponent);
                            measurementService.jobSchedulerComponent.scheduleJob((Long) ExperimentFlags.triggerJobDelay.get(null));
                        }
                    }

                    FullScreenHelper appInstanceId = prefStore_.appInstanceId;
                    ConsentState storedConsent = prefStore_.getConsentState();
                    int storedSource = storedConsent.source;
                    // Reads manifest defaults for ad and analytics storage. If either is set and
                    // source -10 may override the stored `consent_source` (100 when absent), both
                    // defaults become a new ConsentState with source -10. Otherwise, if an app id
                    // exists and the stored source is 0, 30, 10 or 40, a plain -10 state is set
                    // with the flag false.
                    ConsentStatus adStorageDefault = config_.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                    ConsentStatus analyticsDefault = config_.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                    ConsentState manifestConsent;
                    if ((adStorageDefault != uninitialized || analyticsDefault != uninitialized)
                            && ConsentState.canOverride(-10, prefStore_.getPreferences().getInt("consent_source", 100))) {
                        EnumMap map = new EnumMap<>(ConsentType.class);
                        map.put(ConsentType.AD_STORAGE, adStorageDefault);
                        map.put(analyticsStorage, analyticsDefault);
                        manifestConsent = new ConsentState(map, -10);
                    } else if (!TextUtils.isEmpty(measurementService.getAppIdentity().getGmpAppId())) {
                        if (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40) {
                            MeasurementService.checkActive(measurementContext);
                            measurementContext.setConsent(new ConsentState(-10), false);
                        }
                        manifestConsent = null;
                    } else {
                        manifestConsent = null;
                    }
                    if (manifestConsent != null) {
                        MeasurementService.checkActive(measurementContext);
                        measurementContext.setConsent(manifestConsent, true);
                    } else {
                        manifestConsent = storedConsent;
                    }
                    MeasurementService.checkActive(measurementContext);
                    MeasurementService contextOwner = (MeasurementService) measurementContext.service;
                    measurementContext.applyConsent(manifestConsent);

                    prefStore_.checkOnWorkerThread();
                    // The stored DMA source decides whether manifest defaults may replace it,
                    // using the same -10 precedence as the storage consent above.
                    int dmaSource = ConsentSettings.parse(prefStore_.getPreferences().getString("dma_consent_settings", null)).source;
                    ConsentStatus adPersonalization = config_.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                    // The ad-personalization default is only logged here and is not applied.
                    if (adPersonalization != uninitialized) {
                        MeasurementService.checkLoaded(logger_);
                        verbose.logWithArg(adPersonalization, "Default ad personalization consent from Manifest");
                    }
                    ConsentStatus adUserData = config_.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                    // A manifest ad-user-data default wins first. If there is none, an existing
                    // app id with stored source 0 or 30 gets empty -10 settings. If there is no
                    // app id, DMA consent may come from the start params bundle instead.
                    if (adUserData != uninitialized && ConsentState.canOverride(-10, dmaSource)) {
                        MeasurementService.checkActive(measurementContext);
                        EnumMap map = new EnumMap<>(ConsentType.class);
                        map.put(ConsentType.AD_USER_DATA, adUserData);
                        measurementContext.setDmaConsent(new ConsentSettings(map, -10, null, null), true);
                    } else if (!TextUtils.isEmpty(measurementService.getAppIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        MeasurementService.checkActive(measurementContext);
                        measurementContext.setDmaConsent(new ConsentSettings((Boolean) null, -10, (Boolean) null, (String) null), true);
                    } else if (TextUtils.isEmpty(measurementService.getAppIdentity().getGmpAppId()) && startParams != null) {
                        Bundle dmaBundle = startParams.z;
                        if (dmaBundle != null && ConsentState.canOverride(30, dmaSource)) {
                            ConsentSettings bundleConsent = ConsentSettings.fromBundle(30, dmaBundle);
                            // The bundle's settings are applied once, and only if at least one
                            // status is not UNINITIALIZED; the break stops at the first such
                            // status.
                            for (Object status : bundleConsent.consents.values()) {
                                if ((ConsentStatus) status != uninitialized) {
                                    MeasurementService.checkActive(measurementContext);
                                    measurementContext.setDmaConsent(bundleConsent, true);
                                    break;
                                }
                            }
                        }
                    }

                    Boolean tcfEnabled = config_.getBooleanMetadata("google_analytics_tcf_data_enabled");
                    // A missing metadata value counts as enabled, so TCF is off only when
                    // explicitly set to false.
                    if (tcfEnabled == null || tcfEnabled) {
                        MeasurementService.checkLoaded(logger_);
                        debug.log("TCF client enabled.");
                        MeasurementService.checkActive(measurementContext);
                        measurementContext.checkOnWorkerThread();
                        ServiceLogger contextLogger = contextOwner.logger;
                        MeasurementService.checkLoaded(contextLogger);
                        contextLogger.debug.log("Register tcfPrefChangeListener.");
                        // The listener and its deferred task are created once per context and
                        // reused on later runs. The listener is registered and consent refreshed
                        // each time this branch runs.
                        if (measurementContext.tcfListener == null) {
                            measurementContext.tcfTask = new DeferredTask(measurementContext, contextOwner, 2);
                            measurementContext.tcfListener = new TcfPreferenceListener(measurementContext);
                        }
                        PreferenceStore contextPrefs = contextOwner.preferences;
                        MeasurementService.checkStarted(contextPrefs);
                        contextPrefs.getDefaultPreferences().registerOnSharedPreferenceChangeListener(measurementContext.tcfListener);
                        MeasurementService.checkActive(measurementContext);
                        measurementContext.updateTcfConsent();
                    }

                    LongPreference firstOpenStore = prefStore_.firstOpenTime;
                    // The first-open time is written only while the stored value is 0, so later
                    // starts keep the original.
                    if (firstOpenStore.get() == 0L) {
                        MeasurementService.checkLoaded(logger_);
                        verbose.logWithArg(firstOpen, "Persisting first open");
                        firstOpenStore.set(firstOpen);
                    }
                    MeasurementService.checkActive(measurementContext);
                    UploadState uploadState = measurementContext.uploadState;
                    // An enabled, pending upload state has its stored upload key cleared at
                    // startup.
                    if (uploadState.isEnabled() && uploadState.isPending()) {
                        PreferenceStore statePrefs = ((MeasurementService) uploadState.service).preferences;
                        MeasurementService.checkStarted(statePrefs);
                        statePrefs.pendingUploadKey.set(null);
                    }

                    // When uploading is impossible and measurement is enabled, each missing
                    // permission and unregistered component is logged before the final error. When
                    // measurement is disabled, nothing is logged.
                    if (!measurementService.canUpload()) {
                        if (measurementService.isEnabled()) {
                            if (!bundleSender_.hasPermission("android.permission.INTERNET")) {
                                MeasurementService.checkLoaded(logger_);
                                error.log("App is missing INTERNET permission");
                            }
                            if (!bundleSender_.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                MeasurementService.checkLoaded(logger_);
                                error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context appContext = measurementService.context;
                            // Receiver and service registration are checked only outside instant
                            // apps and when not running inside the service.
                            if (!PackageManagerWrappers.forContext(appContext).isCallerInstantApp() && !config_.isRunningInService()) {
                                if (!BundleSender.isReceiverEnabled(appContext)) {
                                    MeasurementService.checkLoaded(logger_);
                                    error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!BundleSender.isServiceEnabled(appContext)) {
                                    MeasurementService.checkLoaded(logger_);
                                    error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            MeasurementService.checkLoaded(logger_);
                            error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        // Detects a change of app id. If both the new and stored ids are non-empty
                        // and differ, it clears all preferences except `measurement_enabled`,
                        // clears the event store, reconnects the manager, rewrites first-open and
                        // clears the instance id. For example, stored "a" and new "b" triggers the
                        // wipe, while an absent stored id does not. The current id is then stored
                        // in either case.
                        if (!TextUtils.isEmpty(measurementService.getAppIdentity().getGmpAppId())) {
                            String newAppId = measurementService.getAppIdentity().getGmpAppId();
                            prefStore_.checkOnWorkerThread();
                            String storedAppId = prefStore_.getPreferences().getString("gmp_app_id", null);
                            boolean newEmpty = TextUtils.isEmpty(newAppId);
                            boolean storedEmpty = TextUtils.isEmpty(storedAppId);
                            if (!newEmpty && !storedEmpty) {
                                Checks.checkNotNull(newAppId);
                                if (!newAppId.equals(storedAppId)) {
                                    MeasurementService.checkLoaded(logger_);
                                    info.log("Rechecking which service to use due to a GMP App Id change");
                                    prefStore_.checkOnWorkerThread();
                                    prefStore_.checkOnWorkerThread();
                                    Boolean measurementEnabled;
                                    // `contains` separates an absent key from a stored false, so
                                    // an absent key stays absent after the clear instead of
                                    // becoming true.
                                    if (prefStore_.getPreferences().contains("measurement_enabled")) {
                                        measurementEnabled = prefStore_.getPreferences().getBoolean("measurement_enabled", true);
                                    } else {
                                        measurementEnabled = null;
                                    }
                                    SharedPreferences.Editor editor = prefStore_.getPreferences().edit();
                                    editor.clear();
                                    editor.apply();
                                    if (measurementEnabled != null) {
                                        prefStore_.checkOnWorkerThread();
                                        SharedPreferences.Editor editor2 = prefStore_.getPreferences().edit();
                                        editor2.putBoolean("measurement_enabled", measurementEnabled);
                                        editor2.apply();
                                    }
                                    measurementService.getEventStore().clear();
                                    measurementService.measurementManager.disconnect();
                                    measurementService.measurementManager.reconnect();
                                    // Rewritten because the clear above removed the stored
                                    // first-open time.
                                    firstOpenStore.set(firstOpen);
                                    appInstanceId.set(null);
                                }
                            }
                            String currentAppId = measurementService.getAppIdentity().getGmpAppId();
                            prefStore_.checkOnWorkerThread();
                            SharedPreferences.Editor editor = prefStore_.getPreferences().edit();
                            editor.putString("gmp_app_id", currentAppId);
                            editor.apply();
                        }
                        // Without analytics-storage consent, the cached app instance id is cleared
                        // before it is copied into the context.
                        if (!prefStore_.getConsentState().isGranted(analyticsStorage)) {
                            appInstanceId.set(null);
                        }
                        MeasurementService.checkActive(measurementContext);
                        String cachedId = appInstanceId.get();
                        measurementContext.cachedAppInstanceId.set(cachedId);
                        try {
                            // Loading the class by name tests whether that library is present;
                            // when it is absent, any stored active rollouts are logged and
                            // cleared.
                            observer_.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            FullScreenHelper activeRollouts = prefStore_.activeRollouts;
                            if (!TextUtils.isEmpty(activeRollouts.get())) {
                                MeasurementService.checkLoaded(logger_);
                                logger_.warning.log("Remote config removed with active feature rollouts");
                                activeRollouts.set(null);
                            }
                        }
                        if (!TextUtils.isEmpty(measurementService.getAppIdentity().getGmpAppId())) {
                            boolean enabled = measurementService.isEnabled();
                            SharedPreferences prefs = prefStore_.prefs;
                            // A missing preferences object counts as having no stored choice. The
                            // deferred flag is written only when neither the preferences nor the
                            // config hold one, and its value is the inverse of `enabled`.
                            if ((prefs == null ? true : !prefs.contains("deferred_analytics_collection")) && !config_.hasDeferredCollectionSetting()) {
                                prefStore_.setDeferredCollection(!enabled);
                            }
                            if (enabled) {
                                MeasurementService.checkActive(measurementContext);
                                measurementContext.startCollection();
                            }
                            SessionManager sessionManager = measurementService.sessionManager;
                            MeasurementService.checkActive(sessionManager);
                            sessionManager.activityTracker.reset();
                            measurementService.getMeasurementManager().fetchAppInstanceId(new AtomicReference<>());
                            measurementService.getMeasurementManager().setDefaultEventParameters(prefStore_.defaultEventParams.read());
                        }
                    }

                    P3_2.a();
                    if (config_.isFeatureEnabled(null, ExperimentFlags.triggerUriFeature)) {
                        bundleSender_.checkOnWorkerThread();
                        if (bundleSender_.getTriggerState() == 1L) {
                            // The delay is the flag in seconds times 1000, plus jitter of 0 to
                            // 4999 ms, minus time since boot, with a floor of 500 ms. A flag of
                            // 60, jitter 1000 and 20000 ms since boot give 41000 ms, while a
                            // device up for hours gets 500.
                            long bootDelaySeconds = ((Integer) ExperimentFlags.triggerUriBootDelay.get(null)).intValue();
                            int jitter = new Random().nextInt(5000);
                            long delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                            if (delay > 500L) {
                                MeasurementService.checkLoaded(logger_);
                                verbose.logWithArg(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                            }
                            MeasurementService.checkActive(measurementContext);
                            measurementContext.checkOnWorkerThread();
                            // The trigger-URI task is created once per context and rescheduled
                            // with the new delay on each run.
                            if (measurementContext.triggerUriTask == null) {
                                measurementContext.triggerUriTask = new DeferredTask(measurementContext, contextOwner, 0);
                            }
                            measurementContext.triggerUriTask.schedule(delay);
                        }
                    }
                    // Set only after every step above has completed without throwing.
                    prefStore_.initFinished.set(true);
                    return;
                }
            case 13:
                {
                    // Sets or clears a conditional property depending on whether the counter's
                    // property has a value. When no app metadata exists for the counter's app id,
                    // nothing happens.
                    MeasurementFacade facade = ((ServiceStub) this.target).facade;
                    facade.ensureInitialized();
                    EventCounter counter = (EventCounter) this.argument;
                    if (counter.property.getValue() == null) {
                        String appId = counter.appId;
                        Checks.checkNotNull(appId);
                        AppMetadata meta = facade.getAppMetadata(appId);
                        if (meta != null) {
                            facade.clearConditionalProperty(counter, meta);
                        }
                    } else {
                        String appId = counter.appId;
                        Checks.checkNotNull(appId);
                        AppMetadata meta = facade.getAppMetadata(appId);
                        if (meta != null) {
                            facade.setConditionalProperty(counter, meta);
                        }
                    }
                    return;
                }
            case 14:
                fetchSessionId();
                return;
            case 15:
                ((AppMeasurementContext) this.target).setMeasurementEnabled((Boolean) this.argument, true);
                return;
            case 16:
                applyDmaConsent();
                return;
            case 17:
                setEventInterceptor();
                return;
            case 18:
                restoreSparseEntries();
                return;
            case 19:
                setAppInstanceIdIfChanged();
                return;
            case 20:
                sendCurrentScreen();
                return;
            case 21:
                {
                    // Forwards a service disconnection for the given component to the manager.
                    MeasurementManager measurementManager = ((ServiceConnectionHandler) this.target).manager;
                    measurementManager.onServiceDisconnected((ComponentName) this.argument);
                    return;
                }
            case 22:
                {
                    // Drops the remote service reference, then handles the connection failure.
                    // Error code 7777 schedules a kind 21 retry through CallbackRunnable after the
                    // flag's delay, on a single-thread executor created once and reused. Any other
                    // code starts the service again at once.
                    MeasurementManager measurementManager = ((ServiceConnectionHandler) this.target).manager;
                    measurementManager.remoteService = null;
                    if (((StatusResult) this.argument).errorCode == 7777) {
                        // Retry the connection after a delay for this error code
                        if (measurementManager.reconnectExecutor == null) {
                            measurementManager.reconnectExecutor = Executors.newScheduledThreadPool(1);
                        }
                        measurementManager.reconnectExecutor.schedule(new CallbackRunnable(21, this),
                                ((Long) ExperimentFlags.serviceReconnectDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                        return;
                    }
                    measurementManager.startService();
                    return;
                }
            case 23:
                {
                    // Appends the runnable to the facade's pending list, created on first use, and
                    // processes the list on the scheduler's worker thread.
                    MeasurementFacade facade_ = (MeasurementFacade) this.argument;
                    facade_.ensureInitialized();
                    Runnable runnable = (Runnable) this.target;
                    facade_.getScheduler().checkOnWorkerThread();
                    if (facade_.pendingTasks == null) {
                        facade_.pendingTasks = new ArrayList<>();
                    }
                    facade_.pendingTasks.add(runnable);
                    facade_.processPendingTasks();
                    return;
                }
            case 24:
                {
                    // Logs the completed upload and reports the job parameters back to the job
                    // service as finished.
                    ServiceHolder holder_ = (ServiceHolder) this.argument;
                    JobParameters params = (JobParameters) this.target;
                    Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                    ((JobServiceCompat) (Service) holder_.service).onJobFinished(params);
                    return;
                }
            case 25:
                {
                    // Cleans up phantom-style references until the tracked set in `target` is
                    // empty. `queue.remove()` blocks until a reference is enqueued. A reference
                    // already removed from its set is skipped without `clear()`, and interrupts
                    // are swallowed so the loop keeps waiting.
                    ReferenceQueue queue = (ReferenceQueue) this.argument;
                    while (!((Set) this.target).isEmpty()) {
                        try {
                            CleanupRef ref = (CleanupRef) queue.remove();
                            if (!ref.refs.remove(ref)) {
                                continue;
                            }
                            ref.clear();
                        } catch (InterruptedException e) {
                        }
                    }
                    return;
                }
            case 26:
                completeCallableTask();
                return;
            case 27:
                finishCallbackTask();
                return;
            default:
                {
                    // Runs `target` while recording the current thread in `runningThread`.
                    // `getAndSet` must find null, otherwise `checkState` fails, so two runs cannot
                    // overlap. The slot is cleared and `runNext()` is called after both normal and
                    // exceptional completion. If that cleanup throws during a failure, its
                    // exception is attached to the original as suppressed.
                    FullScreenHelper fsh = (FullScreenHelper) this.argument;
                    Checks.checkState((Thread) ((AtomicReference) fsh.runningThread).getAndSet(Thread.currentThread()) == null);
                    Runnable cmd = (Runnable) this.target;
                    try {
                        cmd.run();
                    } catch (Throwable e1) {
                        try {
                            ((AtomicReference) fsh.runningThread).set(null);
                            fsh.runNext();
                        } catch (Throwable e2) {
                            e1.addSuppressed(e2);
                        }
                        throw e1;
                    }
                    ((AtomicReference) fsh.runningThread).set(null);
                    fsh.runNext();
                    return;
                }
        }
    }

    /**
     * Recomputes the held value from `argument` under the holder's lock and notifies the observer
     * only on a real change. null to "a" stores and notifies, and "a" to "b" does too. null to
     * null does nothing. "a" to null stores null and notifies with null, because
     * `"a".equals(null)` is false.
     */
    private void refreshCachedValue() {
        ValueHolder valHolder = (ValueHolder) this.target;

        synchronized (valHolder.lock) {
            Object newValue = ((ValueHolder) this.target).transform.apply(this.argument);

            ValueHolder holder = (ValueHolder) this.target;
            Object prevValue = holder.value;

            if (prevValue == null && newValue != null) {
                holder.value = newValue;
                holder.observer.onChanged(newValue);
            } else if (prevValue != null && !prevValue.equals(newValue)) {
                ValueHolder changedHolder = (ValueHolder) this.target;
                changedHolder.value = newValue;
                changedHolder.observer.onChanged(newValue);
            }
        }
    }

    /**
     * The `finally` makes the guard schedule the next task even when the runnable throws, so one
     * failure does not block the tasks queued behind it.
     */
    private void runAndRelease() {
        try {
            Runnable tmpRunnable = (Runnable) this.target;

            tmpRunnable.run();
        } finally {
            ExecutionGuard execGuard = (ExecutionGuard) this.argument;

            synchronized (execGuard.lock) {
                execGuard.scheduleNext();
            }
        }
    }

    /**
     * Runs the callable and completes the sink with either its result or an exception. A
     * TaskException is passed through unchanged. Any other Exception is wrapped in a TaskException
     * with code 13. A thrown Error is not caught and leaves the sink incomplete.
     */
    private void completeCallableTask() {
        Callable completeTask = (Callable) this.argument;
        TaskResultSink completeCallTask = (TaskResultSink) this.target;

        Object tmpTask;

        try {
            tmpTask = completeTask.call();
        } catch (TaskException e) {
            completeCallTask.setException(e);
            return;
        } catch (Exception e) {
            TaskException wrapped = new TaskException(13, e, "Internal error has occurred when executing ML Kit tasks");
            completeCallTask.setException(wrapped);
            return;
        }

        completeCallTask.setResult(tmpTask);
    }

    /**
     * Releases one reference. The count must not go below zero or `checkState` fails. Reaching
     * zero unloads and marks the counter unloaded, so 2 to 1 keeps it loaded while 1 to 0 unloads
     * it. Both static caches are cleared on every release before the sink completes with null.
     */
    private void finishCallbackTask() {
        ReferenceCounter countCallbackTask = (ReferenceCounter) this.argument;
        TaskResultSink finishCallTask = (TaskResultSink) this.target;

        int tmpCounter = countCallbackTask.refCount.decrementAndGet();
        Checks.checkState(tmpCounter >= 0);
        if (tmpCounter == 0) {
            countCallbackTask.unload();
            countCallbackTask.loaded.set(false);
        }
        ModelCache.entries.clear();
        ClearableCache.entries.clear();
        finishCallTask.setResult(null);
    }

    /**
     * For kind 9, describes the sequential worker: it shows the running runnable when `argument`
     * holds one, otherwise the executor state. States 1 to 4 map to IDLE, QUEUING, QUEUED and
     * RUNNING, and any other value prints "null". Every other kind uses Object's default string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                // Non-null only while `drainRunnables` is executing a task, because it clears the
                // field after each run.
                Runnable runnable = (Runnable) this.argument;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((BaseContactViewHolder) this.target).workerRunningState;
                    String stateName;

                    switch (state) {
                        case 1:
                            stateName = "IDLE";
                            break;
                        case 2:
                            stateName = "QUEUING";
                            break;
                        case 3:
                            stateName = "QUEUED";
                            break;
                        case 4:
                            stateName = "RUNNING";
                            break;
                        default:
                            stateName = "null";
                    }

                    return builder.append(stateName).append("}").toString();
                }
            default:
                return super.toString();
        }
    }
}
