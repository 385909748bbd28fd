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

    /** E19: selState -1 = the user's invoiceable orders with something left to invoice, else applications in that state */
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

    /** E24: applications voided by the user: selType 6 已作废, 7 寄回 (0 = void requests waiting for review: none here, voids are granted at once) */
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

    /** E20: what can still be invoiced on one order */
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

    /** E23: stores an application; amounts are the order price times the quantity; no more than is still open */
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

    /** E21/E25: one application with its product lines */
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
        String[] names = {"", "", ""};
        for (JSONObject p : store.table("regions")) {
            if (p.getString("id").equals(fpStr(user, "provinceID", ""))) {
                names[0] = p.getString("name");
                for (JSONObject c : p.getJSONArray("cityList").toJavaList(JSONObject.class)) {
                    if (c.getString("id").equals(fpStr(user, "cityID", ""))) {
                        names[1] = c.getString("name");
                        for (JSONObject x : c.getJSONArray("countyList").toJavaList(JSONObject.class)) {
                            if (x.getString("id").equals(fpStr(user, "countyID", ""))) {
                                names[2] = x.getString("name");
                            }
                        }
                    }
                }
            }
        }
        return Arrays.asList(names);
    }

    /** E22: voids a live application (granted at once: there is no reviewer here); its quantities can be invoiced again */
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
}
