/*
 * Stand-in for the places/geocoder service, for tests and the example only.
 * This class holds the stand-in's data, read from places.txt (its format is described at the
 * top of that file).
 */
package placesstub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class PlacesData {

    /** Address keys in the order of the JSON address object (after "text"). */
    static final List<String> ADDRESS_KEYS = Arrays.asList("house", "street", "postalCode",
            "district", "city", "county", "state", "country", "countryCode");
    static final List<String> CONTACT_TYPES = Arrays.asList("phone", "website", "email", "fax");
    static final List<String> EXTENDED_NAMES = Arrays.asList("payment", "openingHours",
            "annualClosings", "nearestLandmark", "languageSpoken", "availableParking", "smoking",
            "disabledAccess", "price");
    /** Number of '|'-separated fields of each list key of a place. */
    private static final Map<String, Integer> FIELDS = new HashMap<>();

    static {
        String[] counts = {"rating", "2", "altname", "2", "phone", "2", "website", "2", "email", "2",
            "fax", "2", "extended", "3", "editorial", "5", "review", "10", "image", "5"};
        for (int i = 0; i < counts.length; i += 2) {
            FIELDS.put(counts[i], Integer.valueOf(counts[i + 1]));
        }
    }

    /** One section of places.txt: a category, supplier, place or address-only entry. */
    static final class Entry {
        final String id;
        final Map<String, List<String>> values = new LinkedHashMap<>();
        double lat = Double.NaN, lon = Double.NaN;

        Entry(String id) {
            this.id = id;
        }

        /** The first value of the key, or null when there is none or it is empty. */
        String get(String key) {
            List<String> v = values.get(key);
            return v == null || v.get(0).isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            return values.getOrDefault(key, Collections.<String>emptyList());
        }

        /** The values of a list key, each split into its fields. */
        List<String[]> rows(String key) {
            List<String[]> rows = new ArrayList<>();
            for (String v : all(key)) {
                rows.add(v.split("\\|", FIELDS.get(key)));
                check(rows.get(rows.size() - 1).length == FIELDS.get(key), this, key + " needs " + FIELDS.get(key) + " fields");
            }
            return rows;
        }

        /** The one-line address: "STREET HOUSE, POSTALCODE CITY, COUNTRY". */
        String text() {
            return join(", ", join(" ", get("street"), get("house")), join(" ", get("postalCode"), get("city")), get("country"));
        }
    }

    final Map<String, Entry> categories = new LinkedHashMap<>(), suppliers = new LinkedHashMap<>(), places = new LinkedHashMap<>();
    /** Every distinct address: those of the places, then the address-only entries. */
    final List<Entry> addresses = new ArrayList<>();

    /** The ids of the place's categories and of all their parents. */
    Set<String> categoryIds(Entry place) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : place.all("category")) {
            for (Entry c = categories.get(id); c != null && ids.add(c.id); c = categories.get(c.get("within"))) {
                // walks up to the top-level category
            }
        }
        return ids;
    }

    static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                b.append(b.length() > 0 ? sep : "").append(p);
            }
        }
        return b.toString();
    }

    /** Reads places.txt; a mistake in it gives an IOException naming the line or the entry. */
    static PlacesData load(InputStream in) throws IOException {
        PlacesData d = new PlacesData();
        Entry defaults = new Entry("defaults"), current = null;
        List<Entry> addressOnly = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        int lineNo = 0;
        for (String line; (line = r.readLine()) != null; ) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int eq = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                String[] head = line.substring(1, line.length() - 1).trim().split("\\s+");
                current = head.length == 1 && head[0].equals("defaults") ? defaults : null;
                Map<String, Entry> map = head[0].equals("category") ? d.categories : head[0].equals("supplier")
                        ? d.suppliers : head[0].equals("place") ? d.places : null;
                if (head.length == 2 && (map != null || head[0].equals("address"))) {
                    current = new Entry(head[1]);
                    if (map != null) map.put(current.id, current);
                    else addressOnly.add(current);
                }
                if (current == null) {
                    throw new IOException("places.txt line " + lineNo + ": bad section " + line);
                }
            } else if (eq > 0 && current != null) {
                current.values.computeIfAbsent(line.substring(0, eq).trim(), k -> new ArrayList<>())
                        .add(unescape(line.substring(eq + 1).trim()));
            } else {
                throw new IOException("places.txt line " + lineNo + ": expected key=value in a section");
            }
        }
        try {
            d.finish(defaults, addressOnly);
        } catch (RuntimeException e) {
            throw new IOException("places.txt: " + e.getMessage(), e);
        }
        return d;
    }

    /** Applies the defaults, reads positions, checks references and collects the distinct addresses. */
    private void finish(Entry defaults, List<Entry> addressOnly) {
        for (Entry c : categories.values()) {
            check(c.get("title") != null && (c.get("within") == null || categories.containsKey(c.get("within"))), c, "bad category");
        }
        List<Entry> all = new ArrayList<>(places.values());
        all.addAll(addressOnly);
        Set<String> seen = new HashSet<>();
        for (Entry e : all) {
            defaults.values.forEach(e.values::putIfAbsent);
            String[] pos = String.valueOf(e.get("position")).split(",");
            check(pos.length == 2, e, "position=LAT,LON is required");
            e.lat = Double.parseDouble(pos[0].trim());
            e.lon = Double.parseDouble(pos[1].trim());
            if (seen.add(e.text().toLowerCase(Locale.ROOT))) {
                addresses.add(e);
            }
        }
        for (Entry p : places.values()) {
            check(p.get("name") != null && !p.all("category").isEmpty(), p, "a name and a category are required");
            p.all("category").forEach(c -> check(categories.containsKey(c), p, "unknown category " + c));
            check(p.get("supplier") == null || suppliers.containsKey(p.get("supplier")), p, "unknown supplier");
            FIELDS.keySet().forEach(p::rows); // checks the field counts
            p.rows("extended").forEach(f -> check(EXTENDED_NAMES.contains(f[0]), p, "unknown extended " + f[0]));
            p.rows("editorial").forEach(f -> check(suppliers.containsKey(f[1]), p, "unknown supplier " + f[1]));
            for (String[] f : p.rows("review")) {
                check(suppliers.containsKey(f[3]) && f[0].matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"), p, "bad review");
                Double.parseDouble(f[1]);
            }
            p.rows("rating").forEach(f -> check(Double.parseDouble(f[0]) >= 0 && Integer.parseInt(f[1]) >= 0, p, "bad rating"));
            for (String[] f : p.rows("image")) {
                check(suppliers.containsKey(f[3]) && Integer.parseInt(f[1]) > 0 && Integer.parseInt(f[2]) > 0, p, "bad image");
            }
        }
    }

    private static void check(boolean ok, Entry e, String message) {
        if (!ok) {
            throw new IllegalArgumentException(e.id + ": " + message);
        }
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            b.append(c == '\\' && i + 1 < s.length() ? (s.charAt(++i) == 'n' ? '\n' : s.charAt(i)) : c);
        }
        return b.toString();
    }
}
