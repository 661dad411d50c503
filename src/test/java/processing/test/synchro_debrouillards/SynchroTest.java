/*
 * Runs the sketch under Robolectric against a local folder server, then checks the sync through
 * the files left in external storage and through its field i, which should equal lines.length + 1
 * after a sync.
 */
package processing.test.synchro_debrouillards;

import static org.junit.Assert.*;

import android.os.*;
import java.nio.file.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.SyncHost;

@RunWith(RobolectricTestRunner.class)
public class SynchroTest {
  static Synchro_debrouillards launch(String folder) throws Exception {
    SyncHost.start(folder);
    var app = Robolectric.setupActivity(Synchro_debrouillards.class);
    // Two seconds of main-looper time let the posted setup and the repeated draw calls run, so the
    // sync finishes before the asserts.
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    return app;
  }

  @Test
  public void syncsTheListedMedia() throws Exception {
    Path root = Environment.getExternalStorageDirectory().toPath();
    assertEquals(1, launch("none").i);
    Files.writeString(root.resolve("a.txt"), "old");
    Files.writeString(root.resolve("b.txt"), "b\n");
    var app = launch("stubs/media");
    assertEquals("A\n", Files.readString(root.resolve("a.txt")));
    assertEquals("b\n", Files.readString(root.resolve("b.txt")));
    assertFalse(Files.exists(root.resolveSibling("a.txt")));
    assertEquals("C\n", Files.readString(root.resolve("d/c.txt")));
    assertEquals(app.lines.length + 1, app.i);
    assertEquals(app.i, launch("none").i);
  }
}
