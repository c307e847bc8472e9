package unnamed;

/**
 * An enum representing the color space of an image.
 */
public enum ColorSpace {
  /**
   * Standard RGB color space.
   */
  SRGB,
  /**
   * Display P3 wide-gamut color space.
   */
  DISPLAY_P3,
}
