package app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import chat.pechpech.view.MainActivity;
import app.dispatch.DispatchTask;
import androidx.appcompat.widget.SearchView;
import base.ClientCache;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import logging.LogChannel;
import measurement.EventCallback;
import measurement.MeasurementComponent;
import measurement.MeasurementFacade;
import measurement.MeasurementService;
import measurement.ServiceLogger;

import java.util.List;

/**
 * owner is held as Object, and each method casts it to a different type. onEvent needs a
 * MeasurementFacade, log needs a MeasurementComponent, and the query callbacks need a
 * MainActivity. Any other owner throws ClassCastException.
 */
public final class MainEventListener implements SearchView.OnQueryTextListener, EventCallback {
    public Object owner;

    public MainEventListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onEvent(String appId, String eventName, Bundle bundle) {
        MeasurementFacade measurementFacade = (MeasurementFacade) this.owner;
        // A null or empty appId is never dispatched. It is logged only when the service exists,
        // otherwise it is dropped silently.
        if (TextUtils.isEmpty(appId)) {
            MeasurementService measurementService = measurementFacade.service;
            if (measurementService != null) {
                ServiceLogger serviceLogger = measurementService.logger;
                MeasurementService.checkInitialized(serviceLogger);
                serviceLogger.error.log(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        // The event is handed to the scheduler instead of running on the calling thread.
        measurementFacade.getScheduler().execute(new DispatchTask(this, appId, eventName, bundle, 17, false));
    }

    // Picks the log channel for the level and flags, then logs the message with up to three arguments
    public final void log(int level, String message, List args, boolean monitored, boolean reported) {
        LogChannel channel;
        ClientCache clientCache = (MeasurementComponent) this.owner;
        // level starts at 1: 1 is verbose, 2 error, 3 info, 4 debug, 5 warning. Any other level
        // falls back to info. For error and warning, monitored takes priority over reported.
        switch (level - 1) {
            case 0:
                MeasurementService measurementService = (MeasurementService) clientCache.service;
                MeasurementService.checkInitialized(measurementService.logger);
                channel = measurementService.logger.verbose;
                break;
            case 1:
                if (!monitored) {
                    if (!reported) {
                        MeasurementService measurementService2 = (MeasurementService) clientCache.service;
                        MeasurementService.checkInitialized(measurementService2.logger);
                        channel = measurementService2.logger.errorUnreported;
                        break;
                    } else {
                        MeasurementService measurementService3 = (MeasurementService) clientCache.service;
                        MeasurementService.checkInitialized(measurementService3.logger);
                        channel = measurementService3.logger.error;
                        break;
                    }
                } else {
                    MeasurementService measurementService4 = (MeasurementService) clientCache.service;
                    MeasurementService.checkInitialized(measurementService4.logger);
                    channel = measurementService4.logger.errorMonitored;
                    break;
                }
            case 2:
            default:
                MeasurementService measurementService5 = (MeasurementService) clientCache.service;
                MeasurementService.checkInitialized(measurementService5.logger);
                channel = measurementService5.logger.info;
                break;
            case 3:
                MeasurementService measurementService6 = (MeasurementService) clientCache.service;
                MeasurementService.checkInitialized(measurementService6.logger);
                channel = measurementService6.logger.debug;
                break;
            case 4:
                if (!monitored) {
                    if (!reported) {
                        MeasurementService measurementService7 = (MeasurementService) clientCache.service;
                        MeasurementService.checkInitialized(measurementService7.logger);
                        channel = measurementService7.logger.warningUnreported;
                        break;
                    } else {
                        MeasurementService measurementService8 = (MeasurementService) clientCache.service;
                        MeasurementService.checkInitialized(measurementService8.logger);
                        channel = measurementService8.logger.warning;
                        break;
                    }
                } else {
                    MeasurementService measurementService9 = (MeasurementService) clientCache.service;
                    MeasurementService.checkInitialized(measurementService9.logger);
                    channel = measurementService9.logger.warningMonitored;
                    break;
                }
        }
        // Only one to three args are forwarded. With none or more than three, only the message is
        // logged. One or two args are placed before the message, and three after it.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                } else {
                    channel.log(message, args.get(0), args.get(1), args.get(2));
                    return;
                }
            }
            channel.log(args.get(0), args.get(1), message);
            return;
        }
        channel.log(args.get(0), message);
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        MainActivity mainActivity = (MainActivity) this.owner;
        // Cancel the previous pending search before starting a new one
        Job job2 = mainActivity.pendingJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        // The job is kept so the next keystroke can cancel it. Only the latest query's task is
        // left to finish.
        mainActivity.pendingJob = BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedMainShortMessage(mainActivity, query, null));
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit calls performSearch directly and does not go through the pending job.
        MainActivity.performSearch((MainActivity) this.owner, query, true);
        return true;
    }

    /**
     * This constructor leaves owner null. It must be assigned before any callback runs, or the
     * cast target is null.
     */
    public MainEventListener() {}
}
