package stubs.backend;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The web pages the app's web screens open, made from the store's data: a topic, the topic list
 * and a flow's detail (the page_url / detail_page_url the content answers carry), and the pay page
 * with the charge it asks for (the page hands the charge to the app's bridge.pay, which passes it
 * to Ping++).
 */
final class WebRoutes {
    private static final AtomicInteger CHARGES = new AtomicInteger();

    private WebRoutes() {
    }

    static void register(Routes routes, Store store) {
        routes.page(null, "/lighth5/topic", call -> topicPage(store, call));
        routes.page(null, "/lighth5/topic/list", call -> topicListPage(store));
        routes.page(null, "/lighth5/flow/detail", call -> flowPage(store, call));
        routes.page(null, "/lighth5/pay", call -> payPage(call));
        routes.post(null, "/pay/charge", call -> charge(call));
    }

    private static String topicPage(Store store, Call call) {
        Store.Topic topic = store.topic(call.intParam("topic_id"));
        if (topic == null) {
            return page("话题", "<p>话题不存在</p>");
        }
        StringBuilder body = new StringBuilder("<h1>" + escape(topic.topic_name) + "</h1><p>"
                + escape(topic.topic_desc) + "</p><ul>");
        for (Store.Flow flow : store.flows) {
            if (topic.topic_id == (flow.topic_id == null ? -1 : flow.topic_id)) {
                body.append(link(store.baseUrl + "/lighth5/flow/detail?flow_id=" + flow.flow_id, flow.flow_name));
            }
        }
        return page(topic.topic_name, body.append("</ul>").toString());
    }

    private static String topicListPage(Store store) {
        StringBuilder body = new StringBuilder("<h1>话题</h1><ul>");
        for (Store.Topic topic : store.topics) {
            body.append(link(store.baseUrl + "/lighth5/topic?topic_id=" + topic.topic_id, topic.topic_name));
        }
        return page("话题", body.append("</ul>").toString());
    }

    private static String flowPage(Store store, Call call) {
        Store.Flow flow = store.flow(call.param("flow_id"));
        if (flow == null) {
            return page("表达", "<p>表达不存在</p>");
        }
        Store.User author = store.user(flow.user_id);
        return page(flow.flow_name, "<h1>" + escape(flow.flow_name) + "</h1><p>"
                + escape(author == null ? "" : author.user_name) + " · 点亮值 " + flow.light_score + "</p><p>"
                + escape(ContentRoutes.text(flow)) + "</p>");
    }

    /**
     * Pays amount (fen) for subject: the page asks for a charge, hands it to the app and shows the
     * result the app calls back with (payCallback).
     */
    private static String payPage(Call call) {
        int amount = call.intParam("amount", 0);
        String subject = call.param("subject") == null ? "" : call.param("subject");
        String script = "function pay(channel){var x=new XMLHttpRequest();x.open('POST','/pay/charge');"
                + "x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.code!==0){document.getElementById('result').innerText=r.msg;return;}"
                + "window.bridge.pay(JSON.stringify(r.data),channel);};"
                + "x.send(JSON.stringify({channel:channel,amount:" + amount + ",subject:'" + escape(subject).replace("'", "\\'") + "'}));}"
                + "function payCallback(result){document.getElementById('result').innerText="
                + "result==='success'?'支付成功':'未支付（'+result+'）';}";
        return page("支付", "<h1>" + escape(subject) + "</h1><p>¥" + amount / 100 + "." + String.format("%02d", amount % 100)
                + "</p><button onclick=\"pay('wx')\">微信支付</button><button onclick=\"pay('alipay')\">支付宝</button>"
                + "<p id=\"result\"></p><script>" + script + "</script>");
    }

    /**
     * A Ping++ charge for the page to pay: {"channel": "wx" | "alipay", "amount": fen > 0,
     * "subject"}. It stays unpaid here (no payment service).
     */
    private static Object charge(Call call) {
        JsonObject body = call.json();
        String channel = body.has("channel") ? body.get("channel").getAsString() : "";
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 0;
        if (!"wx".equals(channel) && !"alipay".equals(channel)) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "unknown channel: " + channel);
        }
        if (amount <= 0) {
            throw new ApiError(ApiError.CODE_BAD_REQUEST, "amount must be positive");
        }
        int number = CHARGES.incrementAndGet();
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + number);
        charge.addProperty("object", "charge");
        charge.addProperty("channel", channel);
        charge.addProperty("amount", amount);
        charge.addProperty("subject", body.has("subject") ? body.get("subject").getAsString() : "");
        charge.addProperty("order_no", String.format("%016d", number));
        charge.addProperty("paid", false);
        return charge;
    }

    private static String link(String url, String text) {
        return "<li><a href=\"" + escape(url) + "\">" + escape(text) + "</a></li>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
