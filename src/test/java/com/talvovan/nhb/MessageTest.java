/*
 * Checks MessageActivity's list of the logged-in user's messages: newest first, pages of 20 with a
 * pull to load more, a pull to refresh back to the first page, and recovery after a failed load.
 * Row and count lookups and the pull gestures come from NewsTest. row joins a row's sender, time
 * and content with | so each row is checked in one assert.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvovan.nhb.view.activity.MessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user's messages, newest first, page by page. */
public class MessageTest extends AppTest {

    /** Sender, time and content of the row at this position. */
    private static String row(MessageActivity activity, int position) {
        android.view.View item = NewsTest.row(activity, position);
        return ((TextView) item.findViewById(R.id.tv_announcer)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_time)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_content)).getText();
    }

    @Test
    public void showsOwnMessagesNewestFirst() {
        loginAs("13800000001");
        MessageActivity messages = launch(MessageActivity.class);
        // The user with phone 13800000001 has three messages on the server.
        waitUntil(() -> NewsTest.count(messages) == 3);
        assertEquals("客服|2020-06-15 11:00:00|您的套餐将于30天后到期。", row(messages, 0));
        assertEquals("农业局|2020-06-10 10:00:00|近期高温，请注意鱼塘增氧。", row(messages, 1));
        assertEquals("系统通知|2020-06-01 09:00:00|您的设备“1号塘水质”已接入平台。", row(messages, 2));
    }

    @Test
    public void loadsMorePagesAndRefreshesFromTheFirst() {
        loginAs("13800000002");
        // Adds 22 messages with ids 101 to 122 dated 2021-01-29 down to 2021-01-08 (day 30 - i),
        // all newer than this user's existing message.
        for (int i = 1; i <= 22; i++) {
            server.put("messages", new com.google.gson.Gson().fromJson(String.format("{id:%d,userId:2,senderName:'发件人%d',"
                    + "sendDate:'2021-01-%02d 09:00:00',messageContent:'内容%d',status:0}", 100 + i, i, 30 - i, i), JsonObject.class));
        }
        MessageActivity messages = launch(MessageActivity.class);
        waitUntil(() -> NewsTest.count(messages) == 20);
        assertEquals("发件人1|2021-01-29 09:00:00|内容1", row(messages, 0));
        // The false argument loads the next page; true, used below, refreshes from the first.
        NewsTest.pull(messages, false);
        waitUntil(() -> NewsTest.count(messages) == 23);
        // Row 19 holds i = 20, dated day 30 - 20 = 10. The 23 rows are the 22 added messages plus
        // the user's one older message, which comes last.
        assertEquals("发件人20|2021-01-10 09:00:00|内容20", row(messages, 19));
        assertEquals("系统通知|2020-06-02 09:00:00|欢迎使用农慧宝。", row(messages, 22));
        NewsTest.pull(messages, true);
        waitUntil(() -> NewsTest.count(messages) == 20);
        assertEquals("发件人1|2021-01-29 09:00:00|内容1", row(messages, 0));
    }

    @Test
    public void failedLoadSaysSoAndAPullLoadsAgain() {
        loginAs("13800000001");
        JsonObject message = server.read("messages").get(0).getAsJsonObject();
        // A text status makes the load fail; the test expects the error toast and a count of -1
        // from NewsTest.count.
        message.addProperty("status", "未读");
        server.put("messages", message);
        MessageActivity messages = launch(MessageActivity.class);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取站内信异常："));
        assertEquals(-1, NewsTest.count(messages));
        // With the numeric status back, a refresh pull loads the three messages again.
        message.addProperty("status", 0);
        server.put("messages", message);
        NewsTest.pull(messages, true);
        waitUntil(() -> NewsTest.count(messages) == 3);
    }
}
