package app.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.pechpech.view.LoginActivity;
import chat.pechpech.view.component.Keyboard;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the login tests do as the user: typing on the in-app keyboard and waiting for answers. */
final class LoginScreens {
    private LoginScreens() {
    }

    static void type(Keyboard keyboard, String digits) {
        for (char digit : digits.toCharArray()) {
            key(keyboard, String.valueOf(digit)).performClick();
        }
    }

    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main thread run until the condition holds (the server answers on other threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("timed out");
    }

    /** Logs in with the number as the user does and returns the intent the login screen starts. */
    static Intent login(String nationalNumber) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.binding.keyboard, nationalNumber);
        login.binding.nextButton.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        return started[0];
    }
}
