/* Part of the backend stand-in (see StandInServer): the /Index and /Indexs (home, search, categories, product detail) family. */
package server;

class IndexApi extends Api {

    IndexApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "GET GetIndexList127 0":
                return indexList();
            case "GET GetSearchList 3":
                return okPage(products(p -> matches(p, r.arg(0))), r.arg(1), r.arg(2));
            case "GET GetTerminalList 2":
                return okPage(products(p -> true), r.arg(0), r.arg(1));
            case "GET GetTerminalList 3":
                return terminalListOfUser(r);
            case "GET GetProductClass 0":
                return ok(store.table("categories"));
            case "GET GetProductClassList 4":
                return okPage(products(p -> r.arg(0).equals(p.getString("yiji")) && r.arg(1).equals(p.getString("erji"))), r.arg(2), r.arg(3));
            case "GET GetProductClassList 5":
                return okPage(products(p -> r.arg(0).equals(p.getString("yiji")) && r.arg(1).equals(p.getString("erji"))
                        && r.arg(2).equals(p.getString("sanji"))), r.arg(3), r.arg(4));
            case "GET GetTerminal 1":
            case "GET GetTerminal 2":
                return terminal(r.arg(r.n() - 1));
            case "POST AddControllerCart 0":
                return addControllerCart(r);
            default:
                return null;
        }
    }

    // ---- home, search, categories, product detail, 加入进货单 (DrugDetailsActivity) ----

    /** products in the shape of KxzqActivityModel, in store order */
    private java.util.List<com.alibaba.fastjson.JSONObject> products(java.util.function.Predicate<com.alibaba.fastjson.JSONObject> p) {
        java.util.List<com.alibaba.fastjson.JSONObject> out = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject o : store.where("products", p)) {
            com.alibaba.fastjson.JSONObject m = pick(o, "id", "producturl", "cymc", "spgg", "scqy");
            m.put("producttype", o.getString("jxmc"));
            out.add(m);
        }
        return out;
    }

    /** search by product name (trade or common name); a blank name finds nothing */
    private static boolean matches(com.alibaba.fastjson.JSONObject p, String name) {
        String n = name.trim();
        return !n.isEmpty() && (p.getString("cymc").contains(n) || String.valueOf(p.getString("tymc")).contains(n));
    }

    private com.alibaba.fastjson.JSONObject okPage(java.util.List<com.alibaba.fastjson.JSONObject> all, String size, String page) {
        return ok(Api.page(all, size, page));
    }

    /** the 品牌专区 list of a signed-in user: what other suppliers sell (not the user's own products) */
    private Object terminalListOfUser(Req r) {
        String userId = r.arg(0);
        if (store.first("users", "userId", userId) == null) {
            return fail("请先登录");
        }
        return okPage(products(p -> !userId.equals(p.getString("sellerId"))), r.arg(1), r.arg(2));
    }

    /** home page: figures from the store, new products, the product grid and the carousel picture */
    private Object indexList() {
        java.util.List<com.alibaba.fastjson.JSONObject> all = store.table("products");
        java.util.Set<String> makers = new java.util.HashSet<>(), sellers = new java.util.HashSet<>();
        com.alibaba.fastjson.JSONArray extend = new com.alibaba.fastjson.JSONArray(), carousels = new com.alibaba.fastjson.JSONArray();
        for (com.alibaba.fastjson.JSONObject p : all) {
            makers.add(p.getString("scqy"));
            sellers.add(p.getString("sellerId"));
            if ("1".equals(p.getString("isNew"))) {
                com.alibaba.fastjson.JSONObject x = new com.alibaba.fastjson.JSONObject(true);
                x.put("num", String.valueOf(extend.size() + 1));
                x.put("cymc", p.getString("cymc"));
                x.put("picture", p.getString("producturl"));
                x.put("url", p.getString("id"));
                x.put("gg", p.getString("spgg"));
                x.put("gx", p.getString("gnzz"));
                x.put("scqy", p.getString("scqy"));
                x.put("pp", p.getString("pp"));
                x.put("ord", String.valueOf(extend.size() + 1));
                extend.add(x);
            }
        }
        if (!extend.isEmpty()) {
            com.alibaba.fastjson.JSONObject c = new com.alibaba.fastjson.JSONObject();
            c.put("carouselUrl", extend.getJSONObject(0).getString("picture"));
            carousels.add(c);
        }
        double amount = 0;
        int deals = 0;
        for (com.alibaba.fastjson.JSONObject o : store.where("orders", x -> java.util.Arrays.asList("20", "30", "40", "50").contains(x.getString("state")))) {
            amount += o.getDoubleValue("amount");
            deals++;
        }
        com.alibaba.fastjson.JSONObject d = new com.alibaba.fastjson.JSONObject(true);
        d.put("yyts", String.valueOf(all.size()));
        d.put("sccj", String.valueOf(makers.size()));
        d.put("pfqy", String.valueOf(sellers.size()));
        d.put("cjje", String.format("%.2f", amount));
        d.put("cjdd", String.valueOf(deals));
        d.put("indexExtends", extend);
        d.put("indexTerminals", Api.page(products(p -> true), "6", "1"));
        d.put("indexCarousels", carousels);
        return ok(java.util.Collections.singletonList(d));
    }

    /** one product with its supplier, stock and prices (both detail calls) */
    private Object terminal(String id) {
        com.alibaba.fastjson.JSONObject p = store.first("products", "id", id);
        if (p == null) {
            return fail("商品不存在");
        }
        com.alibaba.fastjson.JSONObject d = pick(p, "id", "cymc", "spgg", "scqy", "pp", "jxmc", "dwmc", "dwsl", "pzwh", "gnzz",
                "kX_JS_Price", "spkc", "sfcl", "sellerId", "seller", "sellerPFQYID", "kxgxUserID", "kxgxID");
        d.put("productUrl", p.getString("producturl"));
        d.put("gysmc", p.getString("seller"));
        return ok(java.util.Collections.singletonList(d));
    }

    /** 加入进货单: one cart line per user, product and 整件("4")/拆零("2"); counts in units, never above stock */
    private Object addControllerCart(Req r) {
        String userId = r.p("userid"), zjcl = r.p("zjcl");
        com.alibaba.fastjson.JSONObject p = store.first("products", "id", r.p("id"));
        if (store.first("users", "userId", userId) == null) {
            return fail("请先登录");
        }
        if (p == null) {
            return fail("商品不存在");
        }
        int counts;
        try {
            counts = Integer.parseInt(r.p("counts"));
        } catch (NumberFormatException e) {
            return fail("数量不正确");
        }
        if (counts <= 0 || !("4".equals(zjcl) || "2".equals(zjcl))) {
            return fail("数量不正确");
        }
        if ("4".equals(zjcl) && counts % p.getIntValue("dwsl") != 0) {
            return fail("整件数量须为" + p.getIntValue("dwsl") + "的倍数");
        }
        if ("2".equals(zjcl) && !"1".equals(p.getString("sfcl"))) {
            return fail("该商品不能拆零");
        }
        synchronized (store) {
            com.alibaba.fastjson.JSONObject line = null;
            int inCart = 0;
            for (com.alibaba.fastjson.JSONObject c : store.where("cart", x -> userId.equals(x.getString("userId")) && p.getString("id").equals(x.getString("productId")))) {
                inCart += c.getIntValue("counts");
                if (zjcl.equals(c.getString("zjcl"))) {
                    line = c;
                }
            }
            if (inCart + counts > p.getIntValue("spkc")) {
                return fail("当前选择的商品数量大于库存");
            }
            if (line != null) {
                line.put("counts", line.getIntValue("counts") + counts);
                return ok(java.util.Collections.singletonList(line), "成功加入进货单");
            }
            com.alibaba.fastjson.JSONObject c = new com.alibaba.fastjson.JSONObject(true);
            c.put("id", store.newId("C"));
            c.put("userId", userId);
            c.put("productId", p.getString("id"));
            c.put("cymc", p.getString("cymc"));
            c.put("counts", counts);
            c.put("zjcl", zjcl);
            for (String k : new String[]{"sellerID", "seller", "sellerPFQYID", "kxgxUserID", "kxgxID"}) {
                c.put(k, r.p(k));
            }
            c.put("sources", r.p("Sources").isEmpty() ? r.p("sources") : r.p("Sources"));
            return ok(java.util.Collections.singletonList(store.insert("cart", c)), "成功加入进货单");
        }
    }
}
