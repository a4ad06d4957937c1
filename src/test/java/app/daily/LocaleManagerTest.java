/*
 * Checks LocaleManager.lookupValue, which finds text by table number and key in JSON kept in
 * static source fields, and returns the given fallback when a source is absent or is not a JSON
 * array. Each test sets the fields directly, and clear() resets them after every test so no source
 * carries into the next.
 */
package app.daily;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @After
    public void clear() {
        LocaleManager.primarySource = null;
        LocaleManager.secondSource = null;
        LocaleManager.fifthSource = null;
    }

    @Test
    public void missingOrNonJsonTextGivesTheFallback() {
        // Null, blank, non-JSON, a JSON object and a JSON string all give the fallback; table 5
        // does too while the shown fields are unset.
        LocaleManager.secondSource = null;
        assertEquals("fallback", LocaleManager.lookupValue(2, 0, "fallback"));
        LocaleManager.secondSource = "  ";
        assertEquals("fallback", LocaleManager.lookupValue(2, 0, "fallback"));
        LocaleManager.secondSource = "not json";
        assertEquals("fallback", LocaleManager.lookupValue(2, 0, "fallback"));
        LocaleManager.secondSource = "{\"body\": \"zero\"}";
        assertEquals("fallback", LocaleManager.lookupValue(2, 0, "fallback"));
        LocaleManager.secondSource = "\"a string\"";
        assertEquals("fallback", LocaleManager.lookupValue(2, 0, "fallback"));
        assertEquals("fallback", LocaleManager.lookupValue(5, 0, "fallback"));
    }

    @Test
    public void entriesAreFoundByKeyInTheFieldEachTableReads() {
        // Entries are matched by the number under the empty-string key, and table 2 reads the
        // "body" field. A parsed array with no entry for the key gives null, not the fallback.
        LocaleManager.secondSource = "[{\"\": 0, \"body\": \"zero\"}, {\"\": 4, \"body\": \"four\"}]";
        assertEquals("four", LocaleManager.lookupValue(2, 4, "fallback"));
        assertNull(LocaleManager.lookupValue(2, 1, "fallback"));
        // Table 1 reads "message" instead; table 7 reads fifthSource by the same field, so
        // pointing it at the same text finds the same entry.
        LocaleManager.primarySource = "[{\"\": 3, \"message\": \"horoscope\"}]";
        assertEquals("horoscope", LocaleManager.lookupValue(1, 3, "fallback"));
        LocaleManager.fifthSource = LocaleManager.primarySource;
        assertEquals("horoscope", LocaleManager.lookupValue(7, 3, "fallback"));
    }
}
