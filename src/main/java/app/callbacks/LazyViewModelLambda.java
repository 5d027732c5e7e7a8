/*
 * A single Function0 that runs one of several unrelated tasks, chosen by kind, with source and
 * owner cast to whatever that task needs. Kinds 0 to 5 produce a view model factory for one
 * fragment type each. Kind 6 decodes an image into a Drawable and rewrites GIF input first. Kind 7
 * reports a remote failure to a purchase callback, and kind 8 detaches a listener from a
 * constraint tracker. Any other kind cancels work by id and then reschedules. Any throwable,
 * checked or not, leaves invoke() unchanged through sneakyThrow.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.io.File;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSource;

import ir.cafebazaar.poolakey.callback.PurchaseCallback;

public final class LazyViewModelLambda
        extends Lambda
        implements Function0 {

    /**
     * Selects the branch in invoke(); any value outside 0 to 8 takes the default branch.
     */
    public final int kind;
    /**
     * Cast per kind: a fragment for 0 to 5, a DrawableDecodeRequest for 6, a Function1 for 7, a
     * ConstraintTracker for 8, and a WorkManagerImpl otherwise.
     */
    public final Object source;
    /**
     * Cast per kind: a Lazy yielding a ViewModelStoreOwner for 0 to 5, a BooleanRef for 6, a
     * RemoteException for 7, a ConstraintListener for 8, and a UUID otherwise.
     */
    public final Object owner;

    public LazyViewModelLambda(Object source, int kind, Object owner) {
        // Arity 0, matching Function0.
        super(0);
        this.kind = kind;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                    // A value that is not a HasDefaultViewModelProviderFactory counts as absent, so the fragment fallback is
                    // taken.
                    if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
                        owner = null;
                    }
                    ViewModelProvider.Factory result;
                    // The owner's factory wins. The fragment's own default factory is used when
                    // the owner has no factory or returns null.
                    if (owner != null && (result = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()) != null) {
                        return result;
                    }
                    return ((HomeFragment) this.source).getDefaultViewModelProviderFactory();
                }
                case 1: {
                    // Kinds 1 to 5 repeat kind 0's lookup; only the fragment type used for the
                    // fallback differs.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                    if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
                        owner = null;
                    }
                    ViewModelProvider.Factory result;
                    if (owner != null && (result = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()) != null) {
                        return result;
                    }
                    return ((MediaPickerFragment) this.source).getDefaultViewModelProviderFactory();
                }
                case 2: {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                    if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
                        owner = null;
                    }
                    ViewModelProvider.Factory result;
                    if (owner != null && (result = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()) != null) {
                        return result;
                    }
                    return ((InputDialogFragment) this.source).getDefaultViewModelProviderFactory();
                }
                case 3: {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                    if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
                        owner = null;
                    }
                    ViewModelProvider.Factory result;
                    if (owner != null && (result = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()) != null) {
                        return result;
                    }
                    return ((PurchaseSuccessDialog) this.source).getDefaultViewModelProviderFactory();
                }
                case 4: {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                    if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
                        owner = null;
                    }
                    ViewModelProvider.Factory result;
                    if (owner != null && (result = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()) != null) {
                        return result;
                    }
                    return ((PurchaseSheetFragment) this.source).getDefaultViewModelProviderFactory();
                }
                case 5: {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                    if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
                        owner = null;
                    }
                    ViewModelProvider.Factory result;
                    if (owner != null && (result = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()) != null) {
                        return result;
                    }
                    return ((ThemeSelectionFragment) this.source).getDefaultViewModelProviderFactory();
                }
                case 6: {
                    // Starts empty. The finally block casts its element to ImageDecoder and closes
                    // it if something set it during decoding.
                    Ref.ObjectRef eventRef = new Ref.ObjectRef();
                    DrawableDecodeRequest requestData = (DrawableDecodeRequest) this.source;
                    DecodeSource imageSource = requestData.source;
                    BufferedSource header = imageSource.source();
                    // Checks the start of the source against both GIF header constants; only a
                    // match takes the rewrite path.
                    if (header.rangeEquals(0L, DrawableDecodeRequest.GIF89A) || header.rangeEquals(0L, DrawableDecodeRequest.GIF87A)) {
                        // GIF input is read through FrameDelayRewritingSource, buffered again and
                        // wrapped in a new DecodeSource backed by the cache directory.
                        BufferedSource buffered = Okio.buffer(new FrameDelayRewritingSource(imageSource.source()));
                        Context context = requestData.context;
                        Bitmap.Config[] bitmapConfigs = Bitmap.Config.values();
                        File cacheDir = context.getCacheDir();
                        // Makes sure the cache directory exists before it is handed to
                        // DecodeSource.
                        cacheDir.mkdirs();
                        imageSource = new DecodeSource(buffered, cacheDir);
                    }
                    Drawable drawable;
                    try {
                        ImageDecoder.Source decoderSource = imageSource.toDecoderSource();
                        Ref.BooleanRef listener = (Ref.BooleanRef) this.owner;
                        // The listener gets eventRef, the request and the BooleanRef held in
                        // owner.
                        drawable = ImageDecoder.decodeDrawable(
                                decoderSource,
                                new HeaderDecodedListener(
                                        eventRef,
                                        requestData,
                                        listener
                                ));
                        Intrinsics.checkNotNullExpressionValue(drawable, "crossinline action: Imag\u2026ction(info, source)\n    }");
                    } finally {
                        // Runs whether decoding succeeds or throws: it releases the decoder if one
                        // was captured, then the source.
                        ImageDecoder decoder = (ImageDecoder) eventRef.element;
                        if (decoder != null) {
                            decoder.close();
                        }
                        imageSource.close();
                    }
                    // Returned only after both the decoder and the source are closed.
                    return drawable;
                }
                case 7: {
                    PurchaseCallback callback = new PurchaseCallback();
                    Function1 installer = (Function1) this.source;
                    // The installer sets the callback's handlers before one of them is read.
                    installer.invoke(callback);

                    // Only the failed-to-begin handler is called, with the exception held in
                    // owner.
                    callback.getFailedToBeginFlow().invoke((RemoteException) this.owner);
                    return Unit.INSTANCE;
                }
                case 8: {
                    ConstraintTracker observerManager = (ConstraintTracker) this.source;
                    ConstraintListener observer = (ConstraintListener) this.owner;
                    // A null tracker fails here with NullPointerException, before any removal.
                    observerManager.getClass();

                    // Removal and the emptiness check happen under the same lock, so no other add
                    // or remove on c can fall between them. d() runs only when this removal
                    // empties d. Removing an observer that is not present does nothing.
                        // The tracker is stopped once its last observer is removed
                    observerManager.removeListener(observer);
                    return Unit.INSTANCE;
                }
                default: {
                    WorkManagerImpl config = (WorkManagerImpl) this.source;
                    WorkDatabase localWorkDatabase = config.getWorkDatabase();
                    Intrinsics.checkNotNullExpressionValue(localWorkDatabase, "workManagerImpl.workDatabase");
                    UUID localUUID = (UUID) this.owner;
                    // The cancellation runs inside one transaction; endTransaction without
                    // setTransactionSuccessful rolls it back, so a failure commits none of its
                    // writes.
                    localWorkDatabase.beginTransaction();
                    try {
                        String idString = localUUID.toString();
                        Intrinsics.checkNotNullExpressionValue(idString, "id.toString()");
                        // forId builds a runnable that cancels the work with this id; running it
                        // here keeps its database writes inside the transaction.
                        androidx.work.impl.utils.CancelWorkRunnable.forId(localUUID, config).run();
                        localWorkDatabase.setTransactionSuccessful();
                    } finally {
                        localWorkDatabase.endTransaction();
                    }
                    // Runs only after a commit, because an exception above skips this line.
                    Schedulers.schedule(config.getConfiguration(), config.getWorkDatabase(), config.getSchedulers());
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown as it is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(...). It
        // never returns normally, and the cast to T is erased at runtime.
        throw (T) thrown;
    }
}
