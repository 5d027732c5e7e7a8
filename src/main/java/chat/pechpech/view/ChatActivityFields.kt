/*
 * Exposes private state of ItemTouchHelper, its nested classes and RecyclerView, plus Fresco and
 * ExoPlayer members, as Kotlin extensions. Private fields go through LibraryFields by class,
 * receiver and field name, so a misspelt name or a changed field type shows up only at run time.
 * The Fresco builder properties instead forward to public getters and setters. The ExoPlayer
 * extension is a thread check rather than a field.
 */
package chat.pechpech.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.VelocityTracker
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

// The library members ChatActivity's inlined library code works on, under the names it uses.
// Those the libraries keep to themselves are reached through LibraryFields; the others stand for
// the public accessors that set the same state.

internal var ItemTouchHelper.mRecyclerView
    get() = LibraryFields.recyclerView(this)
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mRecyclerView", value)

/**
 * Read-only, unlike most here; each getter casts the stored value to its declared type, so a value
 * of another type throws at the cast.
 */
internal val ItemTouchHelper.mOnItemTouchListener: RecyclerView.OnItemTouchListener
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mOnItemTouchListener") as RecyclerView.OnItemTouchListener

/**
 * RecoverAnimation is not public, so its instances are typed by the Animator.AnimatorListener
 * interface it implements; the unchecked cast does not check each element.
 */
@Suppress("UNCHECKED_CAST")
internal val ItemTouchHelper.mRecoverAnimations: MutableList<Animator.AnimatorListener>
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mRecoverAnimations") as MutableList<Animator.AnimatorListener>

/**
 * Nullable fields are cast with as T?, so null passes through; the Float and Int fields below use
 * non-null casts and need a value.
 */
internal var ItemTouchHelper.mOverdrawChild: View?
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mOverdrawChild") as View?
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mOverdrawChild", value)

internal var ItemTouchHelper.mVelocityTracker: VelocityTracker?
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mVelocityTracker") as VelocityTracker?
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mVelocityTracker", value)

/**
 * Its type comes from LibraryFields.gestureListener; newGestureListener below builds a fresh value
 * to set here.
 */
internal var ItemTouchHelper.mItemTouchHelperGestureListener
    get() = LibraryFields.gestureListener(this)
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mItemTouchHelperGestureListener", value)

internal var ItemTouchHelper.mGestureDetector: GestureDetectorCompat?
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mGestureDetector") as GestureDetectorCompat?
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mGestureDetector", value)

internal var ItemTouchHelper.mSwipeEscapeVelocity: Float
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mSwipeEscapeVelocity") as Float
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mSwipeEscapeVelocity", value)

internal var ItemTouchHelper.mMaxSwipeVelocity: Float
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mMaxSwipeVelocity") as Float
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mMaxSwipeVelocity", value)

internal var ItemTouchHelper.mSlop: Int
    get() = LibraryFields.get(ItemTouchHelper::class.java, this, "mSlop") as Int
    set(value) = LibraryFields.set(ItemTouchHelper::class.java, this, "mSlop", value)

/** The helper's own gesture listener (long presses start drags). */
internal fun ItemTouchHelper.newGestureListener(): GestureDetector.SimpleOnGestureListener =
    LibraryFields.construct(
        "androidx.recyclerview.widget.ItemTouchHelper\$ItemTouchHelperGestureListener", ItemTouchHelper::class.java, this
    ) as GestureDetector.SimpleOnGestureListener

/**
 * The nested class is looked up by its binary name, with $, each time the property is read;
 * nothing caches it.
 */
private val recoverAnimationClass: Class<*>
    get() = Class.forName("androidx.recyclerview.widget.ItemTouchHelper\$RecoverAnimation")

/**
 * The field is looked up on RecoverAnimation, so the receiver must be an element of
 * mRecoverAnimations rather than just any animator listener.
 */
internal val Animator.AnimatorListener.mValueAnimator: ValueAnimator
    get() = LibraryFields.get(recoverAnimationClass, this, "mValueAnimator") as ValueAnimator

internal val Animator.AnimatorListener.mViewHolder: RecyclerView.ViewHolder
    get() = LibraryFields.get(recoverAnimationClass, this, "mViewHolder") as RecyclerView.ViewHolder

/**
 * Looked up on the receiver's runtime class, so it suits the listener from newGestureListener,
 * whose class declares this flag.
 */
internal var GestureDetector.SimpleOnGestureListener.mShouldReactToLongPress: Boolean
    get() = LibraryFields.get(javaClass, this, "mShouldReactToLongPress") as Boolean
    set(value) = LibraryFields.set(javaClass, this, "mShouldReactToLongPress", value)

/**
 * Unchecked cast: the element types of the list are not verified.
 */
@Suppress("UNCHECKED_CAST")
internal val RecyclerView.mOnItemTouchListeners: ArrayList<RecyclerView.OnItemTouchListener>
    get() = LibraryFields.get(RecyclerView::class.java, this, "mOnItemTouchListeners") as ArrayList<RecyclerView.OnItemTouchListener>

/**
 * Nullable, so setting null clears which listener takes the touch stream.
 */
internal var RecyclerView.mInterceptingOnItemTouchListener: RecyclerView.OnItemTouchListener?
    get() = LibraryFields.get(RecyclerView::class.java, this, "mInterceptingOnItemTouchListener") as RecyclerView.OnItemTouchListener?
    set(value) = LibraryFields.set(RecyclerView::class.java, this, "mInterceptingOnItemTouchListener", value)

internal var RecyclerView.mOnChildAttachStateListeners
    get() = LibraryFields.childAttachListeners(this)
    set(value) = LibraryFields.set(RecyclerView::class.java, this, "mOnChildAttachStateListeners", value)

/** Gives the view a hierarchy made from its attributes, as its constructor does. */
internal fun SimpleDraweeView.inflateHierarchy(context: Context, attrs: AttributeSet?) {
    // Replaces the view's hierarchy with one built from attrs by Fresco's inflater; attrs is
    // passed on as given, null included.
    hierarchy = GenericDraweeHierarchyInflater.inflateHierarchy(context, attrs)
}

/** The view's own set-up from its attributes (its controller builder, an image given there). */
internal fun SimpleDraweeView.init(context: Context, attrs: AttributeSet?) =
    LibraryFields.call(
        SimpleDraweeView::class.java, this, "init", arrayOf(Context::class.java, AttributeSet::class.java), context, attrs
    )

/**
 * These three Fresco members are public, so the properties forward to the getter and setter
 * instead of going through LibraryFields.
 */
internal var ImageRequestBuilder.mResizeOptions: ResizeOptions?
    get() = resizeOptions
    set(value) {
        setResizeOptions(value)
    }

internal var PipelineDraweeControllerBuilder.mOldController: DraweeController?
    get() = oldController
    set(value) {
        setOldController(value)
    }

internal var PipelineDraweeControllerBuilder.mImageRequest: ImageRequest?
    get() = imageRequest
    set(value) {
        setImageRequest(value)
    }

/** A player is used on the thread it was made for only. */
internal fun ExoPlayer.verifyApplicationThread() {
    // Throws IllegalStateException when the calling thread's looper is not the player's
    // application looper. This includes a thread with no looper, since myLooper() is then null.
    check(Looper.myLooper() == applicationLooper) { "Player is accessed on the wrong thread" }
}
