// Stand-in for Processing for Android's PApplet: what the sketch calls, drawn on a Canvas.
package processing.core;

import android.app.Activity;
import android.graphics.*;
import android.os.Bundle;
import android.widget.ImageView;
import java.io.*;
import java.net.URL;

public class PApplet extends Activity implements Runnable {
  public static final int CENTER = 3;
  public int displayWidth, displayHeight;
  int alignY;
  float frameRate = 60;
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  Canvas canvas;
  ImageView view;

  protected void onCreate(Bundle state) {
    super.onCreate(state);
    displayWidth = getResources().getDisplayMetrics().widthPixels;
    displayHeight = getResources().getDisplayMetrics().heightPixels;
    Bitmap bitmap = Bitmap.createBitmap(sketchWidth(), sketchHeight(), Bitmap.Config.ARGB_8888);
    canvas = new Canvas(bitmap);
    view = new ImageView(this);
    view.setImageBitmap(bitmap);
    setContentView(view);
    view.post(this::setup);
    view.post(this);
  }

  public void run() {
    draw();
    view.invalidate();
    view.postDelayed(this, (long) (1000 / frameRate));
  }

  public int sketchWidth() { return displayWidth; }
  public int sketchHeight() { return displayHeight; }
  public void setup() {}
  public void draw() {}
  public void frameRate(float rate) { frameRate = rate; }
  public void background(int gray) { canvas.drawColor(Color.rgb(gray, gray, gray)); }
  public void fill(int gray) { fill(gray, gray, gray); }
  public void fill(int r, int g, int b) { paint.setColor(Color.rgb(r, g, b)); }
  /**
   * Empty in this stub, unlike Processing, where it turns off shape outlines.
   */
  public void noStroke() {}
  public void rect(float x, float y, float w, float h) { canvas.drawRect(x, y, x + w, y + h, paint); }
  public PFont loadFont(String name) { return new PFont(Typeface.createFromAsset(getAssets(), name)); }
  public void textFont(PFont font, float size) { paint.setTypeface(font.typeface); paint.setTextSize(size); }

  /**
   * Here any value other than CENTER gives LEFT alignment and the baseline, while Processing also
   * honours RIGHT, TOP and BOTTOM.
   */
  public void textAlign(int alignX, int alignY) {
    paint.setTextAlign(alignX == CENTER ? Paint.Align.CENTER : Paint.Align.LEFT);
    this.alignY = alignY;
  }

  public void text(String str, float x, float y) {
    canvas.drawText(str, x, alignY == CENTER ? y - (paint.ascent() + paint.descent()) / 2 : y, paint);
  }

  /**
   * Opens only URLs and filesystem paths, unlike Processing, which also looks in the sketch's data
   * assets.
   */
  public byte[] loadBytes(String name) {
    try (InputStream in = name.contains("://") ? new URL(name).openStream() : new FileInputStream(name)) {
      return in.readAllBytes();
    } catch (IOException e) {
      println(e);
      return null;
    }
  }

  public String[] loadStrings(String name) {
    byte[] data = loadBytes(name);
    return data == null ? null : new String(data).split("\r?\n");
  }

  public void saveBytes(String name, byte[] data) {
    new File(name).getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(name)) {
      out.write(data);
    } catch (IOException e) {
      println(e);
    }
  }

  public static String[] split(String str, char delim) { return str.split(java.util.regex.Pattern.quote("" + delim), -1); }
  public static void println(Object what) { System.out.println(what); }
  public static int parseInt(float what) { return (int) what; }
}
