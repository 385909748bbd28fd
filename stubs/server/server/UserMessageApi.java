/* Part of the backend stand-in (see StandInServer): the /UserMessage (messages) family. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class UserMessageApi extends Api {

    UserMessageApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "GET OnReceived 3":
                return received(r);
            case "GET GetUserMessageModel 2":
            case "POST Already 2":
                return message(r);
            default:
                return null;
        }
    }

    // ---- 我的消息: table messages {id, userId, title, messageContent (html), sendTime, readState "0"/"1"} ----

    /** Sends a message to a user (unread); any family may call it when something happens to the user. */
    static JSONObject send(Store store, String userId, String title, String html) {
        JSONObject m = new JSONObject(true);
        m.put("userId", userId);
        m.put("title", title);
        m.put("messageContent", html);
        m.put("sendTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.put("readState", "0");
        return store.insert("messages", m);
    }

    /** {uid}/{size}/{page}/OnReceived: the user's messages, newest first */
    private Object received(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : store.where("messages", m -> r.arg(0).equals(m.getString("userId")))) {
            rows.add(0, pick(m, "id", "title", "readState", "sendTime"));
        }
        return ok(page(rows, r.arg(1), r.arg(2)));
    }

    /** {uid}/{id}/GetUserMessageModel (data is an array of one) and POST {uid}/{id}/Already (marks it read) */
    private Object message(Req r) {
        JSONObject m = store.first("messages", "id", r.arg(1));
        if (m == null || !r.arg(0).equals(m.getString("userId"))) {
            return fail("消息不存在");
        }
        if ("Already".equals(r.action)) {
            m.put("readState", "1");
            return ok("", "已读");
        }
        List<JSONObject> data = new ArrayList<>();
        data.add(pick(m, "messageContent", "title", "sendTime"));
        return ok(data);
    }
}
