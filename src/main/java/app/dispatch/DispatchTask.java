/*
 * Runs one of many unrelated jobs, chosen by an integer kind, with up to four untyped argument
 * slots that are cast to whatever that kind expects. The kinds include writing bytes to a file,
 * emitting a socket packet with an optional ack, starting camera autofocus, querying billing
 * status, assembling language-tagged request records, closing a menu, and several measurement
 * tasks that call a remote service or a local event database. Some kinds build further
 * DispatchTask instances: kind 10 queues kind 14 through the reordered constructor, so the slot
 * order each kind reads must match the constructor that created it. Kinds 7, 8, 15 and 16 delegate
 * to private helpers, and any kind value with no dedicated case falls to the default event-logging
 * branch.
 */
package app.dispatch;

import gallery.GalleryItemBinding;

import client.AckCallback;
import client.ClientHandle;

import camera.AutoFocusCallback;
import camera.CameraController;
import camera.CameraFocusHelper;
import camera.CameraLogger;
import camera.FocusCallbackAdapter;

import util.ArgChecks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.E0_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.W_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.X1_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.Y7_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.c8_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.ca_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.da_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.p2_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.q0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.otaliastudios.cameraview.CameraView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import menu.MenuBuilderHolder;
import menu.MenuDelegate;
import menu.MenuItemImpl;
import menu.MenuPresenter;

import common.BillingClient;
import common.LanguageTagHolder;

import locale.CameraBinding;
import locale.LocaleListFactory;

import compat.LocaleList;

import posting.PostTask;

import org.json.JSONArray;

import core.AppInfo;
import core.ConfigHolder;
import core.IdMapper;
import core.ImmutableTagList;
import core.SessionState;
import core.StringUtils;
import core.TagListHolder;

import session.AppSession;
import session.ImmutableLocaleList;
import session.LocaleListHolder;
import session.SessionConfig;
import session.SessionInfo;

import app.ui.MainEventListener;

import measurement.AppMeasurementContext;
import measurement.AppMetadata;
import measurement.BatchHolder;
import measurement.BundleSender;
import measurement.EventBundle;
import measurement.EventDatabase;
import measurement.EventFetchTask;
import measurement.ExperimentFlags;
import measurement.MeasurementFacade;
import measurement.MeasurementManager;
import measurement.MeasurementService;
import measurement.ProtoParser;
import measurement.QueuedBatch;
import measurement.RemoteMeasurementService;
import measurement.ServiceCallback;
import measurement.ServiceLogger;
import measurement.UploadBatch;
import measurement.UploadBatchList;
import measurement.UploadCallback;
import measurement.UploadRequest;
import measurement.UploadResultListener;

import tags.LocaleTags;
import pipeline.EventParamsRecord;
import pipeline.PipelineState;
import binding.ConfigBinding;
import focus.FocusArea;
import geometry.Dimensions;
import metering.AreaCalculator;
import touch.TouchParams;
import orchestration.SettingsState;
import orchestration.TimedAction;
import actions.FocusEndAction;
import focusing.FocusResultHolder;
import scheduler.TimerBuilder;
import billing.BillingApi;
import billing.BillingApiStub;
import purchases.BillingSession;
import requests.PurchaseRequest;
import purchase.PurchaseFlow;
import listeners.BillingListener;
import app.callbacks.LazyViewModelLambda;
import socket.Packet;
import services.PlayAvailability;
import cache.ClientCache;
import tasks.PendingTask;
import request.RequestBinding;
import checks.Intrinsics;

/**
 * Every field is public and final, and the casts in run() decide what each slot must hold, so a
 * task built with slots that do not match its kind fails with ClassCastException only when it
 * runs.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 16 have dedicated cases, and every other value,
     * including negatives, reaches the default branch.
     */
    public final int kind;
    /**
     * The meaning of each slot depends on kind. For example, kind 0 reads first as the byte array
     * and second as the target File, while kind 14 reads first as an EventBundle.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores the slots in the order given. Compare the six-argument constructor, which takes the
     * fourth slot first.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 7 fills a CameraBinding. It links the configuration into the pipeline's binding,
     * resolves a name with NA as the fallback, attaches the cached language tags and version data,
     * stores the event on pipelineState and then passes that state to the session logger, so the
     * logger sees the finished event.
     */
    private final void buildRequest() {
        final SessionState state = (SessionState)this.first;
        final PipelineState pipelineState = (PipelineState)this.second;
        final ConfigHolder configuration = (ConfigHolder)this.third;
        final String string = (String)this.fourth;
        final ConfigBinding binding = (ConfigBinding)pipelineState.binding;
        // binding.config is replaced on every call, whether or not the name lookup below falls
        // back.
        binding.config = configuration;
        final AppInfo appInfo = (AppInfo)binding.info;
        String d;
        // A null AppInfo, a null name or an empty name all give the literal NA.
        if (appInfo == null || (d = appInfo.name) == null || d.isEmpty()) {
            d = "NA";
        }
        final CameraBinding event = new CameraBinding();
        event.appId = state.appId;
        event.appVersion = state.appVersion;
        TagListHolder languages;
        // The tag list is built once per process and kept in a static field. The class lock stops
        // two threads from building it at once, and later calls return the cached list even if the
        // system locales have since changed.
        synchronized (SessionState.class) {
            languages = SessionState.languages;
            if (languages == null) {
                // Locales come from the system Resources configuration rather than the app's own
                // resources.
                final LocaleList localeList = LocaleListFactory.fromConfiguration(Resources.getSystem().getConfiguration());
                Object[] array = new Object[4];
                int i = 0;
                int n = 0;
                while (i < localeList.locales.size()) {
                    final Locale locale = localeList.locales.get(i);
                    final LanguageTagHolder tagHolder = LocaleTags.holder;
                    final String languageTag = locale.toLanguageTag();
                    // getClass() throws NullPointerException on a null tag, so it acts as a null
                    // check before the tag is stored.
                    languageTag.getClass();
                    final int n2 = n + 1;
                    final int length = array.length;
                    // When the next index would not fit, the capacity becomes the length plus half
                    // the length plus one. Starting from 4 slots, the fifth tag grows the array to
                    // 7 and the eighth tag grows it to 11.
                    if (length < n2) {
                        int capacity = length + (length >> 1) + 1;
                        if (capacity < n2) {
                            final int highestOneBit = Integer.highestOneBit(n);
                            capacity = highestOneBit + highestOneBit;
                        }
                        // A capacity that overflowed into a negative int is clamped to
                        // Integer.MAX_VALUE.
                        if (capacity < 0) {
                            capacity = Integer.MAX_VALUE;
                        }
                        array = Arrays.copyOf(array, capacity);
                    }
                    array[n] = languageTag;
                    ++i;
                    n = n2;
                }
                // The count n is passed along with the array, so trailing unused slots of a grown
                // array are not taken as tags.
                languages = ImmutableTagList.copyOf(n, array);
                SessionState.languages = languages;
            }
        }
        event.languages = languages;
        event.flag = Boolean.TRUE;
        event.detail = d;
        event.tag = string;
        // An override, when present, takes precedence; otherwise the version provider is asked on
        // each call.
        event.libraryVersion = state.versionOverride.isPresent() ? (String)state.versionOverride.get() : state.versionProvider.get();
        // mode is set to 10 for every record built in this method, in buildAltRequest and in kind
        // 5.
        event.mode = 10;
        event.buildLevel = state.buildLevel;
        pipelineState.event = event;
        state.logger.log(pipelineState);
    }

    /**
     * Kind 8 does the same assembly as buildRequest, but with AppSession, SessionInfo and a
     * GalleryItemBinding. It keeps its own language cache in AppSession.languages, so the two
     * caches are filled separately, each on first use.
     */
    private final void buildAltRequest() {
        final AppSession appSession = (AppSession)this.first;
        final PipelineState state = (PipelineState)this.second;
        final SessionInfo info = (SessionInfo)this.third;
        final String string = (String)this.fourth;
        final GalleryItemBinding binding = (GalleryItemBinding)state.binding;
        // binding.info is replaced before the config name is read, and this happens on every call.
        binding.info = info;
        final SessionConfig sessionConfig = (SessionConfig)binding.config;
        String d;
        // isNullOrEmpty covers both a null and an empty name. checkNotNull is reached only on the
        // non-empty path.
        if (sessionConfig != null && !StringUtils.isNullOrEmpty(d = sessionConfig.name)) {
            ArgChecks.checkNotNull(d);
        }
        else {
            d = "NA";
        }
        final CameraBinding event = new CameraBinding();
        event.appId = appSession.appId;
        event.appVersion = appSession.appVersion;
        LocaleListHolder languages;
        // This uses a separate lock and static slot from the SessionState cache, filled with the
        // same growth loop.
        synchronized (AppSession.class) {
            languages = AppSession.languages;
            if (languages == null) {
                final LocaleList localeList = LocaleListFactory.fromConfiguration(Resources.getSystem().getConfiguration());
                Object[] array = new Object[4];
                int i = 0;
                int n = 0;
                while (i < localeList.locales.size()) {
                    final Locale locale = localeList.locales.get(i);
                    final LanguageTagHolder tagHolder = LocaleTags.holder;
                    final String languageTag = locale.toLanguageTag();
                    languageTag.getClass();
                    final int n2 = n + 1;
                    final int length = array.length;
                    if (length < n2) {
                        // The growth rule is the same as in buildRequest: 4 slots become 7 when a
                        // fifth tag arrives.
                        int capacity = length + (length >> 1) + 1;
                        if (capacity < n2) {
                            final int highestOneBit = Integer.highestOneBit(n);
                            capacity = highestOneBit + highestOneBit;
                        }
                        if (capacity < 0) {
                            capacity = Integer.MAX_VALUE;
                        }
                        array = Arrays.copyOf(array, capacity);
                    }
                    array[n] = languageTag;
                    ++i;
                    n = n2;
                }
                languages = ImmutableLocaleList.copyOf(n, array);
                AppSession.languages = languages;
            }
        }
        event.languages = languages;
        event.flag = Boolean.TRUE;
        event.detail = d;
        event.tag = string;
        // The override wins when present; otherwise the provider supplies the version.
        event.libraryVersion = appSession.versionOverride.isPresent() ? (String)appSession.versionOverride.get() : appSession.versionProvider.get();
        event.mode = 10;
        event.buildLevel = appSession.buildLevel;
        state.event = event;
        // The event is set on state before logging, so the logger receives the completed record.
        appSession.logger.log(state);
    }

    /**
     * Kind 15 asks the connected remote service for trigger URIs while holding the
     * AtomicReference's monitor. It passes a ServiceCallback built from the manager and the
     * reference, so the result is delivered to that reference.
     */
    private final void requestTriggerUris() {
        final MeasurementManager measurementManager = (MeasurementManager)this.first;
        final AtomicReference atomicReference = (AtomicReference)this.second;
        final AppMetadata appMetadata = (AppMetadata)this.third;
        final Bundle bundle = (Bundle)this.fourth;
        synchronized (atomicReference) {
            try {
                final RemoteMeasurementService service = measurementManager.service;
                // A null service means there is no connection. The error is logged and the method
                // ends without calling the service.
                if (service != null) {
                    service.requestTriggerUris(appMetadata, bundle, new ServiceCallback(measurementManager, atomicReference));
                    // afterServiceCall runs only when the remote call returned without throwing.
                    measurementManager.afterServiceCall();
                    return;
                }
                final ServiceLogger logger = ((MeasurementService)measurementManager.host).logger;
                MeasurementService.checkLogger(logger);
                logger.error.log("Failed to request trigger URIs; not connected to service");
            }
            catch (final RemoteException ex) {
                final ServiceLogger logger = ((MeasurementService)measurementManager.host).logger;
                MeasurementService.checkLogger(logger);
                logger.error.logArg(ex, "Failed to request trigger URIs; remote exception");
                // Wakes any thread waiting on the reference. The call sits inside the synchronized
                // block because calling notifyAll without holding the monitor throws
                // IllegalMonitorStateException.
                atomicReference.notifyAll();
            }
        }
    }

    /**
     * Kind 16 mirrors requestTriggerUris, but it requests upload batches with an UploadRequest and
     * delivers through an UploadCallback. The same monitor and notifyAll handling applies.
     */
    private final void requestUploadBatches() {
        final MeasurementManager measurementManager = (MeasurementManager)this.first;
        final AtomicReference atomicReference = (AtomicReference)this.second;
        final AppMetadata appMetadata = (AppMetadata)this.third;
        final UploadRequest uploadRequest = (UploadRequest)this.fourth;
        synchronized (atomicReference) {
            try {
                final RemoteMeasurementService service = measurementManager.service;
                if (service != null) {
                    service.getUploadBatches(appMetadata, uploadRequest, new UploadCallback(measurementManager, atomicReference));
                    measurementManager.afterServiceCall();
                    return;
                }
                final ServiceLogger logger = ((MeasurementService)measurementManager.host).logger;
                MeasurementService.checkLogger(logger);
                // The message is logged without contacting the service or calling
                // afterServiceCall.
                logger.error.log("[sgtm] Failed to get upload batches; not connected to service");
            }
            catch (final RemoteException ex) {
                final ServiceLogger logger = ((MeasurementService)measurementManager.host).logger;
                MeasurementService.checkLogger(logger);
                logger.error.logArg(ex, "[sgtm] Failed to get upload batches; remote exception");
                atomicReference.notifyAll();
            }
        }
    }

    /**
     * Dispatches on kind. Each case casts only the slots it needs and ends with return, so no case
     * falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 writes the bytes to the file, then posts a PostTask to the Handler in the
            // third slot. The PostTask carries the File on success or null on any failure.
            case 0: {
                final byte[] array = (byte[])this.first;
                final File file = (File)this.second;
                // written stays null unless the write completes, and it is posted on every path,
                // so the Handler's thread always receives an outcome.
                File written = null;
                // An existing file is deleted first. If the deletion fails, the write is skipped
                // and null is posted.
                if (!file.exists() || file.delete()) {
                    try {
                        // try-with-resources closes the stream even when write or flush throws. An
                        // IOException raised while closing is caught as well, leaving written
                        // null.
                        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
                            stream.write(array);
                            stream.flush();
                        }
                        written = file;
                    }
                    catch (final IOException ex) {
                        Logs.logger.log(3, "writeToFile:", "could not write file.", ex);
                    }
                }
                ((Handler)this.third).post(new PostTask(this, written, 19, false));
                return;
            }
            case 1: {
                // Kind 1 builds a JSON array whose first element is the string in the first slot,
                // followed by each argument in order. A null argument array sends only that
                // string.
                final JSONArray jsonArray = new JSONArray();
                jsonArray.put((String)this.first);
                final Object[] args = (Object[])this.second;
                if (args != null) {
                    for (final Object arg : args) {
                        jsonArray.put(arg);
                    }
                }
                final Packet packet = new Packet(2, jsonArray);
                final ClientHandle client = (ClientHandle)this.fourth;
                // When an ack callback is given, it is registered under the current id, the packet
                // carries that same id, and the counter then advances. With ids at 3, the callback
                // is stored at 3, the packet gets ackId 3, and ids becomes 4.
                if ((AckCallback)this.third != null) {
                    final int ackId = client.ids;
                    ClientHandle.logger.fine(String.format("emitting packet with ack id %d", Integer.valueOf(ackId)));
                    client.acks.put(ackId, (AckCallback)this.third);
                    packet.ackId = client.ids++;
                }
                // A disconnected client adds the packet to sendBuffer instead of sending it.
                if (client.connected) {
                    client.sendPacket(packet);
                }
                else {
                    client.sendBuffer.add(packet);
                }
                return;
            }
            case 2: {
                // Kind 2 sets focus and metering areas from the AreaCalculator in the first slot,
                // switches the camera to auto focus, announces focus start, schedules a focus-end
                // timeout and starts autofocus. When the options report no autofocus support,
                // nothing happens.
                final CameraController cameraController = (CameraController)this.fourth;
                final SettingsState orchestrator = cameraController.orchestrator;
                if (cameraController.options.autoFocusSupported) {
                    final Object defaultArea = FocusArea.DEFAULT;
                    // The area target is built from the controller's angles and the current
                    // preview size, so the areas are computed against the preview dimensions.
                    final FocusArea focusArea = new FocusArea(cameraController.angles, new Dimensions(cameraController.previewSize.width, cameraController.previewSize.height));
                    final AreaCalculator areas = ((AreaCalculator)this.first).transform(focusArea);
                    final Camera.Parameters parameters = cameraController.camera.getParameters();
                    final int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                    final int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
                    // A maximum of 0 means the camera supports no such areas, so each setter is
                    // called only with a positive limit. That limit is also passed on to cap the
                    // number of areas produced.
                    if (maxNumFocusAreas > 0) {
                        parameters.setFocusAreas(areas.toAreas(maxNumFocusAreas, focusArea));
                    }
                    if (maxNumMeteringAreas > 0) {
                        parameters.setMeteringAreas(areas.toAreas(maxNumMeteringAreas, focusArea));
                    }
                    parameters.setFocusMode("auto");
                    // Edits to a Camera.Parameters object reach the camera only through
                    // setParameters, so this call must come after all the setters above.
                    cameraController.camera.setParameters(parameters);
                    final CameraCompanion callbacks = cameraController.callbacks;
                    final TouchParams touchParams = (TouchParams)this.second;
                    final PointF pointF = (PointF)this.third;
                    ((CameraLog)callbacks.logger).log(1, "dispatchOnFocusStart", touchParams, pointF);
                    ((CameraView)callbacks.view).post(new PostTask(callbacks, pointF, touchParams));
                    // Removing any pending task named focus end before scheduling keeps at most
                    // one under that name, so a repeated call restarts the 2500 ms timeout instead
                    // of adding a second one.
                    orchestrator.remove(0, "focus end");
                    final FocusEndAction focusEnd = new FocusEndAction(16, this);
                    orchestrator.schedule(2500L, "focus end", new TimedAction(0, focusEnd), true);
                    try {
                        // Camera.autoFocus can throw a RuntimeException. It is only logged here,
                        // and the focus-end task scheduled above stays in place.
                        cameraController.camera.autoFocus(new AutoFocusCallback(this));
                    }
                    catch (final RuntimeException ex) {
                        CameraLogger.log.log(3, "startAutoFocus:", "Error calling autoFocus", ex);
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 announces focus start like kind 2, but focus is driven by an action from
                // the CameraFocusHelper and run by a TimerBuilder with a 5000 ms timeout. The slot
                // order differs from kind 2: TouchParams is first, PointF second and the
                // AreaCalculator third.
                final CameraFocusHelper cameraFocusHelper = (CameraFocusHelper)this.fourth;
                if (cameraFocusHelper.options.autoFocusSupported) {
                    final CameraCompanion callbacks = cameraFocusHelper.callbacks;
                    final TouchParams touchParams = (TouchParams)this.first;
                    final PointF pointF = (PointF)this.second;
                    ((CameraLog)callbacks.logger).log(1, "dispatchOnFocusStart", touchParams, pointF);
                    ((CameraView)callbacks.view).post(new PostTask(callbacks, pointF, touchParams));
                    final FocusResultHolder focusAction = cameraFocusHelper.createFocusAction((AreaCalculator)this.third);
                    final TimerBuilder timer = new TimerBuilder(0);
                    timer.timeoutMillis = 5000L;
                    timer.target = focusAction;
                    // The timer is started against the helper, and the FocusCallbackAdapter is
                    // then attached with the same focus action the timer targets.
                    timer.start(cameraFocusHelper);
                    timer.addCallback(new FocusCallbackAdapter(this, 2, focusAction));
                }
                return;
            }
            case 4: {
                // Kind 4 queries the billing status of the app's package for the string in the
                // third slot and reports through the client's executor. It sends a BillingListener
                // built with 1 when the status is 0, one built with 0 for any other status, and a
                // LazyViewModelLambda carrying the exception when the remote call throws.
                final BillingApi billingApi = (BillingApi)this.first;
                final BillingClient billingClient = ((BillingSession)this.second).client;
                final String s = (String)this.third;
                final PurchaseRequest purchaseRequest = (PurchaseRequest)this.fourth;
                // A single PurchaseFlow receives whichever outcome is chosen below.
                final PurchaseFlow purchaseFlow = new PurchaseFlow(s, purchaseRequest);
                final I_2 executor = (I_2)billingClient.executor;
                Intrinsics.checkNotNull(billingApi, "billingService");
                try {
                    final String packageName = ((Activity)billingClient.activity).getPackageName();
                    final int status = ((BillingApiStub)billingApi).queryBillingStatus(packageName, s);
                    if (status == 0) {
                        executor.a(new BillingListener(purchaseFlow, 1));
                    }
                    else {
                        executor.a(new BillingListener(purchaseFlow, 0));
                    }
                }
                catch (final RemoteException ex) {
                    executor.a(new LazyViewModelLambda(purchaseFlow, 7, ex));
                }
                return;
            }
            case 5: {
                // Kind 5 writes the id mapped from options.a into the builder held by the second
                // slot. It then builds a RequestBinding the way the helper methods do, copies its
                // fields into a new W_2 builder, stores the built value back into the second
                // slot's builder, and passes that builder to the first slot's c.a.
                final E0_2 logger = (E0_2)this.first;
                final p2_2 eventBuilder = (p2_2)this.second;
                final q0_2 options = (q0_2)this.third;
                final String tag = (String)this.fourth;
                eventBuilder.getClass();
                final int mapped = IdMapper.map(options.a);
                final X1_2 builder = (ca_2)eventBuilder.a;
                builder.h();
                da_2.x((da_2)builder.b, mapped);
                final W_2 current = ((da_2)((ca_2)eventBuilder.a).d()).u();
                String s3;
                // When u() is empty, the detail falls back to the literal NA, like the name
                // fallback in the helper methods.
                if (!current.u().isEmpty()) {
                    s3 = current.u();
                }
                else {
                    s3 = "NA";
                }
                final RequestBinding request = new RequestBinding();
                request.appId = logger.a;
                request.appVersion = logger.b;
                c8_2 languages;
                // This is a third language cache, kept in E0_2.i under the E0_2 class lock and
                // filled with the same growth loop.
                synchronized (E0_2.class) {
                    languages = E0_2.i;
                    if (languages == null) {
                        final LocaleList localeList = LocaleListFactory.fromConfiguration(Resources.getSystem().getConfiguration());
                        Object[] array = new Object[4];
                        int j = 0;
                        int n = 0;
                        while (j < localeList.locales.size()) {
                            final Locale locale = localeList.locales.get(j);
                            final LanguageTagHolder tagHolder = LocaleTags.holder;
                            final String languageTag = locale.toLanguageTag();
                            languageTag.getClass();
                            final int n2 = n + 1;
                            final int length = array.length;
                            if (length < n2) {
                                int capacity = length + (length >> 1) + 1;
                                if (capacity < n2) {
                                    final int highestOneBit = Integer.highestOneBit(n);
                                    capacity = highestOneBit + highestOneBit;
                                }
                                if (capacity < 0) {
                                    capacity = Integer.MAX_VALUE;
                                }
                                array = Arrays.copyOf(array, capacity);
                            }
                            array[n] = languageTag;
                            ++j;
                            n = n2;
                        }
                        languages = Y7_2.h(n, array);
                        E0_2.i = languages;
                    }
                }
                request.languages = languages;
                request.flag = Boolean.TRUE;
                // The detail here comes from the builder's current value, not from a config name
                // as in the helpers.
                request.detail = s3;
                request.tag = tag;
                request.libraryVersion = logger.f.k() ? (String)logger.f.i() : logger.d.a();
                request.mode = 10;
                request.buildLevel = logger.h;
                // The record is read back field by field so that each null can be replaced:
                // strings with the empty string and Integers with 0.
                final String c2 = (String)request.appId;
                final String a6 = (String)request.appVersion;
                final String b3 = (String)request.tag;
                final String c4 = (String)request.detail;
                final c8_2 a7 = (c8_2)request.languages;
                final String b4 = (String)request.libraryVersion;
                final Boolean b5 = (Boolean)request.flag;
                final Integer z2 = (Integer)request.mode;
                final Integer e = (Integer)request.buildLevel;
                // Each setter on y is preceded by a call to y.h(), as on the other builders in
                // this branch.
                final X1_2 y = W_2.s();
                final String s4 = c2 == null ? "" : c2;
                y.h();
                W_2.v((W_2)y.b, s4);
                final String s5 = a6 == null ? "" : a6;
                y.h();
                W_2.G((W_2)y.b, s5);
                y.h();
                W_2.H((W_2)y.b);
                final String s6 = b3 == null ? "" : b3;
                y.h();
                W_2.w((W_2)y.b, s6);
                final String s7 = c4 == null ? "" : c4;
                y.h();
                W_2.x((W_2)y.b, s7);
                y.h();
                W_2.y((W_2)y.b);
                y.h();
                W_2.z((W_2)y.b);
                final String l2 = b4 != null ? b4 : "";
                y.h();
                W_2.B((W_2)y.b, l2);
                // Boolean.TRUE.equals(null) is always false, so C always receives false.
                final boolean equals = Boolean.TRUE.equals(null);
                y.h();
                W_2.C((W_2)y.b, equals);
                // D receives true only when flag holds Boolean.TRUE, which the assignment above
                // sets for every request built here.
                final boolean equals2 = Boolean.TRUE.equals(b5);
                y.h();
                W_2.D((W_2)y.b, equals2);
                // mode was set to 10 above, so E receives 10. The 0 default applies only to a null
                // value.
                final int intValue = z2 == null ? 0 : z2.intValue();
                y.h();
                W_2.E((W_2)y.b, intValue);
                final int intValue2 = e == null ? 0 : e.intValue();
                y.h();
                W_2.F((W_2)y.b, intValue2);
                // Languages are copied only when the value is non-null.
                if (a7 != null) {
                    y.h();
                    W_2.A((W_2)y.b, a7);
                }
                // The built record is stored into the second slot's builder before that builder is
                // handed to c.a, so the consumer sees both the mapped id and the record.
                final X1_2 target = (ca_2)eventBuilder.a;
                target.h();
                da_2.v((da_2)target.b, (W_2)y.d());
                logger.c.a(eventBuilder);
                return;
            }
            case 6: {
                // Kind 6 closes the delegate's menu when a delegate is given, then performs the
                // item's action through the presenter if the item is enabled and has a submenu.
                final MenuBuilderHolder popup = (MenuBuilderHolder)((PendingTask)this.fourth).owner;
                final MenuItemImpl menuItemImpl = (MenuItemImpl)this.second;
                final MenuDelegate menuDelegate = (MenuDelegate)this.first;
                if (menuDelegate != null) {
                    // closeImmediately is true only for the duration of the close(false) call and
                    // is reset right after, so later closes of the popup do not see it set.
                    popup.closeImmediately = true;
                    menuDelegate.menu.close(false);
                    popup.closeImmediately = false;
                }
                if (menuItemImpl.isEnabled() && menuItemImpl.hasSubMenu()) {
                    ((MenuPresenter)this.third).performItemAction(menuItemImpl, null, 4);
                }
                return;
            }
            case 7: {
                this.buildRequest();
                return;
            }
            case 8: {
                this.buildAltRequest();
                return;
            }
            case 9: {
                // Kind 9 loads the app's queued upload batches and drops those whose destination
                // is unavailable or whose retry wait has not elapsed. It rebuilds each remaining
                // payload and returns the list to the listener in the fourth slot.
                final BatchHolder batchHolder = (BatchHolder)this.first;
                final String appId = (String)this.second;
                final UploadRequest uploadRequest = (UploadRequest)this.third;
                final UploadResultListener uploadResultListener = (UploadResultListener)this.fourth;
                final MeasurementFacade facade = batchHolder.facade;
                // The start, thread and initialization checks all run before any database access.
                facade.assertStarted();
                facade.getWorker().ensureThread();
                facade.assertInitialized();
                final EventDatabase database = facade.database;
                MeasurementFacade.checkInitialized(database);
                // The number of rows returned is bounded by the UPLOAD_BATCH_LIMIT flag value.
                final List batches = database.queryUploadBatches(appId, uploadRequest, (Integer)ExperimentFlags.UPLOAD_BATCH_LIMIT.get(null));
                final ArrayList list = new ArrayList<>();
                for (final QueuedBatch batch : (List<QueuedBatch>)batches) {
                    final String url = batch.url;
                    final long lastUploadMillis = batch.lastUploadMillis;
                    final long rowId = batch.rowId;
                    if (!facade.isDestinationAvailable(appId, url)) {
                        facade.getLogger().debug.logThreeArgs("[sgtm] batch skipped due to destination in backoff. appId, rowId, url", appId, rowId, batch.url);
                        continue;
                    }
                    final int retryCount = batch.retryCount;
                    // A retryCount of 0 skips the delay check. A count above MAX_RETRY_COUNT skips
                    // the batch outright, whatever time has passed.
                    if (retryCount > 0) {
                        if (retryCount > ((Integer)ExperimentFlags.MAX_RETRY_COUNT.get(null)).intValue()) {
                            facade.getLogger().debug.logThreeArgs("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", appId, rowId, lastUploadMillis);
                            continue;
                        }
                        final long baseDelay = (Long)ExperimentFlags.RETRY_BASE_DELAY.get(null);
                        final Long maxDelay = (Long)ExperimentFlags.RETRY_MAX_DELAY.get(null);
                        // Exponential backoff, capped at the configured maximum.
                        final long min = Math.min(baseDelay * (1L << (retryCount - 1)), maxDelay.longValue());
                        // The clock is only null-checked here; the current time itself comes from
                        // System.currentTimeMillis.
                        facade.getClock().getClass();
                        // The wait is the base delay times 2 to the power of retryCount minus one,
                        // capped at the maximum. With a base of 1000 ms and retryCount 3, it is
                        // 4000 ms unless the maximum is lower, and the batch is skipped until the
                        // current time reaches lastUploadMillis plus that wait.
                        if (System.currentTimeMillis() < lastUploadMillis + min) {
                            facade.getLogger().debug.logThreeArgs("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", appId, rowId, lastUploadMillis);
                            continue;
                        }
                    }
                    final Bundle bundle = new Bundle();
                    // Headers are copied into the Bundle as string pairs, and each value is cast
                    // to String.
                    for (final Map.Entry entry : (Set<Map.Entry>)batch.headers.entrySet()) {
                        bundle.putString((String)entry.getKey(), (String)entry.getValue());
                    }
                    final UploadBatch uploadBatch = new UploadBatch(batch.rowId, batch.payload.a(), batch.url, bundle, batch.info.code, batch.creationTime, "");
                    try {
                        // The payload is parsed so that every entry can be rebuilt with the
                        // current time passed to f0. The whole message is then serialized back
                        // into uploadBatch.data, replacing the queued bytes.
                        final j2_2 builder = (k1_2)ProtoParser.mergeFrom(l1_2.w(), uploadBatch.data);
                        for (int j = 0; j < ((l1_2)builder.b).q(); ++j) {
                            final j2_2 itemBuilder = (m1)((l1_2)builder.b).r(j).i();
                            facade.getClock().getClass();
                            final long currentTimeMillis = System.currentTimeMillis();
                            itemBuilder.c();
                            ((n1_2)itemBuilder.b).f0(currentTimeMillis);
                            builder.c();
                            ((l1_2)builder.b).y(j, (n1_2)itemBuilder.f());
                        }
                        uploadBatch.data = ((l1_2)builder.f()).a();
                        // A readable description is produced only when the logger's tag is
                        // loggable at level 2, which is Log.VERBOSE.
                        if (Log.isLoggable(facade.getLogger().getLogTag(), 2)) {
                            final ProtoParser parser = facade.protoParser;
                            MeasurementFacade.checkInitialized(parser);
                            uploadBatch.debugText = parser.describe((l1_2)builder.f());
                        }
                    }
                    catch (final t2_2 ex) {
                        // A payload that fails to parse is logged and left out, and the remaining
                        // batches are still collected.
                        facade.getLogger().warn.logArg(appId, "Failed to parse queued batch. appId");
                        continue;
                    }
                    list.add(uploadBatch);
                }
                // The listener is called even when every batch was skipped, in which case it
                // receives an empty list.
                final UploadBatchList batchList = new UploadBatchList(list);
                try {
                    uploadResultListener.onUploadBatches(batchList);
                    facade.getLogger().debug.logTwoArgs(appId, list.size(), "[sgtm] Sending queued upload batches to client. appId, count");
                }
                catch (final RemoteException ex) {
                    // A RemoteException from the listener is logged, and the branch ends normally.
                    facade.getLogger().error.logTwoArgs(appId, ex, "[sgtm] Failed to return upload batches for app");
                }
                return;
            }
            case 10: {
                // Kind 10 checks runtime availability for the component's context. When the check
                // returns nonzero, it sends an empty byte array to the result at once; otherwise
                // it queues kind 14 to bundle the event on the service.
                final MeasurementManager measurementManager = ((AppMeasurementDynamiteService)this.fourth).c.getManager();
                final O_2 result = (O_2)this.first;
                final EventBundle eventBundle = (EventBundle)this.second;
                final String s = (String)this.third;
                // The thread and readiness checks come before any service component is read.
                measurementManager.ensureThread();
                measurementManager.ensureReady();
                final MeasurementService service = (MeasurementService)measurementManager.host;
                final ClientCache component = service.bundleSender;
                MeasurementService.checkComponent(component);
                final MeasurementService componentHost = (MeasurementService)component.host;
                if (PlayAvailability.INSTANCE.checkAvailability(componentHost.context, 12451000) != 0) {
                    final ServiceLogger logger = service.logger;
                    MeasurementService.checkLogger(logger);
                    logger.warn.log("Not bundling data. Service unavailable or out of date");
                    final BundleSender sender = service.bundleSender;
                    MeasurementService.checkComponent(sender);
                    sender.sendBundle(result, new byte[0]);
                }
                else {
                    // The reordered constructor places the manager in fourth, the EventBundle in
                    // first, the string in second and the result in third, which matches what kind
                    // 14 reads.
                    measurementManager.runOnService(new DispatchTask(measurementManager, eventBundle, s, result, 14, false));
                }
                return;
            }
            case 11: {
                // Kind 11 handles default event parameters. An empty bundle with
                // CLEAR_EMPTY_DEFAULT_PARAMS enabled deletes the app's stored row. Any other
                // bundle, including an empty one while the flag is off, is serialized and stored,
                // and events since the metadata timestamp may then be backfilled with it.
                final BatchHolder batchHolder = (BatchHolder)this.first;
                final Bundle bundle = (Bundle)this.second;
                final String appId = (String)this.third;
                final AppMetadata appMetadata = (AppMetadata)this.fourth;
                final MeasurementFacade facade = batchHolder.facade;
                final boolean clearEnabled = facade.getConfig().isEnabled(null, ExperimentFlags.CLEAR_EMPTY_DEFAULT_PARAMS);
                if (bundle.isEmpty() && clearEnabled) {
                    final EventDatabase database = facade.database;
                    MeasurementFacade.checkInitialized(database);
                    database.ensureThread();
                    database.ensureReady();
                    try {
                        // A deletion error is logged and swallowed, so the task ends normally
                        // without the backfill steps.
                        database.getDatabase().execSQL("delete from default_event_params where app_id=?", new String[] { appId });
                    }
                    catch (final SQLiteException ex) {
                        final ServiceLogger logger = ((MeasurementService)database.host).logger;
                        MeasurementService.checkLogger(logger);
                        logger.error.logArg(ex, "Error clearing default event params");
                    }
                }
                else {
                    final EventDatabase database = facade.database;
                    MeasurementFacade.checkInitialized(database);
                    final MeasurementService service = (MeasurementService)database.host;
                    database.ensureThread();
                    database.ensureReady();
                    // The record is built with an empty string, the app id, the literal dep and
                    // two zero values around the bundle before being converted to bytes.
                    final EventParamsRecord record = new EventParamsRecord((MeasurementService)database.host, "", appId, "dep", 0L, 0L, bundle);
                    final ProtoParser parser = database.facade.protoParser;
                    MeasurementFacade.checkInitialized(parser);
                    final byte[] data = parser.toProto(record).a();
                    final ServiceLogger logger = service.logger;
                    MeasurementService.checkLogger(logger);
                    logger.debug.logTwoArgs(appId, data.length, "Saving default event parameters, appId, data size");
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", appId);
                    contentValues.put("parameters", data);
                    try {
                        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                        // clashes on a unique constraint is replaced. A return value of -1 signals
                        // failure and is only logged.
                        if (database.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                            MeasurementService.checkLogger(logger);
                            logger.error.logArg(ServiceLogger.wrapId(appId), "Failed to insert default event parameters (got -1). appId");
                        }
                    }
                    catch (final SQLiteException ex) {
                        MeasurementService.checkLogger(logger);
                        logger.error.logTwoArgs(ServiceLogger.wrapId(appId), ex, "Error storing default event parameters. appId");
                    }
                    // A failure to store the parameters does not stop the backfill check below.
                    final EventDatabase countDatabase = facade.database;
                    MeasurementFacade.checkInitialized(countDatabase);
                    final long since = appMetadata.timestamp;
                    try {
                        // Backfill only when the app has internal events but no regular ones since the timestamp.
                        if (countDatabase.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;", new String[] { appId, String.valueOf(since) }, 0L) > 0L || countDatabase.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;", new String[] { appId, String.valueOf(since) }, 0L) <= 0L) {
                            return;
                        }
                    }
                    catch (final SQLiteException ex) {
                        // A query error is logged and skips the backfill entirely.
                        final ServiceLogger countLogger = ((MeasurementService)countDatabase.host).logger;
                        MeasurementService.checkLogger(countLogger);
                        countLogger.error.logArg(ex, "Error checking backfill conditions");
                        return;
                    }
                    final EventDatabase backfillDatabase = facade.database;
                    MeasurementFacade.checkInitialized(backfillDatabase);
                    // The backfill receives the same app id, timestamp and bundle used by the
                    // checks above, with null as its third argument.
                    backfillDatabase.backfillEvents(appId, since, null, bundle);
                }
                return;
            }
            case 12: {
                // Kind 12 runs the thread and readiness checks, fetches the app metadata and
                // queues an EventFetchTask on the service that delivers into the AtomicReference
                // from the first slot. The four-argument constructor below builds this kind.
                final String s = (String)this.second;
                final String s2 = (String)this.third;
                final MeasurementManager measurementManager = ((MeasurementService)((AppMeasurementContext)this.fourth).host).getManager();
                final AtomicReference atomicReference = (AtomicReference)this.first;
                measurementManager.ensureThread();
                measurementManager.ensureReady();
                final AppMetadata appMetadata = measurementManager.getAppMetadata(false);
                measurementManager.runOnService(new EventFetchTask(measurementManager, atomicReference, s, s2, appMetadata));
                return;
            }
            case 13: {
                // Kind 13 works like kind 12, but the fetch reports through the O_2 result in the
                // first slot instead of an AtomicReference, using EventFetchTask's other
                // constructor.
                final MeasurementManager measurementManager = ((AppMeasurementDynamiteService)this.fourth).c.getManager();
                final O_2 result = (O_2)this.first;
                final String s = (String)this.second;
                final String s2 = (String)this.third;
                measurementManager.ensureThread();
                measurementManager.ensureReady();
                final AppMetadata appMetadata = measurementManager.getAppMetadata(false);
                measurementManager.runOnService(new EventFetchTask(measurementManager, s, s2, appMetadata, result));
                return;
            }
            case 14: {
                // Kind 14 is queued by kind 10. It asks the connected service to bundle the
                // EventBundle for the string in the second slot, and bundled stays null when there
                // is no connection or the call throws.
                final O_2 result = (O_2)this.third;
                final MeasurementManager measurementManager = (MeasurementManager)this.fourth;
                byte[] bundled = null;
                try {
                    final RemoteMeasurementService service = measurementManager.service;
                    if (service != null) {
                        bundled = service.bundleEvent((String)this.second, (EventBundle)this.first);
                        // afterServiceCall runs only after bundleEvent returns.
                        measurementManager.afterServiceCall();
                    }
                    else {
                        final ServiceLogger logger = ((MeasurementService)measurementManager.host).logger;
                        MeasurementService.checkLogger(logger);
                        logger.error.log("Discarding data. Failed to send event to service to bundle");
                    }
                }
                catch (final RemoteException ex) {
                    final ServiceLogger logger = ((MeasurementService)measurementManager.host).logger;
                    MeasurementService.checkLogger(logger);
                    logger.error.logArg(ex, "Failed to send event to the service to bundle");
                }
                finally {
                    // The caller always gets an answer, empty when bundling failed.
                    final BundleSender sender = ((MeasurementService)measurementManager.host).bundleSender;
                    // Because this runs in finally, a RuntimeException from bundleEvent still
                    // triggers sendBundle with null before it propagates.
                    MeasurementService.checkComponent(sender);
                    sender.sendBundle(result, bundled);
                }
                return;
            }
            case 15: {
                // Kinds 15 and 16 both run under the AtomicReference's monitor inside their
                // helpers.
                this.requestTriggerUris();
                return;
            }
            case 16: {
                this.requestUploadBatches();
                return;
            }
            default: {
                // Any other kind creates an event from the second slot's string, the Bundle in the
                // third slot, the literal auto and the current time, then passes it to the
                // facade's logEvent together with the first slot's string.
                final MeasurementFacade facade = (MeasurementFacade)((MainEventListener)this.fourth).facade;
                final BundleSender sender = facade.getBundleSender();
                facade.getClock().getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                final String s = (String)this.first;
                final EventBundle eventBundle = sender.createEvent((String)this.second, (Bundle)this.third, "auto", currentTimeMillis, false);
                ArgChecks.checkNotNull(eventBundle);
                facade.logEvent(s, eventBundle);
                return;
            }
        }
    }

    // Takes the fourth slot first; the flag only tells this overload apart.
    public DispatchTask(Object fourth, Object first, Object second, Object third, int kind, boolean reordered) {
        // Kind 10 uses this constructor to queue kind 14. The call DispatchTask(manager, bundle,
        // s, result, 14, false) stores the manager in fourth, the bundle in first, s in second and
        // the result in third.
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds kind 12 only. The context is null-checked before it is stored, so a null context
     * throws NullPointerException at construction rather than later in run().
     */
    public DispatchTask(AppMeasurementContext context, AtomicReference result, String second, String third) {
        this.kind = 12;
        this.first = result;
        this.second = second;
        this.third = third;
        Objects.requireNonNull(context);
        this.fourth = context;
    }
}
