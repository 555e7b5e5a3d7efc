/*
 * Groups alternative names by language, keeping every name added for a language in insertion
 * order. addName appends to that language's Vector, getLanguages lists the languages added so far,
 * and getNames copies out one language's names.
 */
package places2;

import com.nokia.places.AlternativeNames;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class AlternativeNamesImpl implements AlternativeNames
    {
        private final Hashtable namesByLanguage = new Hashtable();

        /**
         * A new language gets a fresh Vector, and re-putting an existing one is harmless because
         * it is the same object. Duplicate names are kept, and a null language throws
         * NullPointerException at the Hashtable lookup.
         */
        public final void addName(String language, String name)
        {
            Vector names = (Vector) this.namesByLanguage.get(language);
            if(names == null)
            {
                names = new Vector();
            }
            names.addElement(name);
            this.namesByLanguage.put(language, names);
        }

        public final String[] getLanguages()
        {
            Vector v = new Vector();
            Enumeration e = this.namesByLanguage.keys();
            while (e.hasMoreElements())
            {
                v.addElement(e.nextElement());
            }
            String[] s = new String[v.size()];
            v.copyInto(s);
            return s;
        }

        /**
         * Matches keys with equals, so a null or unknown language falls through to an empty array
         * rather than null.
         */
        public final String[] getNames(String language)
        {
            Vector names = null;

            Enumeration e = this.namesByLanguage.keys();
            while (e.hasMoreElements())
            {
                String key = (String) e.nextElement();
                if (key.equals(language))
                {
                    names = (Vector) this.namesByLanguage.get(key);
                    if(names != null)
                    {
                        if(names.size() > 0)
                        {
                            String[] s = new String[names.size()];
                            names.copyInto(s);
                            return s;
                        }
                    }
                }
            }

            return new String [0];
        }
    }
