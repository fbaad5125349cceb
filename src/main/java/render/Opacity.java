/*
 * Three opacity states: unchanged, translucent or opaque.
 */
package render;

public enum Opacity {
  UNCHANGED, TRANSLUCENT, OPAQUE;
}
