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

    /** Reads places.txt. */
    static PlacesData load(InputStream in) throws IOException {
        PlacesData d = new PlacesData();
        Entry defaults = new Entry("defaults"), current = null;
        List<Entry> addressOnly = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                String[] head = line.substring(1, line.length() - 1).trim().split("\\s+");
                current = head.length == 1 ? defaults : new Entry(head[1]);
                Map<String, Entry> map = head[0].equals("category") ? d.categories : head[0].equals("supplier")
                        ? d.suppliers : head[0].equals("place") ? d.places : null;
                if (map != null) map.put(current.id, current);
                else if (head[0].equals("address")) addressOnly.add(current);
            } else if (eq > 0 && !line.startsWith("#")) {
                current.values.computeIfAbsent(line.substring(0, eq).trim(), k -> new ArrayList<>())
                        .add(unescape(line.substring(eq + 1).trim()));
            }
        }
        d.finish(defaults, addressOnly);
        return d;
    }

    /** Applies the defaults, reads positions and collects the distinct addresses. */
    private void finish(Entry defaults, List<Entry> addressOnly) {
        List<Entry> all = new ArrayList<>(places.values());
        all.addAll(addressOnly);
        Set<String> seen = new HashSet<>();
        for (Entry e : all) {
            defaults.values.forEach(e.values::putIfAbsent);
            String[] pos = e.get("position").split(",");
            e.lat = Double.parseDouble(pos[0].trim());
            e.lon = Double.parseDouble(pos[1].trim());
            if (seen.add(e.text().toLowerCase(Locale.ROOT))) {
                addresses.add(e);
            }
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
