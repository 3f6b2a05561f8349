/*
 * Feeds small RSS documents built in memory through SectionTask.parse with a chosen cap. It checks
 * how many items survive and which fields they carry.
 */
package com.galdato.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * The rules a feed parse keeps items by: the cap, the media counts, skipped items and the clip id.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedParseTest {

    private static ArrayList<FeedItem> parse(int cap, String... items) throws Exception {
        // Both namespaces are declared on the root, so the prefixed tags inside each item parse as
        // namespaced elements.
        StringBuilder xml = new StringBuilder("<rss xmlns:wn='http://www.worldnow.com/'"
                + " xmlns:media='http://search.yahoo.com/mrss/'><channel>");
        for (String item : items) {
            xml.append("<item>").append(item).append("</item>");
        }
        xml.append("</channel></rss>");
        // The assembled string is turned into UTF-8 bytes, and the cap is passed through
        // unchanged.
        return SectionTask.parse(new ByteArrayInputStream(xml.toString().getBytes("UTF-8")), cap);
    }

    private static String video(int kbps) {
        // The bitrate attribute repeats the number in the file name, so the chosen rendition can
        // be told from the URL alone.
        return "<wn:type>video</wn:type><media:content url='http://h/v" + kbps + ".mp4' bitrate='" + kbps + "'/>";
    }

    private static final String ARTICLE = "<wn:type>article</wn:type><description>text</description>";

    @Test
    public void articlesStopAtCapButAlwaysShownPass() throws Exception {
        String always = "<wn:type>poll</wn:type><wn:alwaysshown>true</wn:alwaysshown>";
        // Cap 2: two articles fill the cap, the always-shown poll is still kept, and the last
        // article is dropped, giving 3.
        assertEquals(3, parse(2, ARTICLE, ARTICLE, always, ARTICLE).size());
        // Without an always-shown item the third article is simply cut off.
        assertEquals(2, parse(2, ARTICLE, ARTICLE, ARTICLE).size());
    }

    @Test
    public void mediaPassWhileHiresOrLoresCountBelowCap() throws Exception {
        // cap 1: a lores video, then a hires video, then another lores: both counts at cap
        ArrayList<FeedItem> items = parse(1, video(300), video(1500), video(800), ARTICLE);
        // The 800 kbps video and the trailing article are both dropped, leaving the first two
        // videos.
        assertEquals(2, items.size());
        assertEquals("http://h/v1500.mp4", items.get(1).getHighQualityVideoUrl().toString());
        // The kept high-bitrate item carries no mobile rendition.
        assertNull(items.get(1).getMobileMedia());
    }

    @Test
    public void itemsWithoutContentMediaOrAlwaysShownAreSkipped() throws Exception {
        ArrayList<FeedItem> items = parse(20, "<wn:type>article</wn:type>", "<wn:type>video</wn:type>",
                "<wn:type>poll</wn:type>", ARTICLE + "<title>kept</title>");
        // The article without a description, the video without media content and the poll without
        // alwaysshown are all skipped.
        assertEquals(1, items.size());
        assertEquals("kept", items.get(0).getTitle());
    }

    @Test
    public void clipIdIsTrimmedAndEmptyLeavesNone() throws Exception {
        ArrayList<FeedItem> items = parse(20, video(300) + "<wn:clipid> clip-9 </wn:clipid>",
                video(300) + "<wn:clipid></wn:clipid>");
        // Surrounding spaces are trimmed, and an empty element yields null, not an empty id.
        assertEquals("clip-9", items.get(0).getMediaId());
        assertNull(items.get(1).getMediaId());
    }
}
