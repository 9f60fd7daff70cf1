/*
 * Builds the start activity from a launcher intent. For up to six steps it settles, prints the
 * texts collected from the window, saves a screenshot and builds the activity started next from
 * its intent. The walk ends early at a screen that starts nothing.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.ScreenRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.quaridex.container.ScreenRoutes.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app as the launcher intent would (its storage mounted, as
 * on a phone), lets it settle, follows
 * the activities it starts, prints each screen's visible texts and writes a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    /**
     * Walks the view tree depth first, adding one line per shown TextView with non-blank text,
     * trimmed and with line breaks turned into spaces. Since isShown is false under a hidden
     * parent, a hidden view's whole subtree is skipped.
     */
    static void texts(View view, StringBuilder out) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0)
                out.append("  | ").append(text.toString().trim().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    static void screenshot(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // A root not yet laid out has zero size, and Bitmap.createBitmap rejects a zero width or
        // height, so 480x800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named step-ActivityName.png, for example 1-Start.png, so each run overwrites
        // the same step's file.
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tour() throws Exception {
        ScreenRoutes.mountStorage();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity activity = Robolectric.buildActivity(Start.class, intent).setup().get();
        // At most six screens are visited. The loop stops sooner when nothing was started or the
        // intent names no component, as with an implicit intent.
        for (int step = 1; step <= 6; step++) {
            settle();
            StringBuilder out = new StringBuilder();
            texts(activity.getWindow().getDecorView(), out);
            System.out.println("== screen " + step + ": " + activity.getClass().getName());
            System.out.print(out);
            screenshot(activity, step);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null)
                break;
            // The cast is unchecked; the class name comes from the started intent's component and
            // is built with that same intent.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }
}
