/*
 * Reflection helpers for reaching private fields, constructors and methods of library classes.
 * Every lookup goes through getDeclared*, so only members declared on the given owner class are
 * found, not inherited ones. Each call turns off the access check before use. Checked reflection
 * failures are rethrown as IllegalStateException, so callers need no try blocks. Nothing is
 * cached: field, get, set, construct and call look the member up again every time.
 */
package chat.pechpech.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reads and writes the fields of library classes that ChatActivity's inlined attach of its swipe
 * helper (ItemTouchHelper.attachToRecyclerView) and its drawee set-up work on. Values that may be
 * unset come back as platform types, as the fields do in the library.
 */
final class LibraryFields {
    private LibraryFields() {
    }

    static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Goes through field, so a missing field also surfaces as IllegalStateException; a null target
     * is only accepted for a static field.
     */
    static Object get(Class<?> owner, Object target, String name) {
        try {
            return field(owner, name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A value of the wrong type makes Field.set throw IllegalArgumentException, which is unchecked
     * and is not wrapped here.
     */
    static void set(Class<?> owner, Object target, String name, Object value) {
        try {
            field(owner, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static RecyclerView recyclerView(ItemTouchHelper helper) {
        return (RecyclerView) get(ItemTouchHelper.class, helper, "mRecyclerView");
    }

    static android.view.GestureDetector.SimpleOnGestureListener gestureListener(ItemTouchHelper helper) {
        return (android.view.GestureDetector.SimpleOnGestureListener) get(ItemTouchHelper.class, helper, "mItemTouchHelperGestureListener");
    }

    @SuppressWarnings("unchecked")
    static List<RecyclerView.OnChildAttachStateChangeListener> childAttachListeners(RecyclerView view) {
        return (List<RecyclerView.OnChildAttachStateChangeListener>) get(RecyclerView.class, view, "mOnChildAttachStateListeners");
    }

    /**
     * The class is loaded by its full name through Class.forName, and the constructor must take
     * exactly one parameter of parameterType.
     */
    static Object construct(String className, Class<?> parameterType, Object argument) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(parameterType);
            constructor.setAccessible(true);
            return constructor.newInstance(argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parameter types must match the declaration exactly. The method's return value is
     * dropped. An exception thrown inside the method arrives as InvocationTargetException, a
     * ReflectiveOperationException, so it is wrapped like a lookup failure.
     */
    static void call(Class<?> owner, Object target, String name, Class<?>[] types, Object... arguments) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
