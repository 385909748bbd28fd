/* Part of the backend stand-in (see StandInServer): the /Thorder (returns and exchanges) family. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

class ThorderApi extends Api {

    ThorderApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "GET GetOrderList 3":
                return orderList(r);
            case "GET GetProductList 2":
                return productList(r);
            case "GET GetthOrderList 4":
                return returnList(r);
            case "GET GetthOrderLists 2":
                return returnHead(r);
            case "GET GetThDetailListState 2":
                return returnDetail(r);
            case "POST AddThinfo 0":
                return saveReturn(r, null);
            case "POST UpdateThinfo 0":
                return saveReturn(r, store.first("returns", "id", r.p("thorderid")));
            case "POST CheckThinfo 2":
                return move(r.arg(0), r.arg(1), false, "提交审核", "0,2", "1");
            case "POST CheckVoidThinfo 2":
                return move(r.arg(0), r.arg(1), false, "作废", "0,1,2", "9");
            case "POST FHThinfo 5":
                return ship(r);
            case "POST OKThinfo 2":
                return move(r.arg(0), r.arg(1), false, "完成", "6", "7");
            case "POST AuditThinfo 0":
                return move(r.p("userid"), r.p("thorderid"), true, "审核", "1", "1".equals(r.p("flag")) ? "3" : "2");
            case "POST ReceiveThinfo 0":
                return move(r.p("userid"), r.p("thorderid"), true, "收货", "4", "6");
            default:
                return null;
        }
    }

    // ---- returns and exchanges (table "returns": id, thorderno, userId (buyer), orderId, state, type, threason,
    // ghdwshrxm/dh/dz (seller-side receiver), reamrk, thpz (image path), wlmc, wldh, thkrq, createtime,
    // lines [{id, lineId (order line), count}]). States: 0 未提交, 1 卖家待审核, 2 卖家已退回, 3 待发货, 4 已发货,
    // 6 卖家已收货, 7 已完成, 9 已作废. AddThinfo (create), AuditThinfo and ReceiveThinfo (the seller's steps,
    // which this app does not show) are named here in the family's style; the commit never names them.

    static final List<String> RETURNABLE = Arrays.asList("40", "50", "60");

    static String stateName(String s) {
        int i = "01234679".indexOf(s == null || s.length() != 1 ? "x" : s);
        return i < 0 ? "" : new String[]{"未提交", "卖家待审核", "卖家已退回", "待发货", "已发货", "卖家已收货", "已完成", "已作废"}[i];
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** how many of an order line are taken by live (not void) returns other than the given one */
    int returned(String lineId, String exceptId) {
        int n = 0;
        for (JSONObject t : store.where("returns", t -> !"9".equals(t.getString("state")) && !t.getString("id").equals(exceptId))) {
            for (Object o : t.getJSONArray("lines")) {
                JSONObject l = (JSONObject) o;
                n += lineId.equals(l.getString("lineId")) ? l.getIntValue("count") : 0;
            }
        }
        return n;
    }

    static JSONObject line(JSONObject order, String lineId) {
        for (Object o : order.getJSONArray("lines")) {
            if (((JSONObject) o).getString("id").equals(lineId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** one line as ThhmxActivityBean / thhglxjactivityBean read it */
    JSONObject bean(JSONObject order, JSONObject ol, JSONObject ret, JSONObject rl) {
        JSONObject p = store.first("products", "id", ol.getString("productId"));
        p = p == null ? new JSONObject() : p;
        int count = rl == null ? 0 : rl.getIntValue("count");
        double price = ol.getDoubleValue("price");
        JSONObject b = new JSONObject(true);
        b.put("id", rl != null ? rl.getString("id") : ret == null ? ol.getString("id") : "");
        b.put("mainid", ret == null ? "" : ret.getString("id"));
        b.put("xsdetailid", ol.getString("id"));
        b.put("orderid", order.getString("id"));
        b.put("spid", ol.getString("productId"));
        b.put("spbh", ol.getString("productId"));
        b.put("spmc", ol.getString("productName"));
        b.put("spgg", ol.getString("spec"));
        b.put("scqy", ol.getString("production"));
        b.put("cd", ol.getString("production"));
        b.put("jxmc", ol.getString("dosageForm"));
        b.put("spph", ol.getString("batch"));
        b.put("dwmc", p.getString("dwmc") == null ? "" : p.getString("dwmc"));
        b.put("pzwh", p.getString("pzwh") == null ? "" : p.getString("pzwh"));
        b.put("zxsl", p.getString("dwsl") == null ? "" : p.getString("dwsl"));
        b.put("yxq", "");
        b.put("yygsddh", order.getString("order_No"));
        b.put("yygskdrq", order.getString("createDate"));
        b.put("ktcount", "" + (ol.getIntValue("count") - returned(ol.getString("id"), ret == null ? null : ret.getString("id"))));
        b.put("thcount", "" + count);
        b.put("thdj", String.format("%.2f", price));
        b.put("thje", String.format("%.2f", price * count));
        b.put("thorderstate", rl == null ? "0" : "1");
        return b;
    }

    Object orderList(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : store.where("orders", o -> r.arg(0).equals(o.getString("userId")) && RETURNABLE.contains(o.getString("state")))) {
            JSONObject b = new JSONObject(true);
            b.put("id", o.getString("id"));
            b.put("orderno", o.getString("order_No"));
            b.put("createdate", o.getString("createDate"));
            b.put("state", o.getString("state"));
            b.put("providercompany", o.getString("sellerName"));
            b.put("buyername", o.getString("buyerName"));
            b.put("createpersonid", o.getString("userId"));
            b.put("sybsellerid", o.getString("sellerId"));
            b.put("sybseller", o.getString("sellerName"));
            b.put("sybbuyerid", o.getString("userId"));
            b.put("sybbuyer", o.getString("buyerName"));
            list.add(b);
        }
        Collections.reverse(list);
        return ok(page(list, r.arg(1), r.arg(2)));
    }

    Object productList(Req r) {
        for (JSONObject o : store.where("orders", o -> r.arg(0).equals(o.getString("userId"))
                && (r.arg(1).equals(o.getString("order_No")) || r.arg(1).equals(o.getString("id"))))) {
            List<JSONObject> list = new ArrayList<>();
            for (Object l : o.getJSONArray("lines")) {
                list.add(bean(o, (JSONObject) l, null, null));
            }
            return ok(list);
        }
        return fail("没有这个订单");
    }

    Object returnList(Req r) {
        // path: {u}/10/{size}/{page}; the "10" the app always sends filters nothing here
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : store.where("returns", t -> r.arg(0).equals(t.getString("userId")))) {
            JSONObject b = pick(t, "id", "thorderno", "createtime");
            b.put("statename", stateName(t.getString("state")));
            list.add(b);
        }
        Collections.reverse(list);
        return ok(page(list, r.arg(2), r.arg(3)));
    }

    /** the return if the user is its buyer or the seller of its order, else null */
    JSONObject visible(String user, String id) {
        JSONObject t = store.first("returns", "id", id);
        JSONObject o = t == null ? null : store.first("orders", "id", t.getString("orderId"));
        return o != null && (user.equals(t.getString("userId")) || user.equals(o.getString("sellerId"))) ? t : null;
    }

    Object returnHead(Req r) {
        JSONObject t = visible(r.arg(0), r.arg(1));
        if (t == null) {
            return fail("退换货单不存在");
        }
        JSONObject o = store.first("orders", "id", t.getString("orderId"));
        JSONObject buyer = store.first("users", "userId", t.getString("userId"));
        JSONObject b = pick(t, "thorderno", "ghdwshrxm", "ghdwshrdh", "ghdwshrdz", "createtime");
        b.put("statename", stateName(t.getString("state")));
        b.put("oldorderno", o.getString("order_No"));
        b.put("sale_ghdwmc", o.getString("sellerName"));
        b.put("ghdwmc", o.getString("buyerName"));
        b.put("createpeason", buyer == null ? "" : buyer.getString("vipName"));
        return ok(Collections.singletonList(b));
    }

    Object returnDetail(Req r) {
        JSONObject t = visible(r.arg(0), r.arg(1));
        if (t == null) {
            return fail("退换货单不存在");
        }
        JSONObject o = store.first("orders", "id", t.getString("orderId"));
        boolean editable = "0".equals(t.getString("state")) || "2".equals(t.getString("state"));
        List<JSONObject> details = new ArrayList<>();
        double total = 0;
        for (Object x : o.getJSONArray("lines")) {
            JSONObject ol = (JSONObject) x, rl = null;
            for (Object y : t.getJSONArray("lines")) {
                rl = ol.getString("id").equals(((JSONObject) y).getString("lineId")) ? (JSONObject) y : rl;
            }
            if (rl != null || editable) {
                details.add(bean(o, ol, t, rl));
                total += rl == null ? 0 : rl.getIntValue("count") * ol.getDoubleValue("price");
            }
        }
        JSONObject h = pick(t, "id", "thpz", "thkrq", "threason", "ghdwshrxm", "ghdwshrdh", "ghdwshrdz", "wlmc", "wldh",
                "reamrk", "thorderno", "state");
        h.put("orderid", o.getString("id"));
        h.put("saleghdwmc", o.getString("sellerName"));
        h.put("ghdwmc", o.getString("buyerName"));
        h.put("oldorderno", o.getString("order_No"));
        h.put("oldcreatedate", o.getString("createDate"));
        h.put("type", t.getIntValue("type"));
        h.put("thtotal", Math.round(total * 100) / 100.0);
        h.put("thkpz", "");
        JSONObject d = new JSONObject(true);
        d.put("thorderlist", h);
        d.put("thorderlistdetails", details);
        return ok(Collections.singletonList(d));
    }

    /** AddThinfo (t == null) and UpdateThinfo: header fields, photo, and the lines (insert/update/delete) */
    Object saveReturn(Req r, JSONObject t) {
        String u = r.p("userid");
        if ("UpdateThinfo".equals(r.action) && (t == null || !u.equals(t.getString("userId")))) {
            return fail("退换货单不存在");
        }
        if (t != null && !"0".equals(t.getString("state")) && !"2".equals(t.getString("state"))) {
            return fail(stateName(t.getString("state")) + "的退换货单不能修改");
        }
        JSONObject o = store.first("orders", "id", t == null ? r.p("orderid") : t.getString("orderId"));
        if (o == null || !u.equals(o.getString("userId"))) {
            return fail("原订单不存在");
        }
        if (t == null && !RETURNABLE.contains(o.getString("state"))) {
            return fail("该订单还未发货，不能退换货");
        }
        String[][] need = {{"type", "请选择退货或换货"}, {"threason", "请输入退换货原因"}, {"ghdwshrxm", "请输入供货单位收货姓名"},
                {"ghdwshrdh", "请输入供货单位收货电话"}, {"ghdwshrdz", "请输入供货单位收货地址"}};
        for (String[] k : need) {
            if (r.p(k[0]).trim().isEmpty()) {
                return fail(k[1]);
            }
        }
        if (!"1".equals(r.p("type")) && !"0".equals(r.p("type"))) {
            return fail("请选择退货或换货");
        }
        JSONArray lines = t == null ? new JSONArray() : JSON.parseArray(t.getJSONArray("lines").toJSONString());
        try {
            for (Object x : JSON.parseArray(r.p("deleteinfo").isEmpty() ? "[]" : r.p("deleteinfo"))) {
                lines.removeIf(l -> ((JSONObject) l).getString("id").equals(((JSONObject) x).getString("id")));
            }
            List<Object> changes = new ArrayList<>(JSON.parseArray(r.p("updateinfo").isEmpty() ? "[]" : r.p("updateinfo")));
            changes.addAll(JSON.parseArray(r.p("insertinfo").isEmpty() ? "[]" : r.p("insertinfo")));
            for (Object x : changes) {
                JSONObject c = (JSONObject) x, l = null;
                for (Object y : lines) {
                    JSONObject z = (JSONObject) y;
                    boolean same = c.getString("id") != null && c.getString("id").equals(z.getString("id"));
                    l = same || z.getString("lineId").equals(c.getString("xsdetailid")) ? z : l;
                }
                if (l == null) {
                    if (line(o, c.getString("xsdetailid")) == null) {
                        return fail("原订单中没有这个商品");
                    }
                    l = new JSONObject(true);
                    l.put("lineId", c.getString("xsdetailid"));
                    lines.add(l);
                }
                l.put("count", Integer.parseInt(c.getString("thcount") == null ? "0" : c.getString("thcount").trim()));
            }
        } catch (RuntimeException e) {
            return fail("退货商品数据不正确");
        }
        if (lines.isEmpty()) {
            return fail("请选择要退换货的商品");
        }
        for (Object y : lines) {
            JSONObject l = (JSONObject) y, ol = line(o, l.getString("lineId"));
            int can = ol.getIntValue("count") - returned(ol.getString("id"), t == null ? null : t.getString("id"));
            if (l.getIntValue("count") <= 0) {
                return fail(ol.getString("productName") + "的退货数量必须大于0");
            }
            if (l.getIntValue("count") > can) {
                return fail(ol.getString("productName") + "的退货数量超出可退数量（可退" + can + "）");
            }
        }
        if (t == null) {
            t = new JSONObject(true);
            t.put("userId", u);
            t.put("orderId", o.getString("id"));
            t.put("state", "0");
            t.put("createtime", now());
            for (String k : new String[]{"thpz", "wlmc", "wldh", "thkrq"}) {
                t.put(k, "");
            }
            t.put("lines", new JSONArray());
            store.insert("returns", t);
            t.put("thorderno", "TH" + now().substring(0, 10).replace("-", "") + t.getString("id").substring(1));
        }
        for (String k : new String[]{"type", "threason", "ghdwshrxm", "ghdwshrdh", "ghdwshrdz", "reamrk"}) {
            t.put(k, r.p(k).trim());
        }
        if (!r.p("thpz").isEmpty()) {
            String path = "/upload/thpz/" + t.getString("id") + "_" + store.newId("") + ".jpg";
            store.images.put(path, Base64.getMimeDecoder().decode(r.p("thpz")));
            t.put("thpz", path);
        }
        for (Object y : lines) {
            JSONObject l = (JSONObject) y;
            if (l.getString("id") == null) {
                l.put("id", store.newId("TL"));
            }
        }
        t.put("lines", lines);
        return ok(Collections.singletonList(pick(t, "id", "thorderno", "thpz")), "保存成功");
    }

    /** a state step: only the buyer (or, for seller steps, the seller of the order), only from the listed states */
    Object move(String user, String id, boolean seller, String what, String from, String to) {
        JSONObject t = store.first("returns", "id", id);
        JSONObject o = t == null ? null : store.first("orders", "id", t.getString("orderId"));
        if (o == null || !user.equals(seller ? o.getString("sellerId") : t.getString("userId"))) {
            return fail("退换货单不存在");
        }
        if (!Arrays.asList(from.split(",")).contains(t.getString("state"))) {
            return fail(stateName(t.getString("state")) + "的退换货单不能" + what);
        }
        t.put("state", to);
        if ("7".equals(to)) {
            t.put("thkrq", now().substring(0, 10));
        }
        return ok(new JSONArray(), what + "成功");
    }

    Object ship(Req r) {
        if (r.arg(2).trim().isEmpty() || r.arg(3).trim().isEmpty()) {
            return fail("请输入物流名称和物流单号");
        }
        JSONObject reply = (JSONObject) move(r.arg(0), r.arg(1), false, "发货", "3", "4");
        if (reply.getIntValue("code") == 1) {
            JSONObject t = store.first("returns", "id", r.arg(1));
            t.put("wlmc", r.arg(2).trim());
            t.put("wldh", r.arg(3).trim());
            t.put("reamrk", r.arg(4));
        }
        return reply;
    }
}
