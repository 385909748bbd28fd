/* Part of the backend stand-in (see StandInServer): the /Invoice (invoices) family. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class InvoiceApi extends Api {

    InvoiceApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "POST ApplyListSearch 0":
                return applyListSearch(r);
            case "GET GetBuyerInfo 2":
                return getBuyerInfo(r);
            case "GET GetTicketProductLook 2":
            case "GET GetInvalidListDetal 2":
                return ticketLook(r);
            case "POST GetTicketVOID 2":
                return ticketVoid(r);
            case "POST GetTicketEMS 2":
                return ticketEms(r);
            case "POST AddApplyTicket 0":
                return addApplyTicket(r);
            case "POST GetInvalidListSearch 0":
                return invalidListSearch(r);
            case "POST CghkBuyerList 0":
                return hkList(r);
            case "GET CghkProductlistlook 2":
                return hkLook(r);
            case "GET CghkDialogList 3":
                return hkDialogList(r);
            case "GET CghkProductBuyer 2":
                return hkProductBuyer(r);
            case "POST AddHkdjTicket 0":
                return hkAdd(r);
            case "POST CgyflistSearch 0":
                return yfList(r);
            case "GET CgyflistSearchDetail 2":
                return yfDetail(r);
            case "POST GetVoucherList 0":
                return pzList(r);
            case "GET GetVoucherDetail 2":
                return pzDetail(r);
            default:
                return null;
        }
    }

    // ---- 发票管理 (FpglList/FpglDetails/FpglSq/Fpzfgl): invoice applications, table "invoices" ----
    // A record: id, apply_no, userId, orderId, order_no, state ("0" 已申请 .. "4" 已退回), invalid ("" none,
    // "6" 已作废, "7" 已作废并寄回), create_date, invalid_date, invalid_ems(_no), remark, fplxr, fplxrdh, fpdz,
    // invoice_type_name, amount, lines [{lineId, productId, count, price, amount}].
    // Orders count as invoiceable once their goods are sent out: state 40 待收货 and 50 已收货.

    static final String[] FP_STATES = {"已申请", "已审核", "已开具", "已邮寄", "已退回"};

    static String fpNow() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** count of an order line still open for invoicing: its count less the lines of live applications */
    int fpOpenCount(JSONObject order, JSONObject line) {
        int open = line.getIntValue("count");
        for (JSONObject t : store.where("invoices", t -> order.getString("id").equals(t.getString("orderId"))
                && t.getString("invalid").isEmpty())) {
            for (JSONObject l : t.getJSONArray("lines").toJavaList(JSONObject.class)) {
                if (line.getString("id").equals(l.getString("lineId"))) {
                    open -= l.getIntValue("count");
                }
            }
        }
        return open;
    }

    /** the user's order when its goods are out (40/50), else null */
    JSONObject fpOrder(String userId, String orderId) {
        JSONObject o = store.first("orders", "id", orderId);
        return o != null && o.getString("userId").equals(userId)
                && ("40".equals(o.getString("state")) || "50".equals(o.getString("state"))) ? o : null;
    }

    static String fpStr(JSONObject o, String key, String fallback) {
        String v = o == null ? null : o.getString(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    static boolean fpDateIn(String date, Req r) {
        String d = date.length() >= 10 ? date.substring(0, 10) : date;
        return (r.p("startTime").isEmpty() || d.compareTo(r.p("startTime")) >= 0)
                && (r.p("endTime").isEmpty() || d.compareTo(r.p("endTime")) <= 0);
    }

    static JSONObject fpRow(String id, String orderId, String no, String date) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("order_id", orderId);
        row.put("order_no", no);
        row.put("create_date", date);
        return row;
    }

    /** selState -1 = the user's invoiceable orders with something left to invoice, else applications in that state */
    private Object applyListSearch(Req r) {
        String u = r.p("userId"), st = r.p("selState"), no = r.p("orderNumber");
        List<JSONObject> rows = new ArrayList<>();
        if ("-1".equals(st)) {
            for (JSONObject o : store.where("orders", o -> fpOrder(u, o.getString("id")) != null)) {
                boolean open = o.getJSONArray("lines").toJavaList(JSONObject.class).stream().anyMatch(l -> fpOpenCount(o, l) > 0);
                if (open && o.getString("order_No").contains(no) && fpDateIn(o.getString("createDate"), r)) {
                    rows.add(fpRow("", o.getString("id"), o.getString("order_No"), o.getString("createDate")));
                }
            }
        } else {
            for (JSONObject t : store.where("invoices", t -> t.getString("userId").equals(u)
                    && t.getString("state").equals(st) && t.getString("invalid").isEmpty())) {
                if ((t.getString("apply_no") + t.getString("order_no")).contains(no) && fpDateIn(t.getString("create_date"), r)) {
                    rows.add(0, fpRow(t.getString("id"), t.getString("orderId"), t.getString("apply_no"), t.getString("create_date")));
                }
            }
        }
        return ok(page(rows, r.p("pageSize"), r.p("pageIndex")));
    }

    /** applications voided by the user: selType 6 已作废, 7 寄回 (0 = void requests waiting for review: none here, voids are granted at once) */
    private Object invalidListSearch(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : store.where("invoices", t -> t.getString("userId").equals(r.p("userId"))
                && t.getString("invalid").equals(r.p("selType")) && fpDateIn(t.getString("invalid_date"), r))) {
            rows.add(0, fpRow(t.getString("id"), t.getString("orderId"), t.getString("apply_no"), t.getString("invalid_date")));
        }
        return ok(page(rows, r.p("pageSize"), r.p("pageIndex")));
    }

    /** the buyer's invoice data: account fields if present, else the order's receiver */
    JSONObject fpBuyer(JSONObject buyer, JSONObject order) {
        JSONObject b = new JSONObject(true);
        b.put("buy_vipname", fpStr(buyer, "vipName", order.getString("buyerName")));
        b.put("buy_nsrsbh", fpStr(buyer, "nsrsbh", ""));
        b.put("buy_khyhusername", fpStr(buyer, "khyhUserName", ""));
        b.put("buy_khyhname", fpStr(buyer, "khyhName", ""));
        b.put("buy_khyhcardnumber", fpStr(buyer, "khyhCardNumber", ""));
        b.put("buy_dh", fpStr(buyer, "tel", ""));
        b.put("buy_address", fpStr(buyer, "address", ""));
        b.put("buy_fplxr", fpStr(buyer, "fplxr", order.getString("receiver")));
        b.put("buy_fplxrdh", fpStr(buyer, "fplxrdh", order.getString("receiverPhoneNo")));
        b.put("buy_fpdz", fpStr(buyer, "fpdz", order.getString("receiverAddress")));
        return b;
    }

    /** what can still be invoiced on one order */
    private Object getBuyerInfo(Req r) {
        JSONObject o = fpOrder(r.arg(0), r.arg(1));
        if (o == null) {
            return fail("该订单不能申请发票");
        }
        JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        boolean zy = "1".equals(fpStr(buyer, "is_active", ""));
        JSONObject info = fpBuyer(buyer, o);
        info.put("sell_svipname", o.getString("sellerName"));
        info.put("fplxName", zy ? "增值税专用发票" : "增值税普通发票");
        info.put("fpxe", Double.parseDouble(fpStr(buyer, zy ? "zyfpxe" : "fpxe", "100000")));
        info.put("sell_fplxr", info.get("buy_fplxr"));
        info.put("sell_fplxrdh", info.get("buy_fplxrdh"));
        info.put("sell_fpdz", info.get("buy_fpdz"));
        info.put("order_no", o.getString("order_No"));
        List<JSONObject> products = new ArrayList<>();
        double total = 0, open = 0;
        for (JSONObject l : o.getJSONArray("lines").toJavaList(JSONObject.class)) {
            int n = fpOpenCount(o, l);
            double price = l.getDoubleValue("price");
            total += price * l.getIntValue("count");
            open += price * n;
            if (n > 0) {
                JSONObject p = store.first("products", "id", l.getString("productId"));
                JSONObject x = new JSONObject(true);
                x.put("id", l.getString("id"));
                x.put("order_product_id", l.getString("id"));
                x.put("order_id", o.getString("id"));
                x.put("order_no", o.getString("order_No"));
                x.put("product_id", l.getString("productId"));
                x.put("product_bh", l.getString("productId"));
                x.put("product_cymc", l.getString("productName"));
                x.put("product_tymc", fpStr(p, "tymc", l.getString("productName")));
                x.put("product_gg", l.getString("spec"));
                x.put("product_sccs", l.getString("production"));
                x.put("product_pp", fpStr(p, "pp", ""));
                x.put("product_jxmc", l.getString("dosageForm"));
                x.put("product_ph", l.getString("batch"));
                x.put("product_phid", l.getString("batch"));
                x.put("product_jm", "");
                x.put("product_dw", fpStr(p, "dwmc", ""));
                x.put("product_zxsl", p == null ? 1 : p.getIntValue("dwsl"));
                x.put("product_count", l.getIntValue("count"));
                x.put("send_out_count", n);
                x.put("product_price", price);
                x.put("product_amount", price * l.getIntValue("count"));
                products.add(x);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("amount_exclude_refund", Math.round(total * 100) / 100.0);
        d.put("weikai", Math.round(open * 100) / 100.0);
        d.put("applyVBuyerInfo", info);
        d.put("applyTicketProduct", products);
        return ok(Collections.singletonList(d));
    }

    /** stores an application; amounts are the order price times the quantity; no more than is still open */
    private Object addApplyTicket(Req r) {
        JSONObject o = fpOrder(r.p("userid"), r.p("orderid"));
        if (o == null) {
            return fail("该订单不能申请发票");
        }
        List<JSONObject> asked = com.alibaba.fastjson.JSON.parseArray(r.p("ticketproductlist").isEmpty() ? "[]" : r.p("ticketproductlist"), JSONObject.class);
        List<JSONObject> lines = new ArrayList<>();
        double amount = 0;
        for (JSONObject a : asked) {
            JSONObject line = null;
            for (JSONObject l : o.getJSONArray("lines").toJavaList(JSONObject.class)) {
                if (l.getString("id").equals(a.getString("order_product_id"))) {
                    line = l;
                }
            }
            int n = a.getIntValue("product_count");
            if (line == null || n <= 0) {
                return fail("开票商品或数量有误");
            }
            if (n > fpOpenCount(o, line)) {
                return fail(line.getString("productName") + "开票数量超出可开数量");
            }
            double price = line.getDoubleValue("price"), sum = Math.round(price * n * 100) / 100.0;
            JSONObject x = new JSONObject(true);
            x.put("lineId", line.getString("id"));
            x.put("productId", line.getString("productId"));
            x.put("count", n);
            x.put("price", price);
            x.put("amount", sum);
            lines.add(x);
            amount += sum;
        }
        if (lines.isEmpty()) {
            return fail("请选择要开发票的品！");
        }
        JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        JSONObject t = new JSONObject(true);
        t.put("id", store.newId("I"));
        t.put("apply_no", "FPSQ" + fpNow().substring(0, 10).replace("-", "") + t.getString("id").substring(1));
        t.put("userId", o.getString("userId"));
        t.put("orderId", o.getString("id"));
        t.put("order_no", o.getString("order_No"));
        t.put("state", "0");
        t.put("invalid", "");
        t.put("create_date", fpNow());
        t.put("invalid_date", "");
        t.put("invalid_ems", "");
        t.put("invalid_ems_no", "");
        t.put("remark", r.p("remark"));
        t.put("fplxr", r.p("buyfplxr"));
        t.put("fplxrdh", r.p("buyfplxrdh"));
        t.put("fpdz", r.p("buyfpdz"));
        t.put("invoice_type_name", "1".equals(fpStr(buyer, "is_active", "")) ? "增值税专用发票" : "增值税普通发票");
        t.put("amount", Math.round(amount * 100) / 100.0);
        t.put("lines", lines);
        store.insert("invoices", t);
        return ok(new ArrayList<>(), "申请成功");
    }

    /** one application with its product lines */
    private Object ticketLook(Req r) {
        JSONObject t = store.first("invoices", "id", r.arg(1));
        if (t == null || !t.getString("userId").equals(r.arg(0))) {
            return fail("没有这张发票");
        }
        JSONObject o = store.first("orders", "id", t.getString("orderId"));
        JSONObject buyer = store.first("users", "userId", t.getString("userId"));
        JSONObject info = new JSONObject(true);
        JSONObject b = fpBuyer(buyer, o);
        for (String k : new String[]{"buy_nsrsbh", "buy_khyhname", "buy_khyhcardnumber"}) {
            info.put(k, b.get(k));
        }
        info.put("buy_fplxr", t.getString("fplxr"));
        info.put("buy_fplxrdh", t.getString("fplxrdh"));
        info.put("buy_fpdz", t.getString("fpdz"));
        boolean issued = t.getIntValue("state") >= 2;
        info.put("ticket_no", "");
        info.put("invoice_type_name", t.getString("invoice_type_name"));
        info.put("ticket_amount", issued ? t.getDoubleValue("amount") : 0.0);
        info.put("apply_name", b.getString("buy_vipname"));
        info.put("apply_date", t.getString("create_date"));
        info.put("create_date", t.getString("create_date"));
        for (String k : new String[]{"audit_name", "audit_date", "kp_name", "kp_date", "ticket_input", "delivery_type_name", "ems", "ems_no", "delivery_date"}) {
            info.put(k, "");
        }
        info.put("delivery_type", 0);
        info.put("invalid_date", t.getString("invalid_date"));
        info.put("remark", t.getString("remark"));
        info.put("invalid_ems", t.getString("invalid_ems"));
        info.put("invalid_ems_no", t.getString("invalid_ems_no"));
        info.put("invalid_invoice_type_name", t.getString("invalid").isEmpty() ? "" : t.getString("invoice_type_name"));
        info.put("invalid_invoice_date", t.getString("invalid_date"));
        JSONObject bs = new JSONObject(true);
        List<String> region = fpRegion(buyer);
        bs.put("buy_provincename", region.get(0));
        bs.put("buy_cityname", region.get(1));
        bs.put("buy_countyname", region.get(2));
        bs.put("buy_yyzhh", fpStr(buyer, "yyzhh", ""));
        bs.put("sell_svipname", o.getString("sellerName"));
        bs.put("order_no", t.getString("order_no"));
        bs.put("statename", FP_STATES[t.getIntValue("state")]);
        bs.put("refundingname", "无退款");
        bs.put("zfname", t.getString("invalid").isEmpty() ? "未作废" : "6".equals(t.getString("invalid")) ? "已作废" : "已作废已寄回");
        bs.put("ticket_nos", "");
        for (String k : new String[]{"buy_vipname", "buy_khyhusername", "buy_dh", "buy_address"}) {
            bs.put(k, b.get(k));
        }
        bs.put("fpxe", t.getDoubleValue("amount"));
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject l : t.getJSONArray("lines").toJavaList(JSONObject.class)) {
            JSONObject line = null;
            for (JSONObject x : o.getJSONArray("lines").toJavaList(JSONObject.class)) {
                if (x.getString("id").equals(l.getString("lineId"))) {
                    line = x;
                }
            }
            JSONObject p = store.first("products", "id", l.getString("productId"));
            JSONObject x = new JSONObject(true);
            x.put("ticket_id", t.getString("id"));
            x.put("product_id", l.getString("productId"));
            x.put("product_cymc", line == null ? "" : line.getString("productName"));
            x.put("product_ph", line == null ? "" : line.getString("batch"));
            x.put("product_gg", line == null ? "" : line.getString("spec"));
            x.put("product_jxmc", line == null ? "" : line.getString("dosageForm"));
            x.put("product_dw", fpStr(p, "dwmc", ""));
            x.put("product_count", l.getIntValue("count"));
            x.put("product_price", l.getDoubleValue("price"));
            x.put("product_amount", l.getDoubleValue("amount"));
            products.add(x);
        }
        JSONObject d = new JSONObject(true);
        d.put("applyVBuyerInfo", info);
        d.put("buySellinfoMolde", bs);
        d.put("applyTicketProduct", products);
        return ok(Collections.singletonList(d));
    }

    List<String> fpRegion(JSONObject user) {
        return Arrays.asList(regionName(fpStr(user, "provinceID", "")), regionName(fpStr(user, "cityID", "")),
                regionName(fpStr(user, "countyID", "")));
    }

    /** voids a live application (granted at once: there is no reviewer here); its quantities can be invoiced again */
    private Object ticketVoid(Req r) {
        JSONObject t = store.first("invoices", "id", r.arg(1));
        if (t == null || !t.getString("userId").equals(r.arg(0))) {
            return fail("没有这张发票");
        }
        if (!t.getString("invalid").isEmpty()) {
            return fail("该发票已作废");
        }
        t.put("invalid", "6");
        t.put("invalid_date", fpNow());
        return ok(new ArrayList<>(), "作废成功");
    }

    /** DialogPopup6: the voided invoice is mailed back (carrier and number); 6 -> 7 */
    private Object ticketEms(Req r) {
        JSONObject t = store.first("invoices", "id", r.arg(1));
        if (t == null || !t.getString("userId").equals(r.arg(0)) || !"6".equals(t.getString("invalid"))) {
            return fail("只有已作废的发票可以邮寄");
        }
        if (r.p("invalid_ems").isEmpty() || r.p("invalid_ems_no").isEmpty()) {
            return fail("请输入物流公司和物流单号");
        }
        t.put("invalid", "7");
        t.put("invalid_ems", r.p("invalid_ems"));
        t.put("invalid_ems_no", r.p("invalid_ems_no"));
        return ok(new ArrayList<>(), "邮寄信息已提交");
    }

    // ---- 采购回款 / 采购应付 / 支付凭证 (Cghkgl, Xjcghk, Cgyfcx, Zfpzcx, PaymentVoucher) ----
    // 回款单, table "hkdj": id, hkdjno, userId, orderId, orderno, ghdwid, ghdwbh, ghdwname (the supplier), hkzh,
    // hkdate, dkrxm, hkpzurl (image path), createdate, createpersonname, state ("0" 待审核), hkje,
    // lines [{id, productid, productbh, productname, gg, scqy, spph, spcount, hkcount, price, zhprice, totalprice}].
    // Payments, table "payments" (written by the /BuyOrder pay actions): id, orderId, userId, payType ("现金"/"月结"/"转账"),
    // amount, createDate, images [paths], bank, account (the buyer's transfer account, if any).

    static final List<String> HK_STATES = Arrays.asList("10", "20", "30", "40", "50");

    static String hkMoney(double v) {
        return String.format("%.2f", v);
    }

    static double hkRound(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 大写金额, e.g. 120.5 -> 壹佰贰拾元伍角 */
    static String hkCapital(double v) {
        String d = "零壹贰叁肆伍陆柒捌玖";
        String[] unit = {"", "拾", "佰", "仟"}, section = {"", "万", "亿", "万亿"};
        long fen = Math.round(v * 100), yuan = fen / 100;
        StringBuilder b = new StringBuilder();
        String s = Long.toString(yuan);
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int n = s.charAt(i) - '0', pos = s.length() - 1 - i;
            if (n == 0) {
                zero = true;
            } else {
                b.append(zero && b.length() > 0 ? "零" : "").append(d.charAt(n)).append(unit[pos % 4]);
                zero = false;
            }
            if (pos % 4 == 0 && pos > 0 && !s.substring(Math.max(0, i - 3), i + 1).matches("0+")) {
                b.append(section[pos / 4]);
            }
        }
        int jiao = (int) (fen / 10 % 10), f = (int) (fen % 10);
        String out = yuan > 0 ? b + "元" : "";
        if (jiao == 0 && f == 0) {
            return (yuan > 0 ? out : "零元") + "整";
        }
        out += jiao > 0 ? d.charAt(jiao) + "角" : yuan > 0 ? "零" : "";
        return out + (f > 0 ? d.charAt(f) + "分" : "");
    }

    /** how much of an order line is not yet covered by 回款单 */
    int hkOpen(JSONObject line) {
        int open = line.getIntValue("count");
        for (JSONObject h : store.table("hkdj")) {
            for (JSONObject l : h.getJSONArray("lines").toJavaList(JSONObject.class)) {
                open -= line.getString("id").equals(l.getString("id")) ? l.getIntValue("hkcount") : 0;
            }
        }
        return open;
    }

    /** the user's confirmed order (待付款..已收货) with something still to pay back, else null */
    JSONObject hkOrder(String userId, String orderId) {
        JSONObject o = store.first("orders", "id", orderId);
        if (o == null || !o.getString("userId").equals(userId) || !HK_STATES.contains(o.getString("state"))) {
            return null;
        }
        return o.getJSONArray("lines").toJavaList(JSONObject.class).stream().anyMatch(l -> hkOpen(l) > 0) ? o : null;
    }

    static List<JSONObject> hkNewest(List<JSONObject> rows, String dateKey) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort((a, b) -> b.getString(dateKey).compareTo(a.getString(dateKey)));
        return out;
    }

    /** orders the user can make a 回款单 for, as 购货单位 rows, size/page from the path */
    private Object hkDialogList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : hkNewest(store.where("orders", o -> hkOrder(r.arg(0), o.getString("id")) != null), "createDate")) {
            JSONObject seller = store.first("users", "userId", o.getString("sellerId"));
            double open = 0;
            for (JSONObject l : o.getJSONArray("lines").toJavaList(JSONObject.class)) {
                open += hkOpen(l) * l.getDoubleValue("price");
            }
            JSONObject x = new JSONObject(true);
            x.put("orderid", o.getString("id"));
            x.put("orderno", o.getString("order_No"));
            x.put("ghdwid", fpStr(seller, "id", o.getString("sellerId")));
            x.put("ghdwname", o.getString("sellerName"));
            x.put("ghdwbh", o.getString("sellerId"));
            x.put("hkzh", fpStr(seller, "khyhCardNumber", ""));
            x.put("yhkze", hkRound(open));
            x.put("createpersonname", o.getString("buyerName"));
            x.put("createdate", o.getString("createDate"));
            x.put("buyer_id", o.getString("userId"));
            x.put("seller_id", o.getString("sellerId"));
            rows.add(x);
        }
        return ok(page(rows, r.arg(1), r.arg(2)));
    }

    /** the open lines of one order, grouped by product */
    private Object hkProductBuyer(Req r) {
        JSONObject o = hkOrder(r.arg(0), r.arg(1));
        if (o == null) {
            return fail("该订单没有可回款的商品");
        }
        java.util.Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        for (JSONObject l : o.getJSONArray("lines").toJavaList(JSONObject.class)) {
            int n = hkOpen(l);
            if (n <= 0) {
                continue;
            }
            JSONObject g = groups.computeIfAbsent(l.getString("productId"), k -> {
                JSONObject x = new JSONObject(true);
                x.put("productnames", l.getString("productName"));
                x.put("ggs", l.getString("spec"));
                x.put("scqys", l.getString("production"));
                x.put("cghkdialogproducts", new com.alibaba.fastjson.JSONArray());
                return x;
            });
            JSONObject c = new JSONObject(true);
            c.put("id", l.getString("id"));
            c.put("orderid", o.getString("id"));
            c.put("productid", l.getString("productId"));
            c.put("productbh", l.getString("productId"));
            c.put("productname", l.getString("productName"));
            c.put("gg", l.getString("spec"));
            c.put("scqy", l.getString("production"));
            c.put("spph", l.getString("batch"));
            c.put("spcount", n);
            c.put("hkcount", n);
            c.put("price", l.getDoubleValue("price"));
            c.put("zhprice", l.getDoubleValue("price"));
            c.put("totalprice", hkRound(n * l.getDoubleValue("price")));
            c.put("pbid", l.getString("id"));
            c.put("batchid", l.getString("batch"));
            g.getJSONArray("cghkdialogproducts").add(c);
        }
        return ok(new ArrayList<>(groups.values()));
    }

    /** stores a 回款单 with its proof image; counts no more than is still open on each line */
    private Object hkAdd(Req r) {
        JSONObject o = hkOrder(r.p("userid"), r.p("orderid"));
        if (o == null) {
            return fail("该订单不能回款");
        }
        if (!r.p("hkdate").matches("\\d{4}-\\d{2}-\\d{2}") || r.p("dkrxm").trim().isEmpty()) {
            return fail("请填写回款日期和登款人姓名");
        }
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(r.p("hkpzurl"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return fail("请上传回款凭证");
        }
        String list = r.p("dyhkdjproductlist");
        List<JSONObject> lines = new ArrayList<>();
        double sum = 0;
        for (JSONObject a : com.alibaba.fastjson.JSON.parseArray(list.isEmpty() ? "[]" : list, JSONObject.class)) {
            JSONObject line = null;
            for (JSONObject l : o.getJSONArray("lines").toJavaList(JSONObject.class)) {
                line = l.getString("id").equals(a.getString("id")) ? l : line;
            }
            int n = a.getIntValue("hkcount");
            if (line == null || n <= 0 || n > hkOpen(line)) {
                return fail("回款数量有误");
            }
            JSONObject x = new JSONObject(true);
            x.put("id", line.getString("id"));
            x.put("productid", line.getString("productId"));
            x.put("productbh", line.getString("productId"));
            x.put("productname", line.getString("productName"));
            x.put("gg", line.getString("spec"));
            x.put("scqy", line.getString("production"));
            x.put("spph", line.getString("batch"));
            x.put("spcount", line.getIntValue("count"));
            x.put("hkcount", n);
            x.put("price", line.getDoubleValue("price"));
            x.put("zhprice", line.getDoubleValue("price"));
            x.put("totalprice", hkRound(n * line.getDoubleValue("price")));
            sum += x.getDoubleValue("totalprice");
            lines.add(x);
        }
        if (lines.isEmpty()) {
            return fail("请选择商品");
        }
        JSONObject seller = store.first("users", "userId", o.getString("sellerId"));
        JSONObject h = new JSONObject(true);
        h.put("id", store.newId("H"));
        h.put("hkdjno", "HK" + fpNow().substring(0, 10).replace("-", "") + h.getString("id").substring(1));
        h.put("userId", o.getString("userId"));
        h.put("orderId", o.getString("id"));
        h.put("orderno", o.getString("order_No"));
        h.put("ghdwid", fpStr(seller, "id", o.getString("sellerId")));
        h.put("ghdwbh", o.getString("sellerId"));
        h.put("ghdwname", o.getString("sellerName"));
        h.put("hkzh", fpStr(seller, "khyhCardNumber", ""));
        h.put("hkdate", r.p("hkdate"));
        h.put("dkrxm", r.p("dkrxm").trim());
        h.put("remark", r.p("remark"));
        h.put("hkpzurl", "/upload/hkpz/" + h.getString("id") + ".jpg");
        store.images.put(h.getString("hkpzurl"), image);
        h.put("createdate", fpNow());
        h.put("createpersonname", o.getString("buyerName"));
        h.put("state", "0");
        h.put("hkje", hkRound(sum));
        h.put("lines", lines);
        store.insert("hkdj", h);
        return ok(new ArrayList<>(), "提交成功，等待审核");
    }

    /** the user's 回款单, newest first, filtered by number and 回款日期 */
    private Object hkList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : hkNewest(store.where("hkdj", h -> h.getString("userId").equals(r.p("userId"))), "createdate")) {
            if ((h.getString("hkdjno") + h.getString("orderno")).contains(r.p("orderNumber")) && fpDateIn(h.getString("hkdate"), r)) {
                JSONObject x = pick(h, "hkdjno", "hkdate");
                x.put("hkdjid", h.getString("id"));
                x.put("statename", "待审核");
                x.put("hkje", hkMoney(h.getDoubleValue("hkje")));
                rows.add(x);
            }
        }
        return ok(page(rows, r.p("pageSize"), r.p("pageIndex")));
    }

    /** one 回款单 with its lines */
    private Object hkLook(Req r) {
        JSONObject h = store.first("hkdj", "id", r.arg(1));
        if (h == null || !h.getString("userId").equals(r.arg(0))) {
            return fail("没有这张回款单");
        }
        JSONObject x = pick(h, "hkpzurl", "ghdwname", "hkzh", "ghdwbh", "createpersonname", "orderno", "createdate", "hkdate", "hkdjno", "dkrxm");
        x.put("hkje", hkMoney(h.getDoubleValue("hkje")));
        x.put("dxje", hkCapital(h.getDoubleValue("hkje")));
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject l : h.getJSONArray("lines").toJavaList(JSONObject.class)) {
            JSONObject y = (JSONObject) l.clone();
            y.put("hkdjid", h.getString("id"));
            y.put("orderid", h.getString("orderId"));
            y.put("pbid", l.getString("id"));
            y.put("batchid", l.getString("spph"));
            lines.add(y);
        }
        x.put("productlistlooklist", lines);
        return ok(Collections.singletonList(x));
    }

    static final List<String> HK_ORDER_STATES = Arrays.asList("0", "10", "20", "30", "40", "50", "60");
    static final String[] HK_STATE_NAMES = {"待确认", "待付款", "已付款", "待发货", "待收货", "已收货", "退换货"};

    List<JSONObject> hkPayments(String orderId) {
        return store.where("payments", p -> orderId.equals(p.getString("orderId")));
    }

    /** the pay type as the screens name it: 对公转账 / 现金 / 月结, from the last payment or the order */
    String hkPayType(JSONObject o) {
        List<JSONObject> ps = hkPayments(o.getString("id"));
        String t = ps.isEmpty() ? fpStr(o, "payType", "") : fpStr(ps.get(ps.size() - 1), "payType", "");
        t = t.replace("支付", "");
        return t.isEmpty() ? "未付款" : t.contains("转账") ? "对公转账" : t;
    }

    static double hkSum(List<JSONObject> rows, String key) {
        double s = 0;
        for (JSONObject x : rows) {
            s += x.getDoubleValue(key);
        }
        return hkRound(s);
    }

    /** the user's confirmed orders as payables, newest first; payType filters on the pay type name */
    private Object yfList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : hkNewest(store.where("orders", o -> o.getString("userId").equals(r.p("userId"))
                && !"0".equals(o.getString("state"))), "createDate")) {
            if (o.getString("order_No").contains(r.p("orderNumber")) && fpDateIn(o.getString("createDate"), r)
                    && (r.p("payType").isEmpty() || hkPayType(o).equals(r.p("payType")))) {
                JSONObject x = new JSONObject(true);
                x.put("orderid", o.getString("id"));
                x.put("orderNumber", o.getString("order_No"));
                x.put("paymentAmount", hkMoney(o.getDoubleValue("amount")));
                x.put("orderStateName", HK_STATE_NAMES[Math.max(0, HK_ORDER_STATES.indexOf(o.getString("state")))]);
                rows.add(x);
            }
        }
        return ok(page(rows, r.p("pageSize"), r.p("pageIndex")));
    }

    /** one payable: amount sent, paid (payments), paid back (回款单), still owed and paid in advance */
    private Object yfDetail(Req r) {
        JSONObject o = store.first("orders", "id", r.arg(1));
        if (o == null || !o.getString("userId").equals(r.arg(0))) {
            return fail("没有这个订单");
        }
        JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        double amount = o.getDoubleValue("amount"), paid = hkSum(hkPayments(o.getString("id")), "amount");
        double back = hkSum(store.where("hkdj", h -> o.getString("id").equals(h.getString("orderId"))), "hkje");
        List<String> region = fpRegion(buyer);
        JSONObject x = new JSONObject(true);
        x.put("paytypename", hkPayType(o));
        x.put("order_no", o.getString("order_No"));
        x.put("buy_dwbh", o.getString("userId"));
        x.put("buy_vipname", o.getString("buyerName"));
        x.put("buy_sdxname", String.join("", region));
        x.put("send_out_amount", amount);
        x.put("daokuanje", paid);
        x.put("huikuanje", back);
        x.put("qian", hkRound(Math.max(0, amount - paid - back)));
        x.put("yukuan", hkRound(Math.max(0, paid + back - amount)));
        x.put("pay_type", fpStr(o, "payType", ""));
        x.put("create_date", o.getString("createDate"));
        x.put("sell_svipname", o.getString("sellerName"));
        x.put("statename", HK_STATE_NAMES[Math.max(0, HK_ORDER_STATES.indexOf(o.getString("state")))]);
        return ok(Collections.singletonList(x));
    }

    /** the date of an order's latest payment */
    String hkLastPaid(String orderId) {
        String d = "";
        for (JSONObject p : hkPayments(orderId)) {
            d = fpStr(p, "createDate", "").compareTo(d) > 0 ? p.getString("createDate") : d;
        }
        return d;
    }

    /** the user's orders that have payments, by latest payment first */
    private Object pzList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> paid = store.where("orders", o -> o.getString("userId").equals(r.p("userId")) && !hkPayments(o.getString("id")).isEmpty());
        paid.sort((a, b) -> hkLastPaid(b.getString("id")).compareTo(hkLastPaid(a.getString("id"))));
        for (JSONObject o : paid) {
            if (o.getString("order_No").contains(r.p("orderNumber")) && fpDateIn(hkLastPaid(o.getString("id")), r)) {
                JSONObject x = new JSONObject(true);
                x.put("orderid", o.getString("id"));
                x.put("orderNumber", o.getString("order_No"));
                x.put("paymentAmount", hkMoney(hkSum(hkPayments(o.getString("id")), "amount")));
                x.put("state", o.getString("state"));
                rows.add(x);
            }
        }
        return ok(page(rows, r.p("pageSize"), r.p("pageIndex")));
    }

    /** the voucher of one order: total paid, pay type, accounts and every proof image */
    private Object pzDetail(Req r) {
        JSONObject o = store.first("orders", "id", r.arg(1));
        List<JSONObject> ps = o == null || !o.getString("userId").equals(r.arg(0)) ? new ArrayList<>() : hkPayments(o.getString("id"));
        if (ps.isEmpty()) {
            return fail("该订单没有支付凭证");
        }
        JSONObject last = ps.get(ps.size() - 1);
        JSONObject seller = store.first("users", "userId", o.getString("sellerId"));
        JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        JSONObject x = new JSONObject(true);
        x.put("confirm_amount", hkMoney(hkSum(ps, "amount")));
        x.put("paytypename", hkPayType(o));
        x.put("cer_upload_date", hkLastPaid(o.getString("id")));
        x.put("state", o.getString("state"));
        x.put("seller_account_bank", fpStr(seller, "khyhName", ""));
        x.put("seller_acount_no", fpStr(seller, "khyhCardNumber", ""));
        x.put("buyer_account_bank", fpStr(last, "bank", fpStr(buyer, "khyhName", "")));
        x.put("beller_acount_no", fpStr(last, "account", fpStr(buyer, "khyhCardNumber", "")));
        List<JSONObject> files = new ArrayList<>();
        for (JSONObject p : ps) {
            for (Object path : p.getJSONArray("images") == null ? new ArrayList<>() : p.getJSONArray("images")) {
                JSONObject f = new JSONObject(true);
                f.put("certificate_file", String.valueOf(path));
                files.add(f);
            }
        }
        x.put("order_certificate", files);
        return ok(Collections.singletonList(x));
    }
}
