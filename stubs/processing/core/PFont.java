// Stand-in for Processing for Android's PFont: the typeface that loadFont reads.
package processing.core;

public class PFont {
  final android.graphics.Typeface typeface;

  PFont(android.graphics.Typeface typeface) { this.typeface = typeface; }
}
