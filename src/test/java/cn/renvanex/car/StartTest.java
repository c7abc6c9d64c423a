/*
 * The splash is checked and recorded straight after setup, before the looper has run. Then the
 * main looper is idled for two seconds, and the main view is checked and recorded. NATIVE graphics
 * mode lets drawing the decor view produce real pixels for the screenshots.
 */
package cn.renvanex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renvanex.car.frame.MainFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start job, and the README's start command: launches the launcher, prints the texts on
 * screen and saves a screenshot of the splash and of the main view under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashThenMainView() throws Exception {
        MainFrame frame = Robolectric.buildActivity(MainFrame.class).setup().get();
        View titleBand = frame.findViewById(R.id.titleBand);
        // Right after setup the title band is hidden and the version text is on screen.
        assertEquals(View.GONE, titleBand.getVisibility());
        assertEquals("V 1.0", ((TextView) frame.findViewById(R.id.version)).getText().toString());
        show(frame, "splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the version view has been removed from the tree, so findViewById
        // returns null, and the title band shows the transfer title.
        assertNull(frame.findViewById(R.id.version));
        assertEquals(View.VISIBLE, titleBand.getVisibility());
        assertEquals(frame.getString(R.string.title_bus_transfer),
                ((TextView) titleBand.findViewById(R.id.title)).getText().toString());
        assertNotNull(frame.findViewById(R.id.loactionOne));
        assertNotNull(frame.findViewById(R.id.loactionTwo));
        assertNotNull(frame.findViewById(R.id.searchBtn));
        show(frame, "main");
    }

    private static void show(MainFrame frame, String name) throws Exception {
        View decor = frame.getWindow().getDecorView();
        System.out.println("== " + name + ":");
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // Any view that is not VISIBLE is skipped along with its whole subtree, so only what a
        // user could see gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A text view prints its text, or its hint in brackets when the text is empty; one
            // with neither prints nothing. Example: an empty field with hint X prints [X].
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
