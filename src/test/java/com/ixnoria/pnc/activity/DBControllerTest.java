/*
 * Checks, on a Robolectric SQLite database, that each table reports its columns in declared order
 * whatever order the map's keys come in. It also checks that a value lands at its column's
 * position and that clearing one table leaves the others.
 */
package com.ixnoria.pnc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

    @Test
    public void tablesKeepTheColumnOrderTheScreensReadAndDeleteClearsOneTable() {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        HashMap<String, String> chat = new HashMap<String, String>();
        // The map holds every shared column; a HashMap has no order, so only the table decides
        // positions.
        for (String c : new String[] {"date", "message", "tox", "fromx", "toname", "fromname"}) {
            chat.put(c, c + "-value");
        }
        db.insertMyMessage(chat);
        // image is added only after the mymessages insert, because mymessages has no image column.
        chat.put("image", "null");
        db.insertMessage(chat, "messages");

        Cursor messages = db.readMessage("messages");
        assertArrayEquals(new String[] {"fromname", "toname", "date", "message", "fromx", "tox", "image"}, messages.getColumnNames());
        messages.moveToFirst();
        // fromx is column 4 in messages but column 5 in mymessages, where tox and fromx trade
        // places.
        assertEquals("fromx-value", messages.getString(4));
        Cursor mine = db.readMyMessage();
        assertArrayEquals(new String[] {"fromname", "toname", "date", "message", "tox", "fromx"}, mine.getColumnNames());
        mine.moveToFirst();
        assertEquals("fromx-value", mine.getString(5));
        assertArrayEquals(new String[] {"name", "percentage", "status"}, db.readVotes().getColumnNames());

        db.deleteMessages("messages");
        assertEquals(0, db.getAllMessages().size());
        // mymessages still holds its one row after messages has been cleared.
        assertEquals(1, db.readMyMessage().getCount());
    }
}
