/*
 * Runs image labeling with a custom model on a pipeline that is built lazily, and reports metrics
 * for each detection and each close. The constructor ties the labeler to a load queue shared by
 * every labeler whose model has the same string form, and load puts a task carrying this labeler
 * on that queue. The static initPipeline builds the PipelineManager and its PipelineRunner from
 * the model spec, starts the runner and registers a process-state observer. runDetection works
 * only once pipelineManager is set, converts raw labels to Label objects and passes every outcome
 * to reportResult, which logs a session event, posts a detect event to a background executor and
 * sends throttled telemetry. load, release and runDetection are synchronized on the instance, so
 * they never overlap for one labeler.
 */
package customlabel;

import callbacks.CapturedListener;
import callbacks.CapturedSupplier;

import labelpipeline.DetectionResult;
import labelpipeline.LabelerConfig;
import labelpipeline.PipelineManager;
import labelpipeline.PipelineRunner;
import labelpipeline.RawLabel;
import labelpipeline.Status;
import labelpipeline.StatusEntry;

import app.dispatch.ActivityContextHolder;
import app.dispatch.DispatchTask;

import gmscommon.ArgChecks;
import gmscommon.InvocationRecord;
import gmscommon.TelemetryBatch;

import eventinfo.OtpBinding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.E0_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.F3_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.J0_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.K0_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.X1_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a8_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.i8_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.j8_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.p7_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.q7_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.t0_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.x0_2;
import com.google.android.libraries.intelligence.acceleration.Analytics;
import com.google.android.libraries.intelligence.acceleration.ProcessStateObserver;
import com.google.android.libraries.vision.visionkit.pipeline.D0_2;
import com.google.android.libraries.vision.visionkit.pipeline.PipelineException;
import com.google.android.libraries.vision.visionkit.pipeline.k0_2;
import com.google.android.libraries.vision.visionkit.pipeline.l1_2;
import com.google.android.libraries.vision.visionkit.pipeline.m0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import modelinfo.ModelInfoFactory;

import metrics.ConfigHolder;
import metrics.DetectEvent;
import metrics.DetectEventBuilder;
import metrics.ErrorCode;
import metrics.FixedList;
import metrics.LibraryType;
import metrics.ModelInfo;
import metrics.PipelineConfigs;
import metrics.SessionState;
import metrics.SessionStates;

import mlcore.MlContext;
import mlcore.ModelTask;
import mlcore.TaskExecutor;

import options.LabelerOptions;
import model.ModelSpec;
import loading.ModelLoadQueue;
import typecheck.TypeChecks;
import errors.LabelerException;
import collect.ListBuilder;
import lifecycle.AppLifecycleOwner;
import tasks.IndexedRunnable;
import image.InputFrame;
import frame.FrameMetadata;
import label.Label;
import handlers.IndexedCallback;
import logging.LogTask;
import remotelog.TelemetryClient;

public final class CustomImageLabeler extends ModelTask {
  /**
   * Stays null until initPipeline sets it; while null, runDetection logs an error and returns an
   * empty list.
   */
  public PipelineManager pipelineManager;
  public final MlContext context;
  public final LabelerOptions options;

  // The metrics logger to log detector events.
  public final SessionState metricsLogger;

  /**
   * Holds the telemetry client and the last send time that reportResult reads to throttle
   * telemetry; built from the app context and the value 14.
   */
  public final ActivityContextHolder logThrottler;

  /**
   * Derived from the options with a null second argument and attached to every detect event built
   * in reportResult.
   */
  public ModelInfo modelInfo;

  /**
   * The per-model queue that load enqueues onto, shared with other labelers using an equal model
   * string.
   */
  public final ModelLoadQueue taskCache;

  public CustomImageLabeler(
      MlContext context, LabelerOptions options) {
    // The session state is fetched before the context is checked against null, and before any
    // field is assigned.
    SessionState metricsLogger = SessionStates.get();
    ArgChecks.checkNotNull(context, "Context can not be null");
    this.context = context;
    this.options = options;
    this.metricsLogger = metricsLogger;
    logThrottler = new ActivityContextHolder(context.getContext(), 14);
    modelInfo = ModelInfoFactory.create(options, null);
    ModelSpec modelRequest = options.model;
    // One load queue is shared per model, keyed by the model's string form.
    ModelLoadQueue queue;
    // Locking on the class makes the check and the put one step, so two labelers built at the same
    // time for one model share one queue instead of each creating its own. Example: two labelers
    // whose models print the same string get the same queue; different strings get separate
    // queues.
    synchronized (ModelLoadQueue.class) {
      String key = modelRequest.toString();
      HashMap instances = ModelLoadQueue.instances;
      if (!instances.containsKey(key)) {
        instances.put(key, new ModelLoadQueue(context, modelRequest));
      }
      queue = (ModelLoadQueue) instances.get(key);
    }
    taskCache = queue;
  }

  /**
   * Returns a Status instead of throwing for model-file I/O errors and pipeline start errors;
   * returns success at once when the manager is already initialized. The model argument is used
   * only on the first call, when the manager is created, and later calls reuse that manager
   * whatever model they pass.
   */
  public static Status initPipeline(CustomImageLabeler labeler, ModelSpec model) {
    if (labeler.pipelineManager == null) {
      MlContext context = labeler.context;
      LabelerOptions options = labeler.options;
      Context appContext = context.getContext();
      LabelerConfig labelerConfig =
          new LabelerConfig(options.confidenceThreshold, options.maxResultCount, model);
      E0_2 logger = J0_2.c("vision-internal-vkp");
      t0_2 accelerationService;
      // The shared t0_2 instance is created at most once under a class lock, so every manager
      // built here gets the same one.
      synchronized (t0_2.class) {
        if (t0_2.f == null) {
          t0_2.f =
              new t0_2(
                  x0_2.b(appContext), t0_2.c, new x0_2(), new K0_2(), t0_2.d, t0_2.e);
        }
        accelerationService = t0_2.f;
      }
      ArgChecks.checkPresent(accelerationService);
      labeler.pipelineManager =
          new PipelineManager(appContext, labelerConfig, logger, accelerationService);
    }
    PipelineManager manager = labeler.pipelineManager;
    ArgChecks.checkPresent(manager);
    Context appContext = manager.context;
    // initialized becomes true only at the very end, after a successful start and observer
    // registration, so a call that failed can be retried; a runner built by an earlier call is
    // reused by the null check below.
    if (manager.initialized) {
      return Status.success();
    }
    if (manager.pipeline == null) {
      try {
        LabelerConfig config = manager.config;
        // A null config raises NullPointerException and an unsupported non-null one raises
        // ClassCastException; neither is caught by the IOException handler, so both reach the
        // caller.
        if (!TypeChecks.isSupported(config)) {
          if (config != null) {
            throw new ClassCastException();
          }
          throw new NullPointerException();
        }
        float confidenceThreshold = config.confidenceThreshold;
        int maxResultCount = config.maxResultCount;
        ModelSpec modelSpec = config.model;
        com.google.android.libraries.vision.visionkit.pipeline.E0_2 pipelineConfig;
        // A file path wins over an asset path. resolveModelPaths returns the model path at index 0
        // and the labels path at index 1; a file model is read into memory, while an asset model
        // is passed by path.
        if (modelSpec.filePath != null) {
          String[] paths = manager.resolveModelPaths(modelSpec, true);
          String modelPath = paths[0];
          String labelsPath = paths[1];
          pipelineConfig =
              PipelineConfigs.forFile(
                  manager.readModelFile(modelPath),
                  confidenceThreshold,
                  maxResultCount,
                  labelsPath,
                  appContext);
        } else {
          // With neither a file nor an asset path, initialization ends with a
          // NullPointerException.
          if (modelSpec.assetPath == null) {
            ArgChecks.checkPresent(null);
            throw new NullPointerException();
          }
          String[] paths = manager.resolveModelPaths(modelSpec, false);
          String modelPath = paths[0];
          String labelsPath = paths[1];
          p7_2 modelFile = q7_2.s();
          modelFile.h();
          q7_2.u((q7_2) modelFile.b, modelPath);
          // An empty labels path means no labels file.
          p7_2 labelsFile;
          if (labelsPath.isEmpty()) {
            labelsFile = null;
          } else {
            labelsFile = q7_2.s();
            labelsFile.h();
            q7_2.u((q7_2) labelsFile.b, labelsPath);
          }
          pipelineConfig =
              PipelineConfigs.forAsset(modelFile, confidenceThreshold, maxResultCount, labelsFile);
        }
        // The config is copied into a builder so the acceleration settings can be attached before
        // the runner is built from it.
        X1_2 builder = (X1_2) pipelineConfig.q(5, null);
        builder.c(pipelineConfig);
        D0_2 configBuilder = (D0_2) builder;
        X1_2 accelerationBuilder = l1_2.s();
        accelerationBuilder.h();
        l1_2.t((l1_2) accelerationBuilder.b);
        // Acceleration data lives in a directory under the app's files dir. If the directory is
        // missing and cannot be created, an error record goes into accelerationErrors and a log
        // line is written, but setup carries on with that path.
        File file = new File(appContext.getFilesDir(), "com.google.mlkit.acceleration");
        if (!file.exists() && !file.mkdir()) {
          ArrayList accelerationErrors = manager.accelerationErrors;
          X1_2 errorBuilder = F3_2.u();
          errorBuilder.h();
          F3_2.v((F3_2) errorBuilder.b);
          accelerationErrors.add((F3_2) errorBuilder.d());
          Log.e("PipelineManager", "Failed to create acceleration storage dir");
        }
        String absolutePath = file.getAbsolutePath();
        accelerationBuilder.h();
        l1_2.u((l1_2) accelerationBuilder.b, absolutePath);
        configBuilder.h();
        com.google.android.libraries.vision.visionkit.pipeline.E0_2.v(
            (com.google.android.libraries.vision.visionkit.pipeline.E0_2) configBuilder.b,
            (l1_2) accelerationBuilder.d());
        manager.pipeline =
            new PipelineRunner(
                (com.google.android.libraries.vision.visionkit.pipeline.E0_2) configBuilder.d());
      } catch (IOException e) {
        // Events are flushed before returning a failed Status with code 5 and the same value used
        // below for a status list with no entries.
        manager.flushEvents();
        LabelerException exception =
            new LabelerException(5, e, "Failed to initialize detector. ");
        return new Status(false, exception, i8_2.F);
      }
    }
    try {
      // The finally block flushes events whether start succeeds or throws, and on success control
      // continues past it to the analytics setup.
      manager.pipeline.start();
    } catch (PipelineException e) {
      String message =
          "Failed to initialize detector. " + (String) e.getRootCauseMessage().b("");
      LabelerException exception = new LabelerException(message, 3);
      // Collect the pipeline status code and every component status.
      ListBuilder builder = new ListBuilder();
      builder.items = new Object[4];
      builder.size = 0;
      builder.add(new StatusEntry(1, e.getStatusCode().ordinal()));
      for (k0_2 componentStatus : e.getComponentStatuses()) {
        for (m0_2 status : (Iterable<m0_2>) componentStatus.s()) {
          int source = "tflite::support::TfLiteSupportStatus".equals(status.t()) ? 3 : 0;
          builder.add(new StatusEntry(source, status.s()));
        }
      }
      int size = builder.size;
      a8_2 statusList;
      // The list form depends on the count: no entries, a single-element list, or a list built
      // from the first size items.
      if (size == 0) {
        statusList = i8_2.F;
      } else if (size == 1) {
        Object first = ((Object[]) builder.items)[0];
        Objects.requireNonNull(first);
        statusList = new j8_2(first);
      } else {
        statusList = a8_2.h(size, (Object[]) builder.items);
        builder.size = statusList.size();
        builder.forceCopy = true;
      }
      return new Status(false, exception, statusList);
    } finally {
      manager.flushEvents();
    }
    ProcessStateObserver observer = ProcessStateObserver.a;
    try {
      // The native analytics call must succeed; an UnsatisfiedLinkError is rethrown with a message
      // on how to load the library.
      Analytics.b();
    } catch (UnsatisfiedLinkError e) {
      throw new UnsatisfiedLinkError("Make sure analytics_jni_lib is loaded. For VisionKit Pipeline, analytics_jni_lib can be loaded by setting `include_acceleration_analytics` of `pipeline_android_library` to `True` and this method should be called after initializing Pipeline.java.");
    }
    // The observer is registered on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      AppLifecycleOwner.instance.registry.addObserver(observer);
    } else {
      new Handler(Looper.getMainLooper()).post(new IndexedRunnable(5, observer));
    }
    manager.initialized = true;
    return Status.success();
  }

  @Override
  public final synchronized void load() {
    long startTime = SystemClock.elapsedRealtime();
    BindingViewHolder task = new BindingViewHolder();
    task.startTime = startTime;
    task.labeler = this;
    task.elapsedMs = 0L;
    task.result = null;
    taskCache.enqueue(task);
  }

  @Override
  public final synchronized void release() {
    if (pipelineManager != null) {
      pipelineManager.close();
    }
    SessionState metricsLogger = this.metricsLogger;
    ConfigHolder eventType = ConfigHolder.CUSTOM_IMAGE_LABEL_CLOSE;
    long currentTime = SystemClock.elapsedRealtime();
    boolean shouldQueue = metricsLogger.shouldLog(eventType, currentTime);
    if (shouldQueue) {
      metricsLogger.lastLogTimes.put(eventType, currentTime);
      OtpBinding eventInfo = new OtpBinding(0);
      eventInfo.type = LibraryType.TYPE_THICK;
      CapturedSupplier closeEvent = new CapturedSupplier(eventInfo, 0);
      String version = metricsLogger.getVersion();
      TaskExecutor.INSTANCE.execute(
          new DispatchTask(
              metricsLogger, closeEvent, eventType, version, 7));
    }
  }

  @Override
  public final synchronized List<Label> runDetection(InputFrame inputImage)
      throws LabelerException {
    // Taken before detection, so the reported latency covers detection, label conversion and the
    // reporting itself.
    long startTime = SystemClock.elapsedRealtime();
    if (pipelineManager != null) {
      DetectionResult result =
          pipelineManager.detect(
              inputImage,
              new FrameMetadata(
                  inputImage.width,
                  inputImage.height,
                  0,
                  0,
                  SystemClock.elapsedRealtime()));

      // A failed status is reported as UNKNOWN_ERROR with an empty label list, then its exception
      // is thrown if it has one; otherwise an empty list is returned.
      if (!result.status.ok) {
        reportResult(
            ErrorCode.UNKNOWN_ERROR,
            result.status,
            inputImage,
            FixedList.EMPTY,
            result.committed,
            startTime);
        LabelerException exception = result.status.exception;
        if (exception != null) {
          throw exception;
        }
        return new ArrayList<>();
      }
      List<RawLabel> labels = result.labels;
      List<Label> listFromBlocks;
      // Both branches yield a new ArrayList, so on success the caller gets its own list, empty
      // when no labels came back; conversion keeps the order of the raw labels.
      if (labels.isEmpty()) {
        listFromBlocks = new ArrayList<>();
      } else {
        listFromBlocks = new ArrayList<>();
        for (RawLabel label : labels) {
          listFromBlocks.add(
              new Label(
                  label.confidence, label.index, label.text, label.id));
        }
      }
      reportResult(
          ErrorCode.NO_ERROR, result.status, inputImage, listFromBlocks, result.committed, startTime);
      return listFromBlocks;
    } else {
      android.util.Log.e("CustomImageLabelerTask", "Image labeler is not initialized.");
      return new ArrayList<>();
    }
  }

  public final void reportResult(
      ErrorCode eventCode,
      Status errorAnalysisResult,
      InputFrame inputImage,
      List labels,
      boolean isCommitted,
      long startTimeMs) {
    // Latency is measured on the elapsed-time clock, so it is not affected by changes to
    // wall-clock time.
    long latencyMs = SystemClock.elapsedRealtime() - startTimeMs;

    // The supplier captures every detail of this call, and metricsLogger.log decides whether the
    // detect event is recorded.
    VibrationEffects logEventAndDimensionsSupplier =
        new VibrationEffects(
            this,
            latencyMs,
            eventCode,
            errorAnalysisResult,
            isCommitted,
            inputImage,
            labels);

    metricsLogger.log(logEventAndDimensionsSupplier, ConfigHolder.CUSTOM_IMAGE_LABEL_DETECT);
    DetectEventBuilder eventBuilder = new DetectEventBuilder();
    eventBuilder.modelInfo = modelInfo;
    eventBuilder.errorCode = eventCode;
    eventBuilder.committed = isCommitted;
    DetectEvent logEvent = new DetectEvent(eventBuilder);
    IndexedCallback callback =
         new IndexedCallback(2);
    // Post logging event task to a background executor to unblock current thread.
    TaskExecutor.INSTANCE.execute(
         new LogTask(
            metricsLogger, logEvent, latencyMs, callback));

    long currentTimeMs = System.currentTimeMillis();
    // The wall-clock start is estimated by subtracting the elapsed-clock latency from the current
    // time. Example: current time 1,000,000 ms and latency 40 ms give 999,960 ms.
    long lastDispatchTimeMs = currentTimeMs - latencyMs;
    int errorCode = eventCode.code;
    // A last send time of -1 means nothing has been sent yet. Otherwise telemetry goes out only
    // when more than 1,800,000 ms have passed: with the last send at 100,000 ms, a call at
    // 1,900,001 ms sends, while one at 1,900,000 ms does not. The record carries this call's error
    // code and both timestamps, and the listener receives nowMs.
    synchronized (logThrottler) {
      AtomicLong lastLogTime = (AtomicLong) logThrottler.lastLogTime;
      long nowMs = SystemClock.elapsedRealtime();
      // Send telemetry only when no earlier send is recorded or it is more than 30 minutes old.
      if (lastLogTime.get() == -1
          || nowMs - ((AtomicLong) logThrottler.lastLogTime).get()
              > TimeUnit.MINUTES.toMillis(30)) {
        ((TelemetryClient) logThrottler.client)
            .send(
                new TelemetryBatch(
                        0,
                        Arrays.asList(
                            new InvocationRecord(
                                24308,
                                errorCode,
                                0,
                                lastDispatchTimeMs,
                                currentTimeMs,
                                null,
                                null,
                                0,
                                -1))))
                    .addListener(
                        new CapturedListener(
                            logThrottler, nowMs, 6));
      }
    }
  }
}
