/* Part of the backend stand-in (see StandInServer): the /BuyOrder (purchase orders and payments) family. */
package server;

class BuyOrderApi extends Api {

    BuyOrderApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "POST CheckBuyOrder 0":
                return ddMove(r, "0", "-1", "只有待确认的订单可以取消", "取消订单成功");
            case "POST CheckBuyOrderReceipt 0":
                return ddMove(r, "40", "50", "只有待收货的订单可以确认收货", "确认收货成功");
            case "GET CheckPayBuyOrder 2":
                return ddPayOptions(r);
            case "POST PayCashBuyOrder 0":
                return ddPay(r, "现金");
            case "POST PayMounthBuyOrder 0":
                return ddPay(r, "月结");
            case "POST PayTransferBuyOrder 0":
                return ddPay(r, "对公转账");
            default:
                return null;
        }
    }

    // ---- 采购订单: order states, cancel, receipt, payment (cash / monthly / transfer) ----
    // States: "0" 待确认, "10" 待付款, "20" 已付款 (待收款), "30" 待发货, "40" 待收货, "50" 已收货, "60" 退换货,
    // "-1" 已取消 (kept for the record, left out of every list and count).

    static String ddNow() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String ddMoney(double v) {
        return String.format("%.2f", v);
    }

    /** the buyer's order, or null */
    static com.alibaba.fastjson.JSONObject ddOrder(Store store, String userId, String orderId) {
        com.alibaba.fastjson.JSONObject o = store.first("orders", "id", orderId);
        return o != null && userId.equals(o.getString("userId")) ? o : null;
    }

    static String ddStr(com.alibaba.fastjson.JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    /** the buyer's addresses of a kind ("receipt" / "invoice"), the default first */
    static java.util.List<com.alibaba.fastjson.JSONObject> ddAddresses(Store store, String userId, String kind) {
        java.util.List<com.alibaba.fastjson.JSONObject> out = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject a : store.where("addresses", a -> userId.equals(a.getString("userId")) && kind.equals(a.getString("kind")))) {
            out.add("1".equals(a.getString("isDefault")) ? 0 : out.size(), a);
        }
        return out;
    }

    /** the payment methods an order allows: transfer needs both bank accounts, monthly a bound buyer, cash always */
    static com.alibaba.fastjson.JSONObject ddPayTypes(Store store, com.alibaba.fastjson.JSONObject o) {
        com.alibaba.fastjson.JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        com.alibaba.fastjson.JSONObject seller = store.first("users", "userId", o.getString("sellerId"));
        com.alibaba.fastjson.JSONObject t = new com.alibaba.fastjson.JSONObject(true);
        if (!ddStr(seller, "khyhCardNumber").isEmpty()) {
            t.put("remittance", ddStr(buyer, "khyhCardNumber").isEmpty() ? "未开户" : "对公转账");
        }
        t.put("cash", "现金");
        if ("1".equals(ddStr(buyer, "isBindMedicineCompany"))) {
            t.put("monthly_Settlement", "月结");
        }
        return t;
    }

    private static com.alibaba.fastjson.JSONObject ddAccount(com.alibaba.fastjson.JSONObject u) {
        com.alibaba.fastjson.JSONObject a = new com.alibaba.fastjson.JSONObject(true);
        a.put("bank", ddStr(u, "khyhName"));
        a.put("account_No", ddStr(u, "khyhCardNumber"));
        a.put("account_Name", ddStr(u, "khyhUserName"));
        a.put("phone_No", ddStr(u, "tel"));
        return a;
    }

    /** CheckBuyOrder (cancel, 待确认 only) and CheckBuyOrderReceipt (确认收货, 待收货 only) */
    private Object ddMove(Req r, String from, String to, String refused, String done) {
        com.alibaba.fastjson.JSONObject o = ddOrder(store, r.p("userid"), r.p("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!from.equals(o.getString("state"))) {
            return fail(refused);
        }
        o.put("state", to);
        if ("50".equals(to)) {
            com.alibaba.fastjson.JSONObject u = store.first("users", "userId", r.p("userid"));
            o.put("receiptPerson", ddStr(u, "vipName"));
            o.put("receiptDate", ddNow());
        } else {
            o.put("cancelDate", ddNow());
        }
        return ok(new java.util.ArrayList<>(), done);
    }

    /** GET {u}/{orderid}/CheckPayBuyOrder: what a 待付款 order may be paid with, and where to */
    private Object ddPayOptions(Req r) {
        com.alibaba.fastjson.JSONObject o = ddOrder(store, r.arg(0), r.arg(1));
        if (o == null || !"10".equals(o.getString("state"))) {
            return fail(o == null ? "订单不存在" : "订单不是待付款状态");
        }
        com.alibaba.fastjson.JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        com.alibaba.fastjson.JSONObject d = new com.alibaba.fastjson.JSONObject(true);
        com.alibaba.fastjson.JSONObject types = ddPayTypes(store, o);
        d.put("payType", types);
        if (types.containsKey("remittance")) {
            com.alibaba.fastjson.JSONObject t = new com.alibaba.fastjson.JSONObject(true), amount = new com.alibaba.fastjson.JSONObject(true);
            amount.put("current_amount", ddMoney(o.getDoubleValue("amount")));
            t.put("order", amount);
            t.put("account_Sell", ddAccount(store.first("users", "userId", o.getString("sellerId"))));
            t.put("account_Buy", ddAccount(buyer));
            d.put("transfer", t);
        }
        java.util.List<com.alibaba.fastjson.JSONObject> address = new java.util.ArrayList<>(), invoice = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject a : ddAddresses(store, o.getString("userId"), "receipt")) {
            address.add(pick(a, "id", "name", "mobile", "address"));
        }
        if (address.isEmpty()) {
            com.alibaba.fastjson.JSONObject a = new com.alibaba.fastjson.JSONObject(true);
            a.put("id", "");
            a.put("name", ddStr(o, "receiver"));
            a.put("mobile", ddStr(o, "receiverPhoneNo"));
            a.put("address", ddStr(o, "receiverAddress"));
            address.add(a);
        }
        for (com.alibaba.fastjson.JSONObject a : ddAddresses(store, o.getString("userId"), "invoice")) {
            com.alibaba.fastjson.JSONObject i = pick(a, "address");
            i.put("invoice_receiver_phone_no", ddStr(a, "mobile"));
            invoice.add(i);
        }
        if (invoice.isEmpty()) {
            com.alibaba.fastjson.JSONObject i = new com.alibaba.fastjson.JSONObject(true);
            i.put("address", ddStr(buyer, "fpdz"));
            i.put("invoice_receiver_phone_no", ddStr(buyer, "fplxrdh"));
            invoice.add(i);
        }
        d.put("address", address);
        d.put("invoice", invoice);
        com.alibaba.fastjson.JSONObject it = new com.alibaba.fastjson.JSONObject(true);
        it.put("vaT_Normal_Invoice", "增值税普通发票");
        it.put("vaT_Invoice", ddStr(buyer, "nsrsbh").isEmpty() ? "" : "增值税专用发票");
        d.put("invoiceType", it);
        return ok(java.util.Collections.singletonList(d));
    }

    /**
     * PayCashBuyOrder / PayMounthBuyOrder / PayTransferBuyOrder: pays a 待付款 order with a method it allows, to one of
     * the buyer's shipping addresses, with an invoice type and recipient; one record in "payments" per payment.
     * Cash and transfer wait for the seller to collect (20 已付款/待收款), monthly settlement goes on to 30 待发货.
     */
    private Object ddPay(Req r, String payType) {
        com.alibaba.fastjson.JSONObject o = ddOrder(store, r.p("userid"), r.p("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"10".equals(o.getString("state"))) {
            return fail("订单不是待付款状态");
        }
        com.alibaba.fastjson.JSONObject types = ddPayTypes(store, o);
        boolean allowed = "对公转账".equals(payType) ? "对公转账".equals(types.getString("remittance")) : types.containsValue(payType);
        if (!allowed) {
            return fail("该订单不能使用" + payType + "支付");
        }
        com.alibaba.fastjson.JSONObject buyer = store.first("users", "userId", o.getString("userId"));
        String it = r.p("invoice_Type");
        if (!"0".equals(it) && !("1".equals(it) && !ddStr(buyer, "nsrsbh").isEmpty())) {
            return fail("请选择发票类型");
        }
        if (r.p("invoice_Receiver").trim().isEmpty()) {
            return fail("请选择发票收件地址");
        }
        com.alibaba.fastjson.JSONObject address = null;
        if (!r.p("receiverAddress").isEmpty()) {
            address = store.first("addresses", "id", r.p("receiverAddress"));
            if (address == null || !o.getString("userId").equals(address.getString("userId")) || !"receipt".equals(address.getString("kind"))) {
                return fail("收货地址不存在");
            }
        }
        java.util.List<String> files = new java.util.ArrayList<>();
        if ("对公转账".equals(payType)) {
            for (String k : new String[]{"bank", "account", "name", "no", "phone"}) {
                if (r.p(k).trim().isEmpty()) {
                    return fail("请填写完整的汇款信息");
                }
            }
            com.alibaba.fastjson.JSONArray a = r.p("flieslist").isEmpty() ? new com.alibaba.fastjson.JSONArray() : com.alibaba.fastjson.JSON.parseArray(r.p("flieslist"));
            for (Object f : a) {
                if (f != null && !f.toString().isEmpty()) {
                    files.add(f.toString());
                }
            }
            if (files.isEmpty()) {
                return fail("请上传支付凭证");
            }
        }
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject(true);
        p.put("orderId", o.getString("id"));
        p.put("userId", o.getString("userId"));
        p.put("sellerId", o.getString("sellerId"));
        p.put("payType", payType);
        p.put("amount", o.getDoubleValue("amount"));
        p.put("createDate", ddNow());
        for (String k : new String[]{"receiverAddress", "invoice_Type", "invoice_Receiver", "invoice_Phone", "invoice_Address",
                "remark", "bank", "account", "name", "no", "phone"}) {
            p.put(k, r.p(k).trim());
        }
        store.insert("payments", p);
        java.util.List<String> images = new java.util.ArrayList<>();
        for (String f : files) {
            String path = "/upload/pay/" + p.getString("id") + "_" + (images.size() + 1) + ".jpg";
            store.images.put(path, java.util.Base64.getMimeDecoder().decode(f));
            images.add(path);
        }
        p.put("images", images);
        if (address != null) {
            o.put("receiverAddressId", address.getString("id"));
            o.put("receiver", ddStr(address, "name"));
            o.put("receiverPhoneNo", ddStr(address, "mobile"));
            o.put("receiverAddress", ddStr(address, "porvinceName") + ddStr(address, "cityName") + ddStr(address, "areaName") + ddStr(address, "address"));
        }
        o.put("payType", payType);
        o.put("invoiceType", it);
        o.put("invoiceReceiver", r.p("invoice_Receiver").trim());
        o.put("invoicePhone", r.p("invoice_Phone").trim());
        o.put("invoiceAddress", r.p("invoice_Address").trim());
        if (!r.p("remark").trim().isEmpty()) {
            o.put("remarks", r.p("remark").trim());
        }
        o.put("state", "月结".equals(payType) ? "30" : "20");
        return ok(new java.util.ArrayList<>(), "支付成功");
    }
}
