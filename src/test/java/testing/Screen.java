/*
 * Both methods first run the paused main looper so that pending layout and drawing work is done
 * before they look at any view. onScreen compares a view's visible rectangle with its own height;
 * save draws the activity's decor view into a bitmap and writes it out as a PNG.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** What the device's screen shows: views laid out in their window, and PNGs of it under target/screens/. */
public final class Screen {
    /** True when, once the window has laid itself out, the view lies whole inside it with some height. */
    public static boolean onScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // A view cut off at the top or bottom shows fewer pixels than its height and so fails; the
        // last check also rejects a view of zero height.
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.height() > 0;
    }

    public static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a width and a height, because createBitmap rejects zero
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
