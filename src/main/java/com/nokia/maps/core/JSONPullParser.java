/*
 * Turns a UTF-8 JSON stream into events read one at a time: next pulls characters through a
 * 512-character buffer and keeps a stack of open containers plus a flag saying whether a comma is
 * due. The name and value of each event stay readable through the getters until the next call, and
 * the assert helpers and skipCurrentElem are built on next so callers can walk an expected layout.
 */
package com.nokia.maps.core;

import com.nokia.maps.common.ServiceError;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * {@link PullParser} over a UTF-8 JSON stream, read incrementally.
 */
public final class JSONPullParser implements PullParser {

    private final Reader reader;
    private final char[] buf = new char[512];
    /**
     * Index of the next unread character in buf; len is how many characters the last fill
     * produced, so pos == len means the buffer is used up.
     */
    private int pos;
    private int len;

    /** Open containers, innermost last: '{' or '['. */
    private final StringBuffer stack = new StringBuffer();
    /** Whether the innermost container already holds an element (a ',' must come next). */
    private boolean afterValue;
    /**
     * Set once the root value has been read; from then on, reaching depth 0 ends the document.
     */
    private boolean started;

    private int event;
    private String name;
    private String value;

    public JSONPullParser(InputStream in) {
        Reader r;
        try {
            r = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException e) { // UTF-8 is mandatory, cannot happen
            r = new InputStreamReader(in);
        }
        reader = r;
    }

    public int next() throws IOException {
        if (event == '-') {
            return event;
        }
        int c = skipSpace();
        int depth = stack.length();
        if (depth == 0) {
            // At depth 0 the first call reads the root value; any later call, after the root has
            // closed or when the root was a scalar, returns '-' without looking at what follows.
            if (started || c == -1) {
                return set('-', null, null);
            }
            started = true;
            return readValue(c, null);
        }
        char top = stack.charAt(depth - 1);
        // Only the closer matching the innermost container closes it, and the closed container
        // then counts as an element of its parent, hence afterValue; a '}' inside an array is not
        // taken here and fails below.
        if (c == (top == '{' ? '}' : ']')) {
            stack.setLength(depth - 1);
            afterValue = true;
            return set('<', null, null);
        }
        if (afterValue) {
            // Trailing commas are refused too: in [1,] the ']' after the comma reaches readValue
            // as an empty token and fails.
            if (c != ',') {
                throw error(c);
            }
            c = skipSpace();
        }
        String key = null;
        // An object member must be a quoted key, a colon and a value; the key becomes the event's
        // name, while array elements get null.
        if (top == '{') {
            if (c != '"') {
                throw error(c);
            }
            key = readString();
            c = skipSpace();
            if (c != ':') {
                throw error(c);
            }
            c = skipSpace();
        }
        return readValue(c, key);
    }

    public final int current() {
        return event;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public int getIntValue() throws ServiceError {
        // Tries a plain integer first; failing that, a whole-valued number such as 3.0 or 1e2 is
        // accepted, while 2.5, 3000000000 (whose int cast is 2147483647) and a null value end in
        // ServiceError.
        try {
            return Integer.parseInt(value == null ? "" : value);
        } catch (NumberFormatException e) {
            double d = getDoubleValue();
            if ((int) d != d) {
                throw new ServiceError("not an integer: " + value);
            }
            return (int) d;
        }
    }

    public double getDoubleValue() throws ServiceError {
        // Quoted strings and true/false reach here unchecked, so the grammar check gates
        // Double.parseDouble; a quoted "12" still parses as 12.
        if (value == null || !isNumber(value)) {
            throw new ServiceError("not a number: " + value);
        }
        return Double.parseDouble(value);
    }

    public void skipCurrentElem() throws IOException {
        if (event != '>' && event != ':') {
            return;
        }
        // depth counts open elements still to close, starting with the current container on '>' or
        // the enclosing one on ':'. In {"a":1,"b":[2]} standing on "a": '>' b makes 2, ':' leaves
        // 2, '<' makes 1, and the object's '<' makes 0 and stops.
        int depth = 1;
        while (depth > 0) {
            int e = next();
            if (e == '>') {
                depth++;
            } else if (e == '<') {
                depth--;
            } else if (e == '-') {
                return;
            }
        }
    }

    public void assertNext(int expected) throws IOException, ServiceError {
        next();
        assertCurrent(expected);
    }

    public void assertNextName(int expected, String expectedName) throws IOException, ServiceError {
        next();
        if (event != expected || !equal(name, expectedName)) {
            throw new ServiceError("expected " + describe(expected, expectedName)
                    + " but found " + describe(event, name));
        }
    }

    public void assertName(String expectedName) throws ServiceError {
        if (!equal(name, expectedName)) {
            throw new ServiceError("expected name \"" + expectedName + "\" but found \"" + name + '"');
        }
    }

    public void assertCurrent(int expected) throws ServiceError {
        if (event != expected) {
            throw new ServiceError("expected " + describe(expected, null)
                    + " but found " + describe(event, name));
        }
    }

    private int set(int e, String n, String v) {
        event = e;
        name = n;
        value = v;
        return e;
    }

    private int readValue(int c, String key) throws IOException {
        if (c == '{' || c == '[') {
            stack.append((char) c);
            afterValue = false;
            return set('>', key, null);
        }
        afterValue = true;
        if (c == '"') {
            return set(':', key, readString());
        }
        StringBuffer sb = new StringBuffer();
        int first = c;
        while (c > ' ' && c != ',' && c != '}' && c != ']' && c != ':') {
            sb.append((char) c);
            c = read();
        }
        // The delimiter that ended the token was consumed; stepping pos back leaves it, such as
        // the ']' after 5, for the next call, and it is still in buf because read just returned
        // it.
        if (c != -1) {
            pos--;
        }
        String s = sb.toString();
        // The literal null yields a null value, as getValue gives on non-value events; an empty
        // token means a structural character stood where a value was due.
        if (s.equals("null")) {
            s = null;
        } else if (s.length() == 0) {
            throw error(first);
        } else if (!s.equals("true") && !s.equals("false") && !isNumber(s)) {
            throw new IOException("bad JSON value: " + s);
        }
        return set(':', key, s);
    }

    private String readString() throws IOException {
        StringBuffer sb = new StringBuffer();
        for (int c = read(); c != '"'; c = read()) {
            if (c == -1) {
                throw error(c);
            }
            if (c == '\\') {
                c = read();
                switch (c) {
                    case '"': case '\\': case '/': break;
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'n': c = '\n'; break;
                    case 'r': c = '\r'; break;
                    case 't': c = '\t'; break;
                    case 'u':
                        c = 0;
                        for (int i = 0; i < 4; i++) {
                            int d = Character.digit((char) read(), 16);
                            if (d < 0) {
                                throw new IOException("bad JSON \\u escape");
                            }
                            c = (c << 4) | d;
                        }
                        break;
                    default:
                        throw new IOException("bad JSON escape");
                }
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    private int skipSpace() throws IOException {
        int c;
        do {
            c = read();
        } while (c == ' ' || c == '\n' || c == '\r' || c == '\t');
        return c;
    }

    private int read() throws IOException {
        if (pos == len) {
            len = reader.read(buf, 0, buf.length);
            pos = 0;
            if (len <= 0) {
                len = 0;
                return -1;
            }
        }
        return buf[pos++];
    }

    private static IOException error(int c) {
        return new IOException(c == -1 ? "unexpected end of JSON" : "unexpected '" + (char) c + "' in JSON");
    }

    /** Whether s matches the JSON number grammar (leading zeros tolerated). */
    private static boolean isNumber(String s) {
        // Trace of -1.5e+3: the sign moves i to 1, digits end at 2, the '.' moves to 3 and digits
        // end at 4, 'e' and '+' move to 6, digits end at 7, the length, so true; 1. and .5 fail
        // because a part has no digits.
        int n = s.length();
        int i = s.startsWith("-") ? 1 : 0;
        int j = digits(s, i);
        if (j > i && j < n && s.charAt(j) == '.') {
            j = digits(s, i = j + 1);
        }
        if (j > i && j < n && (s.charAt(j) == 'e' || s.charAt(j) == 'E')) {
            i = j + 1;
            if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
                i++;
            }
            j = digits(s, i);
        }
        return j > i && j == n;
    }

    private static int digits(String s, int i) {
        while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            i++;
        }
        return i;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String describe(int e, String n) {
        return "'" + (char) e + "'" + (n == null ? "" : " \"" + n + '"');
    }
}
