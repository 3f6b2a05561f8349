/*
 * Lets callers reload a shown story and read its title and link.
 */
package com.galdato.channel;

/**
 * A page that shows one story: it can be reloaded, and it knows its title and link for sharing.
 */
public interface StoryContent {

    boolean refresh();

    String getBodyTitle();

    String getLink();
}
