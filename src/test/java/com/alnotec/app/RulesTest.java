/*
 * Checks LanguageDetector's script codes and MessageDatabaseHelper's two tables against fixed
 * answers. Each script sample's index plus one is its expected code, and mixed text resolves by
 * the detector's own order rather than by which word comes first. Saved messages and history are
 * both expected to list newest first, to report an empty key when there is nothing stored, and to
 * keep counting ids across a clear.
 */
package com.alnotec.app;

import static org.junit.Assert.assertEquals;

import com.alnotec.app.database.MessageDatabaseHelper;
import com.alnotec.rnkdsh.util.ItemData;
import com.alnotec.rnkdsh.util.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Script detection and the message store's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void detectScriptFollowsItsOrderAndGivesZeroOtherwise() {
        LanguageDetector detector = new LanguageDetector();
        String[] samples = {"বাংলা", "ગુજરાતી", "हिन्दी", "ಕನ್ನಡ", "മലയാളം", "ଓଡ଼ିଆ", "ਪੰਜਾਬੀ", "தமிழ்", "తెలుగు"};
        for (int i = 0; i < samples.length; i++) {
            // The ASCII prefix and newline must not change the answer, so only the script
            // characters decide the code.
            assertEquals(samples[i], i + 1, detector.detectScript("abc\n" + samples[i]));
        }
        // The Tamil word comes first, yet the Bengali word's code 1 wins, so the check order
        // decides and not the position in the text.
        assertEquals(1, detector.detectScript("தமிழ் বাংলা"));
        assertEquals(3, detector.detectScript("తెలుగు हिन्दी"));
        assertEquals(0, detector.detectScript("Hello"));
        // Null input is expected to give 0, as plain Latin text does, rather than throw.
        assertEquals(0, detector.detectScript(null));
        assertEquals("none", detector.getScriptName(0));
        assertEquals("Odia", detector.getScriptName(6));
    }

    @Test
    public void listsAreNewestFirstAndIdsAreNotReusedAfterClear() {
        MessageDatabaseHelper db = new MessageDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals("", db.getLastSavedMessage().getKey());
        db.saveMessage(new KeyValue("one", "Tamil"));
        db.saveMessage(new KeyValue("two", "Telugu"));
        ItemData newest = db.getAllSavedMessages().get(0);
        assertEquals("two", newest.getTitle());
        assertEquals(2, newest.getPosition());
        assertEquals("Telugu", newest.getLink());
        assertEquals("two", db.getLastSavedMessage().getKey());

        db.clearSavedMessages();
        // Two rows were saved before the clear, so the next id is 3: clearing empties the table
        // without resetting its id counter.
        assertEquals(3, db.saveMessage(new KeyValue("three", "Tamil")));
        // Deleting an id that does not exist is expected to leave the count untouched.
        db.deleteSavedMessage(99);
        assertEquals(1, db.countSavedMessages());

        db.saveHistoryEntry(new KeyValue("h1", "Tamil"));
        db.saveHistoryEntry(new KeyValue("h2", "Tamil"));
        assertEquals("h2", db.getAllHistoryEntries().get(0).getTitle());
        db.clearHistory();
        assertEquals("", db.getLastHistoryEntry().getKey());
        assertEquals(3, db.saveHistoryEntry(new KeyValue("h3", "Tamil")));
    }
}
