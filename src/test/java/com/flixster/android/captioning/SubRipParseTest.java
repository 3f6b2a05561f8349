package com.flixster.android.captioning;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubRipParseTest {

    /** Byte order mark, CRLF, hours, a dot for the comma, position hints and multi-line cues. */
    @Test
    public void parse() {
        List<CaptionedPlayer.Cue> cues = CaptionedPlayer.parse("\uFEFF01:02:03,456 --> 01:02:04.000 X1:10\r\nA\r\nB\r\n\r\n"
                + "2\n00:00:05,000 --> 00:00:06,000\nC\n");
        assertEquals(2, cues.size());
        assertEquals(3723456, cues.get(0).start);
        assertEquals(3724000, cues.get(0).end);
        assertArrayEquals(new String[] {"A", "B"}, cues.get(0).lines);
        assertEquals(5000, cues.get(1).start);
        assertArrayEquals(new String[] {"C"}, cues.get(1).lines);
        assertThrows(NumberFormatException.class, () -> CaptionedPlayer.parse("1\nsoon --> later\nD\n"));
    }
}
