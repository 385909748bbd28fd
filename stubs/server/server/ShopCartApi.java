/* Part of the backend stand-in (see StandInServer): the /ShopCart (purchase list, quick purchase, orders, addresses) family. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopCartApi extends Api {

    ShopCartApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "GET GetNoSelectTerminal 4":
                return zdUnbound(r);
            case "POST AddTerminalAuthorization 2":
                return zdBind(r);
            case "GET GetSelectTerminal 3":
                return zdBound(r);
            case "POST PostQUDAOTerminal 0":
                return zdCreate(r);
            case "POST PostQUDAOTerminal 2":
                return zdSync(r);
            case "GET GetTerminalSupplier 2":
                return zdSuppliers(r);
            case "GET GetProxyShoppingCar 6":
                return dxdProducts(r);
            case "POST SimplifySubmitOrder 0":
                return dxdSubmit(r);
            case "POST CheckOrderList 0":
                return ddCheckOrderList(r);
            case "POST GetBuyOrderList 0":
                return ddBuyOrderList(r);
            case "GET GetBuyOrderById 2":
                return ddBuyOrderById(r);
            default:
                return null;
        }
    }

    // ---- 采购订单 (h10): counts per state, filtered list, one order (rules and states: BuyOrderApi) ----

    /** the buyer's orders (not cancelled) of a state ("" = all), newest first */
    private java.util.List<com.alibaba.fastjson.JSONObject> ddOrders(String userId, String state) {
        java.util.List<com.alibaba.fastjson.JSONObject> list = store.where("orders", o -> userId.equals(o.getString("userId"))
                && !"-1".equals(o.getString("state")) && (state.isEmpty() || state.equals(o.getString("state"))));
        list.sort((a, b) -> BuyOrderApi.ddStr(b, "createDate").compareTo(BuyOrderApi.ddStr(a, "createDate")));
        return list;
    }

    private static com.alibaba.fastjson.JSONObject ddRow(com.alibaba.fastjson.JSONObject o) {
        com.alibaba.fastjson.JSONObject row = pick(o, "state", "order_No", "createDate");
        row.put("orderId", o.getString("id"));
        return row;
    }

    /** POST CheckOrderList: the buyer's orders of a state (paged) and the count of each state */
    private Object ddCheckOrderList(Req r) {
        String u = r.p("userid");
        if (store.first("users", "userId", u) == null) {
            return fail("用户不存在");
        }
        java.util.List<com.alibaba.fastjson.JSONObject> rows = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject o : ddOrders(u, r.p("state"))) {
            rows.add(ddRow(o));
        }
        com.alibaba.fastjson.JSONObject d = new com.alibaba.fastjson.JSONObject(true);
        d.put("buyOrderList", page(rows, r.p("pageSize").isEmpty() ? "10000" : r.p("pageSize"), r.p("page").isEmpty() ? "1" : r.p("page")));
        String[][] counters = {{"commited", "0"}, {"audited", "10"}, {"paid", "20"}, {"paymented", "30"}, {"sent_out", "40"}, {"received", "50"}};
        for (String[] c : counters) {
            d.put(c[0], String.valueOf(ddOrders(u, c[1]).size()));
        }
        return ok(java.util.Collections.singletonList(d));
    }

    /** POST GetBuyOrderList: filters state, order number (part of it), dates (yyyy-MM-dd, both ends included); paged */
    private Object ddBuyOrderList(Req r) {
        String u = r.p("userid"), no = r.p("order_No").trim(), start = r.p("start"), end = r.p("end");
        if (store.first("users", "userId", u) == null) {
            return fail("用户不存在");
        }
        java.util.List<com.alibaba.fastjson.JSONObject> rows = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject o : ddOrders(u, r.p("state"))) {
            String day = BuyOrderApi.ddStr(o, "createDate");
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (BuyOrderApi.ddStr(o, "order_No").contains(no) && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)) {
                rows.add(ddRow(o));
            }
        }
        return ok(page(rows, r.p("pageSize").isEmpty() ? "12" : r.p("pageSize"), r.p("page").isEmpty() ? "1" : r.p("page")));
    }

    /** GET {u}/{orderid}/GetBuyOrderById: the order with its lines, the seller's account and what was paid */
    private Object ddBuyOrderById(Req r) {
        com.alibaba.fastjson.JSONObject o = BuyOrderApi.ddOrder(store, r.arg(0), r.arg(1));
        if (o == null || "-1".equals(o.getString("state"))) {
            return fail("订单不存在");
        }
        com.alibaba.fastjson.JSONObject seller = store.first("users", "userId", o.getString("sellerId"));
        com.alibaba.fastjson.JSONObject d = new com.alibaba.fastjson.JSONObject(true);
        java.util.List<com.alibaba.fastjson.JSONObject> lines = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject l : o.getJSONArray("lines").toJavaList(com.alibaba.fastjson.JSONObject.class)) {
            com.alibaba.fastjson.JSONObject p = pick(l, "productName", "batch", "spec", "dosageForm", "production");
            p.put("productPrice", BuyOrderApi.ddMoney(l.getDoubleValue("price")));
            p.put("currentCount", String.valueOf(l.getIntValue("count")));
            p.put("currentAmount", BuyOrderApi.ddMoney(l.getDoubleValue("price") * l.getIntValue("count")));
            lines.add(p);
        }
        double paid = 0;
        for (com.alibaba.fastjson.JSONObject p : store.where("payments", p -> o.getString("id").equals(p.getString("orderId")))) {
            paid += p.getDoubleValue("amount");
        }
        d.put("buyOrderProducts", lines);
        d.put("orderNo", BuyOrderApi.ddStr(o, "order_No"));
        d.put("state", BuyOrderApi.ddStr(o, "state"));
        d.put("orderDate", BuyOrderApi.ddStr(o, "createDate"));
        d.put("payType", BuyOrderApi.ddStr(o, "payType"));
        d.put("amount", BuyOrderApi.ddMoney(o.getDoubleValue("amount")));
        d.put("sellerName", BuyOrderApi.ddStr(o, "sellerName"));
        d.put("buyerId", BuyOrderApi.ddStr(o, "userId"));
        d.put("buyerName", BuyOrderApi.ddStr(o, "buyerName"));
        d.put("sellerAccountBank", BuyOrderApi.ddStr(seller, "khyhName"));
        d.put("sellerAcountName", BuyOrderApi.ddStr(seller, "khyhUserName"));
        d.put("sellerAcountNo", BuyOrderApi.ddStr(seller, "khyhCardNumber"));
        d.put("receiptPerson", BuyOrderApi.ddStr(o, "receiptPerson"));
        d.put("receiptAmount", BuyOrderApi.ddMoney(paid));
        d.put("receiptDate", BuyOrderApi.ddStr(o, "receiptDate"));
        for (String k : new String[]{"receiver", "receiverPhoneNo", "receiverAddress", "logisticsName", "logisticsNo"}) {
            d.put(k, BuyOrderApi.ddStr(o, k));
        }
        d.put("receiverMobile", BuyOrderApi.ddStr(o, "receiverPhoneNo"));
        return ok(java.util.Collections.singletonList(d));
    }

    // ---- 终端与代下单 (h12). Terminals are users of type 3 (零售企业) or 4 (医疗机构); table terminalBindings
    //      (userId = the channel, terminalId) binds each to one channel; table terminalProducts (terminalId,
    //      productId, cgdj = the price last ordered, 0 until then) holds the products synced to a terminal. ----

    /** type, scope sent as vipTypeJYFW, scope name: a terminal's business scope must belong to its type */
    private static final String[][] ZD_SCOPES = {{"3", "[7]", "单体药店"}, {"3", "[8]", "连锁药店"},
            {"4", "[10]", "医院"}, {"4", "[11]", "卫生院"}, {"4", "[12]", "诊所"}};

    private JSONObject zdUser(String userId) {
        return store.first("users", "userId", userId);
    }

    private static boolean zdIsTerminal(JSONObject u) {
        return u != null && ("3".equals(u.getString("vipTypeFID")) || "4".equals(u.getString("vipTypeFID")));
    }

    private static boolean zdIsChannel(JSONObject u) {
        return u != null && "2".equals(u.getString("vipTypeFID"));
    }

    /** the binding of terminal zdid to channel u, or null */
    private JSONObject zdBinding(String u, String zdid) {
        List<JSONObject> b = store.where("terminalBindings", x -> u.equals(x.getString("userId")) && zdid.equals(x.getString("terminalId")));
        return b.isEmpty() ? null : b.get(0);
    }

    private String zdRegion(String id) {
        for (JSONObject p : store.table("regions")) {
            if (p.getString("id").equals(id)) {
                return p.getString("name");
            }
            for (JSONObject c : p.getJSONArray("cityList").toJavaList(JSONObject.class)) {
                if (c.getString("id").equals(id)) {
                    return c.getString("name");
                }
                for (JSONObject k : c.getJSONArray("countyList").toJavaList(JSONObject.class)) {
                    if (k.getString("id").equals(id)) {
                        return k.getString("name");
                    }
                }
            }
        }
        return "";
    }

    /** GET {u}/{size}/{page}/{key}/GetNoSelectTerminal: terminals no channel has bound yet, by name ("-1" = all) */
    private Object zdUnbound(Req r) {
        String key = r.arg(3);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : store.where("users", t -> zdIsTerminal(t) && store.first("terminalBindings", "terminalId", t.getString("userId")) == null
                && ("-1".equals(key) || String.valueOf(t.getString("vipName")).contains(key)))) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("userId"));
            o.put("vipName", t.getString("vipName"));
            rows.add(o);
        }
        JSONObject reply = zdIsChannel(zdUser(r.arg(0))) ? rows.isEmpty() && !"-1".equals(key) ? fail("没有找到该终端")
                : ok(page(rows, r.arg(1), r.arg(2))) : fail("只有渠道用户可以绑定终端");
        reply.put("total", rows.size());
        return reply;
    }

    private void zdBindTo(JSONObject channel, JSONObject t) {
        JSONObject b = new JSONObject(true);
        b.put("userId", channel.getString("userId"));
        b.put("terminalId", t.getString("userId"));
        store.insert("terminalBindings", b);
    }

    /** POST {u}/{terminalId}/AddTerminalAuthorization */
    private Object zdBind(Req r) {
        JSONObject u = zdUser(r.arg(0)), t = zdUser(r.arg(1));
        if (!zdIsChannel(u) || !zdIsTerminal(t)) {
            return fail(zdIsChannel(u) ? "终端不存在" : "只有渠道用户可以绑定终端");
        }
        JSONObject b = store.first("terminalBindings", "terminalId", t.getString("userId"));
        if (b != null) {
            return fail(r.arg(0).equals(b.getString("userId")) ? "该终端已绑定" : "该终端已被其他渠道绑定");
        }
        zdBindTo(u, t);
        return ok("", "绑定成功");
    }

    /** GET {u}/{size}/{page}/GetSelectTerminal: the channel's terminals */
    private Object zdBound(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : store.where("terminalBindings", b -> r.arg(0).equals(b.getString("userId")))) {
            JSONObject t = zdUser(b.getString("terminalId"));
            JSONObject o = new JSONObject(true);
            o.put("zdid", t.getString("userId"));
            o.put("zdName", t.getString("vipName"));
            o.put("zdlx", "4".equals(t.getString("vipTypeFID")) ? "医疗机构" : "零售企业");
            o.put("zddwbh", t.getString("loginName"));
            o.put("zdProvinceName", zdRegion(t.getString("provinceID")));
            o.put("zdCityName", zdRegion(t.getString("cityID")));
            o.put("zdCountyName", zdRegion(t.getString("countyID")));
            rows.add(o);
        }
        List<JSONObject> p = page(rows, r.arg(1), r.arg(2));
        return p.isEmpty() ? fail("暂无终端，请绑定或新增") : ok(p);
    }

    /** POST PostQUDAOTerminal (新建终端): a terminal account bound to the channel that creates it */
    private Object zdCreate(Req r) {
        JSONObject u = zdUser(r.p("userid"));
        String fid = r.p("vipTypeFID"), name = r.p("vipName").trim(), login = r.p("loginName").trim(), scope = null;
        for (String[] s : ZD_SCOPES) {
            scope = s[0].equals(fid) && s[1].equals(r.p("vipTypeJYFW")) ? s[2] : scope;
        }
        String refused = !zdIsChannel(u) ? "只有渠道用户可以新建终端" : name.isEmpty() ? "请输入企业名称"
                : !login.matches("[0-9a-zA-Z_]{4,16}") ? "账号须为4-16位字母、数字或下划线"
                : store.first("users", "loginName", login) != null ? "该账号已存在"
                : !"3".equals(fid) && !"4".equals(fid) ? "请选择企业类型" : scope == null ? "经营范围与企业类型不符" : null;
        if (refused != null) {
            return fail(refused);
        }
        JSONObject t = new JSONObject(true);
        String id = store.newId("U");
        t.put("id", id);
        t.put("userId", id);
        t.put("loginName", login);
        t.put("passWord", "123456");
        t.put("vipName", name);
        t.put("address", r.p("provinceName") + r.p("cityName") + r.p("countyName"));
        t.put("vipTypeFID", fid);
        t.put("vipTypeSID", "1");
        t.put("isBindMedicineCompany", "0");
        t.put("isExistsChild", "0");
        t.put("tel", "");
        t.put("corpBusinessScope", scope);
        t.put("provinceID", r.p("porvinceID"));
        t.put("cityID", r.p("cityID"));
        t.put("countyID", r.p("countyID"));
        store.insert("users", t);
        zdBindTo(u, t);
        return ok("", "终端创建成功，初始密码123456");
    }

    private List<JSONObject> zdProducts(String zdid) {
        return store.where("terminalProducts", x -> zdid.equals(x.getString("terminalId")));
    }

    /** POST {u}/{zdid}/PostQUDAOTerminal (同步商品): the products of the suppliers of the terminal's province become its
     *  products; prices already set stay */
    private Object zdSync(Req r) {
        JSONObject t = zdUser(r.arg(1));
        if (zdBinding(r.arg(0), r.arg(1)) == null) {
            return fail("该终端未绑定到您");
        }
        int n = 0, added = 0;
        for (JSONObject p : store.table("products")) {
            JSONObject s = zdUser(p.getString("sellerId"));
            if (s == null || !String.valueOf(s.getString("provinceID")).equals(t.getString("provinceID"))) {
                continue;
            }
            n++;
            if (store.where("terminalProducts", x -> r.arg(1).equals(x.getString("terminalId")) && p.getString("id").equals(x.getString("productId"))).isEmpty()) {
                JSONObject tp = new JSONObject(true);
                tp.put("terminalId", r.arg(1));
                tp.put("productId", p.getString("id"));
                tp.put("cgdj", 0);
                store.insert("terminalProducts", tp);
                added++;
            }
        }
        return n == 0 ? fail("该终端所在地区暂无供货单位") : ok("", "同步成功，共" + n + "个商品，新增" + added + "个");
    }

    /** GET {u}/{zdid}/GetTerminalSupplier: the suppliers of the terminal's products, with the invoices they issue */
    private Object zdSuppliers(Req r) {
        if (zdBinding(r.arg(0), r.arg(1)) == null) {
            return fail("该终端未绑定到您");
        }
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject tp : zdProducts(r.arg(1))) {
            JSONObject p = store.first("products", "id", tp.getString("productId"));
            JSONObject s = p == null ? null : zdUser(p.getString("sellerId"));
            if (s != null && !out.containsKey(s.getString("userId"))) {
                List<JSONObject> types = new ArrayList<>();
                types.add(JSON.parseObject("{\"invoicetypeid\":\"0\",\"invoicetypename\":\"普通发票\"}"));
                if (s.getDoubleValue("zyfpxe") > 0) {
                    types.add(JSON.parseObject("{\"invoicetypeid\":\"1\",\"invoicetypename\":\"增值税专用发票\"}"));
                }
                JSONObject o = new JSONObject(true);
                o.put("supplierid", s.getString("userId"));
                o.put("suppliername", s.getString("vipName"));
                o.put("invoicetype", types);
                out.put(s.getString("userId"), o);
            }
        }
        return out.isEmpty() ? fail("该终端暂无供货单位，请先同步商品") : ok(new ArrayList<>(out.values()));
    }

    /** highest price a channel may charge a terminal: half again the supplier's price */
    private static double dxdUpper(JSONObject p) {
        return Math.round(p.getDoubleValue("kX_JS_Price") * 150) / 100.0;
    }

    /** GET {u}/{size}/{page}/{zdid}/{ghdwid}/{key}/GetProxyShoppingCar: the terminal's products of one supplier; a page
     *  past the end answers code 0 */
    private Object dxdProducts(Req r) {
        String zdid = r.arg(3), ghdw = r.arg(4), key = r.arg(5);
        JSONObject b = zdBinding(r.arg(0), zdid);
        if (b == null) {
            return fail("该终端未绑定到您");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject tp : zdProducts(zdid)) {
            JSONObject p = store.first("products", "id", tp.getString("productId"));
            if (p == null || !ghdw.equals(p.getString("sellerId"))
                    || !"-1".equals(key) && !p.getString("cymc").contains(key) && !p.getString("tymc").contains(key)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", tp.getString("id"));
            o.put("spid", p.getString("id"));
            o.put("spbm", p.getString("id"));
            o.put("spmc", p.getString("cymc"));
            o.put("gg", p.getString("spgg"));
            o.put("scqy", p.getString("scqy"));
            o.put("productUrl", p.getString("producturl"));
            o.put("seller", p.getString("seller"));
            o.put("sellerID", p.getString("sellerId"));
            o.put("sellerPFQYID", p.getString("sellerPFQYID"));
            o.put("kxgxUserID", r.arg(0));
            o.put("kxgxID", b.getString("id"));
            o.put("cgdj", tp.getDoubleValue("cgdj"));
            o.put("cgdjxx", p.getDoubleValue("kX_JS_Price"));
            o.put("cgdjsx", dxdUpper(p));
            o.put("dwsl", p.getIntValue("dwsl"));
            o.put("spkc", p.getIntValue("spkc"));
            rows.add(o);
        }
        List<JSONObject> pg = page(rows, r.arg(1), r.arg(2));
        return pg.isEmpty() ? fail(rows.isEmpty() ? "暂无商品" : "没有更多商品了") : ok(pg);
    }

    /** POST SimplifySubmitOrder: the terminal's order (state 0) to one supplier, priced at the prices entered */
    private Object dxdSubmit(Req r) {
        String zdid = r.p("buyID");
        JSONObject t = zdUser(zdid);
        if (zdBinding(r.p("userid"), zdid) == null) {
            return fail("请选择终端");
        }
        JSONArray rows;
        try {
            rows = JSON.parseObject(r.p("data")).getJSONArray("rows");
        } catch (RuntimeException e) {
            rows = null;
        }
        if (rows == null || rows.isEmpty()) {
            return fail("请选择药品");
        }
        String sellerId = null;
        double amount = 0;
        List<JSONObject> lines = new ArrayList<>();
        List<JSONObject> priced = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject tp = store.first("terminalProducts", "id", row.getString("ID"));
            JSONObject p = tp == null || !zdid.equals(tp.getString("terminalId")) ? null : store.first("products", "id", tp.getString("productId"));
            if (p == null || sellerId != null && !sellerId.equals(p.getString("sellerId"))) {
                return fail(p == null ? "该终端没有此商品" : "一次只能向一个供货单位下单");
            }
            sellerId = p.getString("sellerId");
            double price = row.getDoubleValue("CGDJ");
            int count = row.getIntValue("Counts");
            String name = p.getString("cymc");
            String refused = price <= 0 ? name + "未输入采购单价"
                    : price < p.getDoubleValue("kX_JS_Price") || price > dxdUpper(p)
                    ? name + "的采购单价须在" + p.getDoubleValue("kX_JS_Price") + "至" + dxdUpper(p) + "之间"
                    : count <= 0 || count > p.getIntValue("spkc") ? name + "的采购数量须在1至" + p.getIntValue("spkc") + "之间"
                    : "4".equals(row.getString("ZJCL")) && count % Math.max(1, p.getIntValue("dwsl")) != 0 ? name + "须按整件采购" : null;
            if (refused != null) {
                return fail(refused);
            }
            JSONObject line = new JSONObject(true);
            line.put("id", store.newId("L"));
            line.put("productId", p.getString("id"));
            line.put("productName", name);
            line.put("spec", p.getString("spgg"));
            line.put("production", p.getString("scqy"));
            line.put("dosageForm", p.getString("jxmc"));
            line.put("batch", "");
            line.put("price", price);
            line.put("count", count);
            line.put("zjcl", row.getString("ZJCL"));
            lines.add(line);
            amount += price * count;
            tp.put("cgdj", price);
            priced.add(tp);
        }
        JSONObject seller = zdUser(sellerId);
        JSONObject o = new JSONObject(true);
        o.put("order_No", "DX" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + store.newId(""));
        o.put("userId", zdid);
        o.put("buyerName", t.getString("vipName"));
        o.put("sellerId", sellerId);
        o.put("sellerName", seller == null ? "" : seller.getString("vipName"));
        o.put("state", "0");
        o.put("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        o.put("payType", "");
        o.put("amount", Math.round(amount * 100) / 100.0);
        o.put("receiver", t.getString("linkPersonName") == null ? t.getString("vipName") : t.getString("linkPersonName"));
        o.put("receiverPhoneNo", t.getString("tel") == null ? "" : t.getString("tel"));
        o.put("receiverAddress", t.getString("address") == null ? "" : t.getString("address"));
        o.put("remarks", r.p("remark"));
        o.put("logisticsName", "");
        o.put("logisticsNo", "");
        o.put("invoiceType", r.p("invoiceType"));
        o.put("isPrintSHTXD", r.p("isPrintSHTXD"));
        o.put("proxyUserId", r.p("userid"));
        o.put("lines", lines);
        store.insert("orders", o);
        return ok("", "下单成功");
    }
}
