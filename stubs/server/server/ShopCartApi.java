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
            case "GET GetTerminalProductList 4":
                return cgProductList(r);
            case "POST AddControllerCart 0":
                return cgAddController(r, false);
            case "POST AddQDShopCart 0":
                return cgAddController(r, true);
            case "GET OnQuickPurchaseZDJC 3":
                return cgJcList(r);
            case "POST AddShoppingCarJC 0":
                return cgAddJc(r);
            case "GET GetShopCartAll 1":
                return cgCart(r, false);
            case "GET GetShopCart 1":
                return cgCart(r, true);
            case "POST DeleteShopCartById 3":
                return cgDeleteRow(r);
            case "POST AddShopCart 0":
                return cgSubmit(r);
            case "GET GetUserReceiptList 1":
                return cgAddresses(r);
            default:
                return null;
        }
    }

    // ---- 采购订单: counts per state, filtered list, one order (rules and states: BuyOrderApi) ----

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

    // ---- 终端与代下单. Terminals are users of type 3 (零售企业) or 4 (医疗机构); table terminalBindings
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
            o.put("zdProvinceName", regionName(t.getString("provinceID")));
            o.put("zdCityName", regionName(t.getString("cityID")));
            o.put("zdCountyName", regionName(t.getString("countyID")));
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

    // ---- 快速采购 and 进货单: product list, 集采 list, purchase list rows (table "cart"), orders from it ----
    // A cart row: id "C…", userId, productId, cymc, counts (units), zjcl ("4" 整件 / "2" 拆零), sellerID, seller,
    // sellerPFQYID, kxgxUserID, kxgxID, sources, and from these screens also price, ordertype ("0" 控销 / "1" 流通 集采)
    // and buyPFQYID / buyPFQYName (购货单位 of 省级/地级/县级). Rows without price/ordertype (added from the product
    // detail) cost the product's kX_JS_Price and count as 控销.

    private com.alibaba.fastjson.JSONObject cgUser(String userId) {
        return store.first("users", "userId", userId);
    }

    private static double cgRound(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double cgPrice(com.alibaba.fastjson.JSONObject row, com.alibaba.fastjson.JSONObject p) {
        return row.get("price") != null ? row.getDoubleValue("price") : p.getDoubleValue("kX_JS_Price");
    }

    private static String cgType(com.alibaba.fastjson.JSONObject row) {
        return "1".equals(row.getString("ordertype")) ? "1" : "0";
    }

    /** the products a user may buy (not its own), grouped by name, sorted by initial letter; each supplier a row */
    private java.util.List<com.alibaba.fastjson.JSONObject> cgGroups(String userId, String key, boolean jc) {
        java.util.Map<String, com.alibaba.fastjson.JSONObject> groups = new java.util.TreeMap<>();
        for (com.alibaba.fastjson.JSONObject p : store.where("products", p -> !userId.equals(p.getString("sellerId"))
                && (key.isEmpty() || p.getString("cymc").contains(key) || String.valueOf(p.getString("tymc")).contains(key)))) {
            String letter = p.getString("letter") == null ? "" : p.getString("letter");
            com.alibaba.fastjson.JSONObject g = groups.get(letter + p.getString("cymc"));
            if (g == null) {
                g = pick(p, "id", "producturl", "cymc", "spgg", "scqy");
                g.put("letter", letter);
                g.put(jc ? "orderproductcxlist" : "tpfqypist", new com.alibaba.fastjson.JSONArray());
                groups.put(letter + p.getString("cymc"), g);
            }
            com.alibaba.fastjson.JSONObject row = pick(p, "id", "cymc", "spgg", "scqy", "spkc", "dwsl");
            if (jc) {
                row.putAll(pick(p, "producturl", "tymc", "pzwh", "pp", "clhS_Price"));
                row.put("gysid", p.getString("sellerId"));
                row.put("gysmc", p.getString("seller"));
                row.put("spbh", p.getString("id"));
                String min = "", max = "";
                for (com.alibaba.fastjson.JSONObject w : store.table("warehouses")) {
                    for (com.alibaba.fastjson.JSONObject b : w.getJSONArray("batches").toJavaList(com.alibaba.fastjson.JSONObject.class)) {
                        if (p.getString("id").equals(b.getString("productId"))) {
                            min = min.isEmpty() || b.getString("yxqz").compareTo(min) < 0 ? b.getString("yxqz") : min;
                            max = b.getString("yxqz").compareTo(max) > 0 ? b.getString("yxqz") : max;
                        }
                    }
                }
                row.put("minyxqz", min);
                row.put("maxyxqz", max);
                row.put("zjcl", 4);
                row.put("cgsl", 0);
                g.getJSONArray("orderproductcxlist").add(row);
            } else {
                row.put("kX_JS_Price", p.get("kX_JS_Price"));
                row.put("sellerid", p.getString("sellerId"));
                row.put("seller", p.getString("seller"));
                row.put("sellerpfqyid", p.getString("sellerPFQYID"));
                row.put("kxgxuserid", "");
                row.put("kxgxid", "");
                row.put("cgdjxx", 0);
                row.put("cgdjsx", 0);
                g.getJSONArray("tpfqypist").add(row);
            }
        }
        return new java.util.ArrayList<>(groups.values());
    }

    /** GET {u}/{key}/{size}/{page}/GetTerminalProductList (key "-1" = no search); a page past the end is refused */
    private Object cgProductList(Req r) {
        if (cgUser(r.arg(0)) == null) {
            return fail("请先登录");
        }
        java.util.List<com.alibaba.fastjson.JSONObject> rows = page(cgGroups(r.arg(0), "-1".equals(r.arg(1)) ? "" : r.arg(1).trim(), false), r.arg(2), r.arg(3));
        return rows.isEmpty() && !"1".equals(r.arg(3)) ? fail("没有更多数据") : ok(rows);
    }

    /** GET {u}/{size}/{page}/OnQuickPurchaseZDJC: the 集采 list, priced at clhS_Price */
    private Object cgJcList(Req r) {
        if (cgUser(r.arg(0)) == null) {
            return fail("请先登录");
        }
        return ok(page(cgGroups(r.arg(0), "", true), r.arg(1), r.arg(2)));
    }

    /**
     * Adds rows to the user's purchase list, all or none. Each item: product id, counts (units), zjcl, seller
     * fields; checks as /Index/AddControllerCart: whole packages for 整件, 拆零 only where allowed, the product's
     * stock caps what the list holds of it. ordertype "0" 控销 at kX_JS_Price, "1" 集采 at clhS_Price.
     */
    private Object cgAddRows(String userId, java.util.List<com.alibaba.fastjson.JSONObject> items, String ordertype, boolean unit) {
        com.alibaba.fastjson.JSONObject u = cgUser(userId);
        if (u == null) {
            return fail("请先登录");
        }
        if (items.isEmpty()) {
            return fail("请选择商品");
        }
        synchronized (store) {
            java.util.Map<String, Integer> want = new java.util.HashMap<>();
            for (com.alibaba.fastjson.JSONObject it : items) {
                com.alibaba.fastjson.JSONObject p = store.first("products", "id", it.getString("id"));
                int counts;
                try {
                    counts = Integer.parseInt(String.valueOf(it.get("counts")));
                } catch (NumberFormatException e) {
                    counts = 0;
                }
                String zjcl = it.getString("zjcl");
                String refused = p == null ? "商品不存在"
                        : counts <= 0 || !("4".equals(zjcl) || "2".equals(zjcl)) ? "数量不正确"
                        : "4".equals(zjcl) && counts % p.getIntValue("dwsl") != 0 ? p.getString("cymc") + "整件数量须为" + p.getIntValue("dwsl") + "的倍数"
                        : "2".equals(zjcl) && !"1".equals(p.getString("sfcl")) ? p.getString("cymc") + "不能拆零"
                        : unit && (it.getString("buyPFQYID") == null || it.getString("buyPFQYID").isEmpty()) ? "请选择购货单位"
                        : unit && cgUnit(userId, it.getString("buyPFQYID")) == null ? "购货单位不正确" : null;
                if (refused != null) {
                    return fail(refused);
                }
                it.put("counts", counts);
                want.merge(p.getString("id"), counts, Integer::sum);
            }
            for (java.util.Map.Entry<String, Integer> e : want.entrySet()) {
                com.alibaba.fastjson.JSONObject p = store.first("products", "id", e.getKey());
                int inCart = 0;
                for (com.alibaba.fastjson.JSONObject c : store.where("cart", c -> userId.equals(c.getString("userId")) && e.getKey().equals(c.getString("productId")))) {
                    inCart += c.getIntValue("counts");
                }
                if (inCart + e.getValue() > p.getIntValue("spkc")) {
                    return fail(p.getString("cymc") + "采购数量大于库存（库存" + p.getIntValue("spkc") + "，进货单已有" + inCart + "）");
                }
            }
            for (com.alibaba.fastjson.JSONObject it : items) {
                com.alibaba.fastjson.JSONObject p = store.first("products", "id", it.getString("id"));
                String unitId = unit ? it.getString("buyPFQYID") : "";
                com.alibaba.fastjson.JSONObject line = null;
                for (com.alibaba.fastjson.JSONObject c : store.where("cart", c -> userId.equals(c.getString("userId")) && p.getString("id").equals(c.getString("productId"))
                        && it.getString("zjcl").equals(c.getString("zjcl")) && ordertype.equals(cgType(c)) && unitId.equals(BuyOrderApi.ddStr(c, "buyPFQYID")))) {
                    line = c;
                }
                if (line != null) {
                    line.put("counts", line.getIntValue("counts") + it.getIntValue("counts"));
                    continue;
                }
                com.alibaba.fastjson.JSONObject c = new com.alibaba.fastjson.JSONObject(true);
                c.put("id", store.newId("C"));
                c.put("userId", userId);
                c.put("productId", p.getString("id"));
                c.put("cymc", p.getString("cymc"));
                c.put("counts", it.getIntValue("counts"));
                c.put("zjcl", it.getString("zjcl"));
                c.put("sellerID", p.getString("sellerId"));
                c.put("seller", p.getString("seller"));
                c.put("sellerPFQYID", p.getString("sellerPFQYID"));
                c.put("kxgxUserID", BuyOrderApi.ddStr(it, "kxgxUserID"));
                c.put("kxgxID", BuyOrderApi.ddStr(it, "kxgxID"));
                c.put("sources", "1");
                c.put("price", p.getDoubleValue("1".equals(ordertype) ? "clhS_Price" : "kX_JS_Price"));
                c.put("ordertype", ordertype);
                if (unit) {
                    c.put("buyPFQYID", unitId);
                    c.put("buyPFQYName", cgUnit(userId, unitId).getString("vipName"));
                }
                store.insert("cart", c);
            }
        }
        return ok("", "成功加入进货单");
    }

    /** a 购货单位 of the user (the companies it is bound to, as /user/{u}/CheckBindPfQYOrXSGS lists them), or null */
    private com.alibaba.fastjson.JSONObject cgUnit(String userId, String unitId) {
        for (com.alibaba.fastjson.JSONObject c : new UserApi(store).cgBuyerUnits(userId)) {
            if (c.getString("userId").equals(unitId)) {
                return c;
            }
        }
        return null;
    }

    /** POST AddControllerCart / AddQDShopCart: userid, sources, controllerShopCartList = [{id, cymc, counts, zjcl, sellerID, …[, buyPFQYID]}] */
    private Object cgAddController(Req r, boolean unit) {
        java.util.List<com.alibaba.fastjson.JSONObject> items;
        try {
            items = com.alibaba.fastjson.JSON.parseArray(r.p("controllerShopCartList"), com.alibaba.fastjson.JSONObject.class);
        } catch (RuntimeException e) {
            return fail("参数不正确");
        }
        return cgAddRows(r.p("userid"), items == null ? new java.util.ArrayList<>() : items, "0", unit);
    }

    /** POST AddShoppingCarJC: userid, sources, records = [{ID, Counts, ZJCL, SellerID, Seller}] */
    private Object cgAddJc(Req r) {
        java.util.List<com.alibaba.fastjson.JSONObject> items = new java.util.ArrayList<>();
        try {
            for (com.alibaba.fastjson.JSONObject o : com.alibaba.fastjson.JSON.parseArray(r.p("records"), com.alibaba.fastjson.JSONObject.class)) {
                com.alibaba.fastjson.JSONObject it = new com.alibaba.fastjson.JSONObject();
                it.put("id", o.getString("ID"));
                it.put("counts", o.getString("Counts"));
                it.put("zjcl", o.getString("ZJCL"));
                items.add(it);
            }
        } catch (RuntimeException e) {
            return fail("参数不正确");
        }
        return cgAddRows(r.p("userid"), items, "1", false);
    }

    /** GET {u}/GetShopCartAll (every row) and {u}/GetShopCart (控销 rows): groups per order type and seller */
    private Object cgCart(Req r, boolean kxOnly) {
        com.alibaba.fastjson.JSONObject u = cgUser(r.arg(0));
        if (u == null) {
            return fail("请先登录");
        }
        java.util.Map<String, com.alibaba.fastjson.JSONObject> groups = new java.util.TreeMap<>();
        for (com.alibaba.fastjson.JSONObject c : store.where("cart", c -> r.arg(0).equals(c.getString("userId")) && (!kxOnly || "0".equals(cgType(c))))) {
            com.alibaba.fastjson.JSONObject p = store.first("products", "id", c.getString("productId"));
            if (p == null) {
                continue;
            }
            com.alibaba.fastjson.JSONObject g = groups.get(cgType(c) + c.getString("sellerID"));
            if (g == null) {
                g = new com.alibaba.fastjson.JSONObject(true);
                g.put("ordertype", cgType(c));
                g.put("provider", c.getString("seller"));
                g.put("shoppingcartkx", new com.alibaba.fastjson.JSONArray());
                groups.put(cgType(c) + c.getString("sellerID"), g);
            }
            com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject(true);
            row.put("id", c.getString("id"));
            row.put("ordertype", cgType(c));
            row.put("productid", p.getString("id"));
            row.put("productname", p.getString("cymc"));
            row.put("productGG", p.getString("spgg"));
            row.put("productSCQY", p.getString("scqy"));
            row.put("productimg", p.getString("producturl"));
            row.put("seller", c.getString("seller"));
            row.put("sellerid", c.getString("sellerID"));
            row.put("buyer", BuyOrderApi.ddStr(c, "buyPFQYName").isEmpty() ? u.getString("vipName") : c.getString("buyPFQYName"));
            row.put("buyerid", BuyOrderApi.ddStr(c, "buyPFQYID").isEmpty() ? u.getString("userId") : c.getString("buyPFQYID"));
            row.put("priceType", "4".equals(c.getString("zjcl")) ? "0" : "1");
            row.put("productState", p.getIntValue("spkc") > 0 ? "1" : "0");
            row.put("price", cgPrice(c, p));
            row.put("count", c.getIntValue("counts"));
            row.put("kc", p.getIntValue("spkc"));
            row.put("qty", p.getIntValue("dwsl"));
            g.getJSONArray("shoppingcartkx").add(row);
        }
        return ok(new java.util.ArrayList<>(groups.values()));
    }

    /** POST {orderType}/{u}/{cartId}/DeleteShopCartById */
    private Object cgDeleteRow(Req r) {
        com.alibaba.fastjson.JSONObject c = store.first("cart", "id", r.arg(2));
        if (c == null || !r.arg(1).equals(c.getString("userId"))) {
            return fail("该商品不在进货单中");
        }
        store.delete("cart", c);
        return ok("", "删除成功");
    }

    /** GET {u}/GetUserReceiptList: the receipt addresses for checkout, the default first (DizhiBean) */
    private Object cgAddresses(Req r) {
        java.util.List<com.alibaba.fastjson.JSONObject> rows = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject a : BuyOrderApi.ddAddresses(store, r.arg(0), "receipt")) {
            com.alibaba.fastjson.JSONObject o = pick(a, "id", "name");
            o.put("phone", BuyOrderApi.ddStr(a, "mobile"));
            o.put("address", cgFullAddress(a));
            rows.add(o);
        }
        return rows.isEmpty() ? fail("请先添加收货地址") : ok(rows);
    }

    private static String cgFullAddress(com.alibaba.fastjson.JSONObject a) {
        return BuyOrderApi.ddStr(a, "porvinceName") + BuyOrderApi.ddStr(a, "cityName") + BuyOrderApi.ddStr(a, "areaName") + BuyOrderApi.ddStr(a, "address");
    }

    /**
     * POST AddShopCart: userid, remarks, [addressid], orderModellistkx / orderModellistlt =
     * [{seller, orderProductKxlist|orderProductltlist: [{ShoppingCartId, Count}]}] ({} entries skipped).
     * The chosen rows become one order (state "0" 待确认) per seller (and 购货单位), totals computed; the rows leave the list.
     */
    private Object cgSubmit(Req r) {
        String userId = r.p("userid");
        com.alibaba.fastjson.JSONObject u = cgUser(userId);
        if (u == null) {
            return fail("请先登录");
        }
        java.util.Map<String, Integer> chosen = new java.util.LinkedHashMap<>();
        try {
            for (String field : new String[]{"orderModellistkx", "orderModellistlt"}) {
                if (r.p(field).trim().isEmpty()) {
                    continue;
                }
                for (com.alibaba.fastjson.JSONObject e : com.alibaba.fastjson.JSON.parseArray(r.p(field), com.alibaba.fastjson.JSONObject.class)) {
                    for (String k : new String[]{"orderProductKxlist", "orderProductltlist"}) {
                        if (e.getJSONArray(k) != null) {
                            for (com.alibaba.fastjson.JSONObject x : e.getJSONArray(k).toJavaList(com.alibaba.fastjson.JSONObject.class)) {
                                chosen.put(x.getString("ShoppingCartId"), Integer.parseInt(x.getString("Count")));
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            return fail("参数不正确");
        }
        if (chosen.isEmpty()) {
            return fail("请选择要提交的商品");
        }
        com.alibaba.fastjson.JSONObject addr = null;
        if (!r.p("addressid").isEmpty()) {
            addr = store.first("addresses", "id", r.p("addressid"));
            if (addr == null || !userId.equals(addr.getString("userId")) || !"receipt".equals(addr.getString("kind"))) {
                return fail("收货地址不存在");
            }
        } else if (!BuyOrderApi.ddAddresses(store, userId, "receipt").isEmpty()) {
            addr = BuyOrderApi.ddAddresses(store, userId, "receipt").get(0);
        }
        synchronized (store) {
            java.util.Map<String, Integer> perProduct = new java.util.HashMap<>();
            java.util.Map<String, java.util.List<com.alibaba.fastjson.JSONObject>> perOrder = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<String, Integer> e : chosen.entrySet()) {
                com.alibaba.fastjson.JSONObject c = store.first("cart", "id", e.getKey());
                com.alibaba.fastjson.JSONObject p = c == null ? null : store.first("products", "id", c.getString("productId"));
                if (c == null || p == null || !userId.equals(c.getString("userId"))) {
                    return fail("进货单中没有该商品，请刷新");
                }
                int n = e.getValue(), dwsl = p.getIntValue("dwsl");
                String zjcl = "4".equals(c.getString("zjcl")) && n % dwsl != 0 && "1".equals(p.getString("sfcl")) ? "2" : c.getString("zjcl");
                if (n <= 0 || "4".equals(zjcl) && n % dwsl != 0) {
                    return fail(p.getString("cymc") + (n <= 0 ? "数量不正确" : "整件数量须为" + dwsl + "的倍数"));
                }
                if (perProduct.merge(p.getString("id"), n, Integer::sum) > p.getIntValue("spkc")) {
                    return fail(p.getString("cymc") + "采购数量大于库存（库存" + p.getIntValue("spkc") + "）");
                }
                com.alibaba.fastjson.JSONObject line = new com.alibaba.fastjson.JSONObject(true);
                line.put("cartId", c.getString("id"));
                line.put("productId", p.getString("id"));
                line.put("productName", p.getString("cymc"));
                line.put("spec", p.getString("spgg"));
                line.put("production", p.getString("scqy"));
                line.put("dosageForm", p.getString("jxmc"));
                line.put("batch", cgBatch(p.getString("id")));
                line.put("price", cgPrice(c, p));
                line.put("count", n);
                line.put("zjcl", zjcl);
                perOrder.computeIfAbsent(c.getString("sellerID") + "|" + BuyOrderApi.ddStr(c, "buyPFQYID"), k -> new java.util.ArrayList<>()).add(line);
            }
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (java.util.List<com.alibaba.fastjson.JSONObject> lines : perOrder.values()) {
                com.alibaba.fastjson.JSONObject first = store.first("cart", "id", lines.get(0).getString("cartId"));
                com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject(true);
                o.put("id", store.newId("O"));
                o.put("order_No", "CG" + BuyOrderApi.ddNow().replaceAll("\\D", "").substring(0, 8) + o.getString("id").substring(1));
                o.put("userId", userId);
                o.put("buyerName", u.getString("vipName"));
                o.put("sellerId", first.getString("sellerID"));
                o.put("sellerName", first.getString("seller"));
                o.put("state", "0");
                o.put("createDate", BuyOrderApi.ddNow());
                o.put("payType", "");
                double amount = 0;
                for (com.alibaba.fastjson.JSONObject l : lines) {
                    amount += l.getDoubleValue("price") * l.getIntValue("count");
                    store.delete("cart", store.first("cart", "id", (String) l.remove("cartId")));
                    l.put("id", store.newId("L"));
                }
                o.put("amount", cgRound(amount));
                o.put("receiver", BuyOrderApi.ddStr(addr, "name"));
                o.put("receiverPhoneNo", BuyOrderApi.ddStr(addr, "mobile"));
                o.put("receiverAddress", addr == null ? "" : cgFullAddress(addr));
                o.put("remarks", r.p("remarks"));
                o.put("logisticsName", "");
                o.put("logisticsNo", "");
                o.put("lines", lines);
                if (!BuyOrderApi.ddStr(first, "buyPFQYID").isEmpty()) {
                    o.put("buyPFQYID", first.getString("buyPFQYID"));
                    o.put("buyPFQYName", first.getString("buyPFQYName"));
                }
                ids.add(store.insert("orders", o).getString("id"));
            }
            return ok(ids, "提交成功，共生成" + ids.size() + "个订单");
        }
    }

    /** the first warehouse batch of a product ("" when none) */
    private String cgBatch(String productId) {
        for (com.alibaba.fastjson.JSONObject w : store.table("warehouses")) {
            for (com.alibaba.fastjson.JSONObject b : w.getJSONArray("batches").toJavaList(com.alibaba.fastjson.JSONObject.class)) {
                if (productId.equals(b.getString("productId"))) {
                    return b.getString("batch");
                }
            }
        }
        return "";
    }
}
