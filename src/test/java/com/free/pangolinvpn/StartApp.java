/*
 * Brings up MainActivity under Robolectric with native graphics once
 * HostApplication.awaitStartupFetch has returned, then runs the main looper so that work posted
 * during creation is done. The window's root view is then measured and laid out at a fixed 480 by
 * 800 pixels. It is walked depth-first to print every visible TextView that has text, and drawn
 * into a bitmap of the same size that is written out as a PNG. Layout must come before the
 * drawing, because a view that was never laid out has no size to paint.
 */
package com.free.pangolinvpn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.pangolinvpn.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host starts the app, MainActivity comes up, the main
 * looper runs, and what the main screen shows is printed and saved as target/start.png.
 * Surefire leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so whatever it waits for has finished before
        // MainActivity's setup runs.
        HostApplication.awaitStartupFetch();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() takes the activity through create, start and resume. Idling then runs what those
        // steps posted to the main looper, such as rebinds requested through ViewDataBinding.e(),
        // so the views hold their final text.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the size of the bitmap below, so the drawing fills
        // the bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Main screen:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if there is no target folder there. The quality argument of 100 is
        // ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE (INVISIBLE or GONE) returns at
     * once, so nothing beneath it is printed. Only TextViews and subclasses such as Button with
     * non-empty text are printed. Each line is two spaces, the simple class name, the id's
     * resource entry name or "-" when the id is not positive, a colon and the text, for example "
     * Button -: OK".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
