package com.galdato.channel;

/**
 * Marks a page whose layout follows the orientation (it lays itself out again on a configuration
 * change).
 */
public interface OrientationAware {
}
