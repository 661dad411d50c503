// Stand-in for Processing for Android's PFont: a typeface.
package processing.core;

public class PFont {
  final android.graphics.Typeface typeface;

  PFont(android.graphics.Typeface typeface) { this.typeface = typeface; }
}
