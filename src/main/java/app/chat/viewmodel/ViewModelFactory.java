/*
 * Builds view models by kind, for use with ViewModelProvider. Kind 0 needs CreationExtras and
 * builds only EditProfileViewModel with a saved-state handle. Every other kind ignores extras and
 * builds a library view model whose constructor is not public, through reflection: kind 1 passes
 * one boolean and any other kind passes none.
 */
package app.chat.viewmodel;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        switch (kind) {
            case 0:
                // Kind 0 needs the extras to build a SavedStateHandle, so the one-argument form is
                // refused.
                throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
            case 1:
                // true selects the constructor that takes one boolean.
                return newLibraryViewModel(modelClass, true);
            default:
                // Looks up the constructor with no parameters.
                return newLibraryViewModel(modelClass);
        }
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        switch (kind) {
            case 0:
                // isAssignableFrom also accepts a supertype of EditProfileViewModel, such as
                // ViewModel itself.
                if (!modelClass.isAssignableFrom(EditProfileViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
                // The handle is built from the extras' saved-state entries; the false argument is
                // fixed for this factory.
                return (T) new EditProfileViewModel(SavedStateHandleSupport.createSavedStateHandle(extras), false);
            case 1:
                // Extras are not needed for these kinds, so the call falls through to the
                // reflective path.
                return create(modelClass);
            default:
                return create(modelClass);
        }
    }

    /**
     * Builds a view model of a library whose constructor is not public (FragmentManager's keeps
     * its state with one boolean, LoaderManager's takes none), as the library's own factory does.
     */
    private static <T extends ViewModel> T newLibraryViewModel(Class<T> modelClass, Object... args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // A Boolean argument maps to the primitive boolean, so getDeclaredConstructor finds a
            // (boolean) constructor instead of looking for a (Boolean) one.
            types[i] = args[i] instanceof Boolean ? boolean.class : args[i].getClass();
        }
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor(types);
            // Needed because these constructors are not public; without it newInstance throws
            // IllegalAccessException.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            // A missing constructor, an abstract class or a throwing constructor all end here as
            // an unchecked error naming the class.
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
