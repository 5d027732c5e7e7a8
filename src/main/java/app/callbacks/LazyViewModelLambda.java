package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.util.UUID;

/**
 * Runs one of several no-argument callbacks, chosen by kind. What source and owner must hold
 * depends on kind, and a wrong pairing is only caught as a ClassCastException when c() runs, not
 * when the object is built.
 */
public final class LazyViewModelLambda
        extends E9.l_2
        implements D9.a_2 {

    public final int kind;
    public final Object source;
    public final Object owner;

    public LazyViewModelLambda(Object source, int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final Object c() {
        try {
            switch (kind) {
                case 0: {
                    androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((q9.d) this.owner).getValue();
                    // A value that is not a j_2 counts as absent, so the fragment fallback is
                    // taken.
                    if (!(owner instanceof androidx.lifecycle.j_2)) {
                        owner = null;
                    }
                    androidx.lifecycle.b0_2 result;
                    if (owner != null && (result = ((androidx.lifecycle.j_2) owner).h()) != null) {
                        return result;
                    }
                    return ((HomeFragment) this.source).h();
                }
                case 1: {
                    androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((q9.d) this.owner).getValue();
                    if (!(owner instanceof androidx.lifecycle.j_2)) {
                        owner = null;
                    }
                    androidx.lifecycle.b0_2 result;
                    if (owner != null && (result = ((androidx.lifecycle.j_2) owner).h()) != null) {
                        return result;
                    }
                    return ((MediaPickerFragment) this.source).h();
                }
                case 2: {
                    androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((q9.d) this.owner).getValue();
                    if (!(owner instanceof androidx.lifecycle.j_2)) {
                        owner = null;
                    }
                    androidx.lifecycle.b0_2 result;
                    if (owner != null && (result = ((androidx.lifecycle.j_2) owner).h()) != null) {
                        return result;
                    }
                    return ((InputDialogFragment) this.source).h();
                }
                case 3: {
                    androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((q9.d) this.owner).getValue();
                    if (!(owner instanceof androidx.lifecycle.j_2)) {
                        owner = null;
                    }
                    androidx.lifecycle.b0_2 result;
                    if (owner != null && (result = ((androidx.lifecycle.j_2) owner).h()) != null) {
                        return result;
                    }
                    return ((PurchaseSuccessDialog) this.source).h();
                }
                case 4: {
                    androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((q9.d) this.owner).getValue();
                    if (!(owner instanceof androidx.lifecycle.j_2)) {
                        owner = null;
                    }
                    androidx.lifecycle.b0_2 result;
                    if (owner != null && (result = ((androidx.lifecycle.j_2) owner).h()) != null) {
                        return result;
                    }
                    return ((PurchaseSheetFragment) this.source).h();
                }
                case 5: {
                    androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((q9.d) this.owner).getValue();
                    if (!(owner instanceof androidx.lifecycle.j_2)) {
                        owner = null;
                    }
                    androidx.lifecycle.b0_2 result;
                    if (owner != null && (result = ((androidx.lifecycle.j_2) owner).h()) != null) {
                        return result;
                    }
                    return ((ThemeSelectionFragment) this.source).h();
                }
                case 6: {
                    // eventRef goes into the decode callback, and the finally block reads its a
                    // field back as the decoder to close. A null there means there is nothing to
                    // close.
                    E9.s_2 eventRef = new E9.s_2(0);
                    L2.w_2 requestData = (L2.w_2) this.source;
                    L2.x_2 imageSource = requestData.a;
                    oa.l_2 header = imageSource.i();
                    // When either header check passes, the source is replaced by one built from a
                    // buffered copy of the data and the cache directory.
                    if (header.x(0L, L2.p_2.b) || header.x(0L, L2.p_2.a)) {
                        oa.E_2 buffered = oa.b_2.d(new L2.o_2(imageSource.i()));
                        Context context = requestData.b.a;
                        Bitmap.Config[] bitmapConfigs = Z2.e_2.a;
                        File cacheDir = context.getCacheDir();
                        // The result of mkdirs is ignored, so a directory that already exists is
                        // fine.
                        cacheDir.mkdirs();
                        imageSource = new L2.z_2(buffered, cacheDir, null);
                    }
                    Drawable drawable;
                    try {
                        ImageDecoder.Source decoderSource = L2.w_2.b(requestData, imageSource);
                        E9.p_2 listener = (E9.p_2) this.owner;
                        drawable = ImageDecoder.decodeDrawable(
                                decoderSource,
                                new L2.u_2(
                                        eventRef,
                                        requestData,
                                        listener
                                ));
                        E9.k_2.e(drawable, "crossinline action: Imag\u2026ction(info, source)\n    }");
                    } finally {
                        ImageDecoder decoder = (ImageDecoder) eventRef.a;
                        if (decoder != null) {
                            decoder.close();
                        }
                        imageSource.close();
                    }
                    return drawable;
                }
                case 7: {
                    h9.e_2 callback = new h9.e_2();
                    u2.c_2 installer = (u2.c_2) ((e7.c_2) this.source).b;
                    installer.b(callback);

                    // The callback is handed to the installer before the stored RemoteException is
                    // passed on through it.
                    callback.b.b((RemoteException) this.owner);
                    return q9.m_2.a;
                }
                case 8: {
                    j2.f_2 observerManager = ((i2.c_2) this.source).a;
                    i2.a_2 observer = (i2.a_2) this.owner;
                    observerManager.getClass();

                    // Removal and the emptiness check happen under the same lock, so no other add
                    // or remove on c can fall between them. d() runs only when this removal
                    // empties d. Removing an observer that is not present does nothing.
                    synchronized (observerManager.c) {
                        // The tracker is stopped once its last observer is removed
                        if (observerManager.d.remove(observer)
                                && observerManager.d.isEmpty()) {
                            observerManager.d();
                        }
                    }
                    return q9.m_2.a;
                }
                default: {
                    d2.r_2 config = (d2.r_2) this.source;
                    WorkDatabase localWorkDatabase = config.c;
                    E9.k_2.e(localWorkDatabase, "workManagerImpl.workDatabase");
                    UUID localUUID = (UUID) this.owner;
                    // k() is in a finally block, so it follows c() even when m2.g.a throws. o() is
                    // reached only when that call returns normally.
                    localWorkDatabase.c();
                    try {
                        String idString = localUUID.toString();
                        E9.k_2.e(idString, "id.toString()");
                        m2.g.a(config, idString);
                        localWorkDatabase.o();
                    } finally {
                        localWorkDatabase.k();
                    }
                    // This runs only after the block above completed without throwing.
                    d2.i_2.b(config.b, config.c, config.e);
                    return q9.m_2.a;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves c() unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is checked at runtime. The RuntimeException
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
