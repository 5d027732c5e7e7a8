/*
 * Runs as a single JUnit method at a 411x891dp, xxhdpi configuration. start() follows a chain of
 * activities, each built from the intent the one before it started, and passes each to report().
 * report() prints the activity's texts and draws its screenshot. collectTexts() and draw() both
 * walk the view tree depth first and skip every view that is not VISIBLE, along with its children.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StandInServer;

/**
 * The app's host here: starts the stand-in server, then the app's launcher activity as a device's
 * launcher would, and follows each activity that the app starts, reporting its class, its visible
 * texts and a screenshot under target/screens. Run by the README's start command; not a test of
 * its own (surefire's default includes leave it out). Robolectric's native graphics can't load the
 * SDK 35 system fonts with the native runtime this build pins, so the screenshot is drawn here from
 * the laid-out view tree: each visible view's bounds, background colour and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppHost {
    /**
     * Limits the walk, so activities that keep starting one another stop after ten screens.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        // The host.port system property picks the server's port; without it, 0 is passed.
        String baseUrl = server.start(Integer.getInteger("host.port", 0));
        System.setProperty("pechpech.baseUrl", baseUrl);
        System.out.println("stand-in server at " + baseUrl);
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            // The launch intent is resolved from the package manager. If it is null, the loop
            // never runs.
            Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Building with the intent passes its extras on to the activity.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                ShadowLooper.idleMainLooper();
                Activity activity = controller.get();
                report(n, activity, screens);
                // getNextStartedActivity takes the intent from the queue, so each one is followed
                // once. A null ends the walk.
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            // The server is stopped even if building or reporting a screen throws.
            server.stop();
        }
    }

    private static void report(int n, Activity activity, File screens) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        // BufferedImage rejects zero sizes, so a decor view that was never laid out gets no
        // screenshot.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, root.getWidth(), root.getHeight());
            g.setFont(g.getFont().deriveFont(36f));
            draw(root, g);
            g.dispose();
            // For example, the third screen of a MainActivity becomes 03-MainActivity.png; %02d
            // keeps files sorted up to 99.
            File png = new File(screens, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
            ImageIO.write(image, "png", png);
            System.out.println("  screenshot: " + png.getPath());
        }
    }

    private static void draw(View view, Graphics2D g) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Window coordinates are absolute, so nested views are drawn in place without adding up
        // parent offsets.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only plain ColorDrawable backgrounds are filled; every other view gets just its grey
        // outline.
        if (view.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            // The true flag keeps the alpha byte of the ARGB colour.
            g.setColor(new Color(((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(at[0], at[1], view.getWidth(), view.getHeight());
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint. If the hint is null as well, nothing is drawn.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null) {
                g.setColor(new Color(textView.getCurrentTextColor(), true));
                // The baseline sits 44 px below the view's top, or at its bottom edge for views
                // shorter than that. For example, a 30 px view puts it at 30.
                g.drawString(text.toString(), at[0] + 8, at[1] + Math.min(view.getHeight(), 44));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i), g);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A non-empty text wins over the hint; hints are listed with a "(hint) " prefix.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(hint) " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
