/* Part of the backend stand-in (see StandInServer): the /ProductWarehouse (stock, purchase requests) family. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProductWarehouseApi extends Api {

    ProductWarehouseApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "GET CheckSDXWarehouse 3":
                return kcAll(r);
            case "GET CheckYWGSInfo 3":
                return kcCompanies(r);
            case "GET CheckSDXWarehouseList 6":
                return kcList(r);
            case "GET CheckPurchaseApplyList 3":
                return kcPurchaseRequests(r);
            default:
                return null;
        }
    }

    // ---- 商品库存与采购申请. Table warehouses: id, name, usertype (区域级别 3 省 4 地 5 县), batches [{productId,
    //      batch, scrq, yxqz, count}]; a batch belongs to the company selling its product; per product the counts of
    //      all warehouses add up to its spkc. Table purchaseRequests: userId, supplierId, productId, flag (0 待审核
    //      1 已通过 2 未通过); the app never creates them, the seed holds a few. ----

    private static String kcNum(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    /** the stock of the warehouses given, of one company (null = all): a line per product with its batches, and the
     *  totals of pieces (件) and boxes (盒) */
    private JSONObject kcStock(List<JSONObject> warehouses, String companyId, String size, String page) {
        Map<String, JSONObject> lines = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        double jian = 0;
        int he = 0;
        for (JSONObject w : warehouses) {
            for (JSONObject b : w.getJSONArray("batches").toJavaList(JSONObject.class)) {
                JSONObject p = store.first("products", "id", b.getString("productId"));
                if (p == null || companyId != null && !companyId.equals(p.getString("sellerId"))) {
                    continue;
                }
                int n = b.getIntValue("count"), dwsl = Math.max(1, p.getIntValue("dwsl"));
                JSONObject line = lines.get(p.getString("id"));
                if (line == null) {
                    line = new JSONObject(true);
                    line.put("spmc", p.getString("cymc"));
                    line.put("spgg", p.getString("spgg"));
                    line.put("sccs", p.getString("scqy"));
                    line.put("warehouseinfolist", new ArrayList<JSONObject>());
                    lines.put(p.getString("id"), line);
                }
                JSONObject info = new JSONObject(true);
                info.put("infospph", b.getString("batch"));
                info.put("infoscqr", b.getString("scrq"));
                info.put("infoyxqz", b.getString("yxqz"));
                info.put("infokfsl", String.valueOf(n));
                info.put("infokfjian", kcNum((double) n / dwsl));
                ((List<JSONObject>) line.get("warehouseinfolist")).add(info);
                counts.merge(p.getString("id"), n, Integer::sum);
                line.put("kfsl", String.valueOf(counts.get(p.getString("id"))));
                line.put("kfjian", kcNum((double) counts.get(p.getString("id")) / dwsl));
                jian += (double) n / dwsl;
                he += n;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("jianshuheji", kcNum(Math.round(jian * 10) / 10.0));
        data.put("heshuheji", String.valueOf(he));
        data.put("kcmxcxSybList", page(new ArrayList<>(lines.values()), size, page));
        return data;
    }

    /** the warehouse {sdx} of level {usertype}, or null */
    private JSONObject kcWarehouse(String sdx, String usertype) {
        JSONObject w = store.first("warehouses", "id", sdx);
        return w != null && usertype.equals(w.getString("usertype")) ? w : null;
    }

    /** GET {u}/{size}/{page}/CheckSDXWarehouse: the stock of every warehouse, and the warehouses to choose from */
    private Object kcAll(Req r) {
        if (store.first("users", "userId", r.arg(0)) == null) {
            return fail("用户不存在");
        }
        JSONObject data = kcStock(store.table("warehouses"), null, r.arg(1), r.arg(2));
        List<JSONObject> sdx = new ArrayList<>();
        for (JSONObject w : store.table("warehouses")) {
            JSONObject o = new JSONObject(true);
            o.put("sybShengDiXianID", w.getString("id"));
            o.put("sybShengDiXianName", w.getString("name"));
            o.put("sybShengDiXianUsertype", w.getString("usertype"));
            sdx.add(o);
        }
        data.put("sybSDX", sdx);
        return ok(data);
    }

    /** GET {u}/{sdx}/{usertype}/CheckYWGSInfo: the companies holding stock in that warehouse */
    private Object kcCompanies(Req r) {
        JSONObject w = kcWarehouse(r.arg(1), r.arg(2));
        if (w == null) {
            return fail("仓库不存在");
        }
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject b : w.getJSONArray("batches").toJavaList(JSONObject.class)) {
            JSONObject p = store.first("products", "id", b.getString("productId"));
            JSONObject c = p == null ? null : store.first("users", "userId", p.getString("sellerId"));
            if (c != null && !out.containsKey(c.getString("userId"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.getString("userId"));
                o.put("vipname", c.getString("vipName"));
                out.put(c.getString("userId"), o);
            }
        }
        return ok(new ArrayList<>(out.values()));
    }

    /** GET {u}/{size}/{page}/{sdx}/{usertype}/{companyId}/CheckSDXWarehouseList: one company's stock in one warehouse */
    private Object kcList(Req r) {
        JSONObject w = kcWarehouse(r.arg(3), r.arg(4));
        if (w == null || store.first("users", "userId", r.arg(5)) == null) {
            return fail(w == null ? "请选择仓库" : "请选择销售公司");
        }
        List<JSONObject> one = new ArrayList<>();
        one.add(w);
        return ok(kcStock(one, r.arg(5), r.arg(1), r.arg(2)));
    }

    /** GET {u}/{size}/{page}/CheckPurchaseApplyList (采购申请管理; the path name is chosen here): the user's purchase
     *  requests, newest first */
    private Object kcPurchaseRequests(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> mine = store.where("purchaseRequests", x -> r.arg(0).equals(x.getString("userId")));
        mine.sort((a, b) -> String.valueOf(b.getString("createDate")).compareTo(String.valueOf(a.getString("createDate"))));
        for (JSONObject q : mine) {
            JSONObject p = store.first("products", "id", q.getString("productId"));
            JSONObject s = store.first("users", "userId", q.getString("supplierId"));
            if (p == null || s == null) {
                continue;
            }
            JSONObject o = pick(p, "cymc", "spgg", "scqy");
            o.put("id", q.getString("id"));
            o.put("gysmc", s.getString("vipName"));
            o.put("flag", q.getString("flag"));
            rows.add(o);
        }
        return ok(page(rows, r.arg(1), r.arg(2)));
    }
}
