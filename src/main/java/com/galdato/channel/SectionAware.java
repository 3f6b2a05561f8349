/*
 * A one-method interface whose implementers receive each Section as it is shown.
 */
package com.galdato.channel;

/**
 * Told by the navigation drawer each time a section is shown.
 */
public interface SectionAware {

    void onSectionChanged(Section section);
}
