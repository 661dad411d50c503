/*
 * Launches the sketch against the stubs/media folder, draws its window's decor view into an ARGB
 * bitmap of the same size and writes that bitmap as a PNG to target/screen.png.
 */
package processing.test.synchro_debrouillards;

import android.graphics.*;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  public void start() throws Exception {
    var screen = SynchroTest.launch("stubs/media").getWindow().getDecorView();
    var bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    // Real pixels reach the bitmap only because of the NATIVE graphics mode set on the class.
    screen.draw(new Canvas(bitmap));
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
  }
}
