/*
 * Checks JSONPullParser as a stream of one-character events: '>' enters an object or array, ':'
 * reports a value, '<' leaves and '-' marks the end. Each test reads a fresh parser through next,
 * the assert helpers and skipCurrentElem, covering names, values, skipping, ServiceError on
 * mismatches, escapes and IOException on malformed text.
 */
package com.nokia.maps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;

import com.nokia.maps.common.ServiceError;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;

public class JSONPullParserTest {

    /**
     * One document holding a string, an exponent number, an object with a boolean and null, a
     * mixed array, and an array of an object and an empty array.
     */
    private static final String DOC = "{\"s\":\"x\", \"n\":-3.5e2, \"o\":{\"b\":true,\"z\":null},"
            + " \"a\":[1,\"two\",false], \"l\":[{\"k\":7},[]]}";

    private static JSONPullParser parser(String json) throws IOException {
        return new JSONPullParser(new ByteArrayInputStream(json.getBytes("UTF-8")));
    }

    /** Reads every event as "event name=value" to check kinds, names and values at once. */
    private static String trace(PullParser p) throws IOException {
        StringBuffer sb = new StringBuffer();
        // Each event is written as its kind character and name, plus "=value" for ':', until the
        // end event '-'.
        while (p.next() != '-') {
            sb.append((char) p.current()).append(p.getName());
            if (p.current() == ':') {
                sb.append('=').append(p.getValue());
            }
            sb.append(' ');
        }
        return sb.append('-').append(p.getName()).toString();
    }

    @Test
    public void eventsAndNamesOfNestedDocument() throws Exception {
        JSONPullParser p = parser(DOC);
        // Leaving events, the root and array members carry a null name, and numbers come back as
        // their source text, such as -3.5e2.
        assertEquals(">null :s=x :n=-3.5e2 >o :b=true :z=null <null >a :null=1 :null=two :null=false"
                + " <null >l >null :k=7 <null >null <null <null <null -null", trace(p));
        assertEquals('-', p.next());
        assertEquals('-', p.current());
    }

    @Test
    public void skipCurrentElemOnEnterAndOnValue() throws Exception {
        JSONPullParser p = parser(DOC);
        p.assertNext('>');
        p.assertNextName(':', "s");
        p.assertNextName(':', "n");
        assertEquals(-350.0, p.getDoubleValue(), 0.0);
        p.assertNextName('>', "o");
        // Skipping on '>' consumes the rest of object o and stops on its own '<', whose name is
        // null.
        p.skipCurrentElem();
        p.assertCurrent('<');
        assertNull(p.getName());
        p.assertNextName('>', "a");
        p.assertNext(':');
        assertEquals(1, p.getIntValue());
        // Skipping from a value inside an array lands on that array's '<', so two and false are
        // never reported.
        p.skipCurrentElem(); // leaves the array "a"
        p.assertCurrent('<');
        p.assertNextName('>', "l");
        p.assertNext('>');
        assertNull(p.getName());
        p.skipCurrentElem();
        p.skipCurrentElem(); // no-op on '<'
        p.assertNext('>');
        // Skipping an empty array stops on its closing '<'; the next two '<' events close l and
        // the root.
        p.skipCurrentElem(); // empty array
        p.assertNext('<');
        p.assertNext('<');
        p.assertNext('-');
    }

    @Test
    public void assertsAndNumberAccessThrowServiceErrorOnMismatch() throws Exception {
        final JSONPullParser p = parser("{\"a\":\"b\"}");
        // A failing assertNext still consumes the event, as the assertCurrent('>') after it shows;
        // assertNextName likewise moves onto the value of a.
        assertThrows(ServiceError.class, () -> p.assertNext(':')); // found '>'
        p.assertCurrent('>');
        assertThrows(ServiceError.class, () -> p.assertNextName(':', "x")); // found ':' "a"
        p.assertName("a");
        assertThrows(ServiceError.class, () -> p.assertName("b"));
        assertThrows(ServiceError.class, () -> p.assertCurrent('>'));
        assertThrows(ServiceError.class, () -> p.getIntValue());
        assertThrows(ServiceError.class, () -> p.getDoubleValue());
    }

    @Test
    public void decodesEscapesAndRejectsMalformedInput() throws Exception {
        JSONPullParser p = parser("[\"q\\\"b\\\\s\\/\\b\\f\\n\\r\\t\\u00e9\\u20AC\", \"\u00fc\"]");
        p.assertNext('>');
        p.assertNext(':');
        assertEquals("q\"b\\s/\b\f\n\r\t\u00e9\u20ac", p.getValue());
        p.assertNext(':');
        assertEquals("\u00fc", p.getValue());
        String[] bad = {"{\"a\" 1}", "[1,]", "[1 2]", "{\"a\":tru}", "[\"open", "{\"a\":1"};
        for (int i = 0; i < bad.length; i++) {
            JSONPullParser q = parser(bad[i]);
            // Each input must raise IOException before the end event; fail throws an
            // AssertionError, which this catch does not take.
            try {
                while (q.next() != '-') { }
                fail("accepted " + bad[i]);
            } catch (IOException expected) {
                // wanted
            }
        }
    }
}
