package settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.notification.NotificationIntentFactory;
import com.beltetix.common.database.entities.Message;
import com.google.gson.Gson;

import org.junit.Test;

/** What a tapped push opens: a service push its link, a device event the device tab, others the first tab. */
public class NotificationIntentTest extends SettingsTestBase {

    private static Intent open(String json) {
        return NotificationIntentFactory.INSTANCE.createIntents(new Gson().fromJson(json, Message.class))[0];
    }

    @Test
    public void eachKindOpensItsPage() {
        Intent web = open("{\"type\":100000,\"detail\":\"{\\\"link\\\":\\\"https://help.example.com/a\\\"}\"}");
        assertEquals("com.beltetix.cpp.action.WEB_PAGE", web.getAction());
        assertEquals("https://help.example.com/a", web.getStringExtra("url"));
        assertEquals(1, open("{\"type\":10101}").getIntExtra("tag_pos", -1));
        assertEquals(0, open("{\"type\":50201}").getIntExtra("tag_pos", -1));
    }
}
