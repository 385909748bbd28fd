/* Part of the backend stand-in (see StandInServer): the /ControlMagage (channel control) family. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ControlMagageApi extends Api {

    ControlMagageApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "GET OnChannel 5":
            case "GET OnSelectChannelBind 3":
                return qdChannels(r, null);
            case "GET OnBindCity 3":
                return qdChannels(r, "4");
            case "GET OnChannelDetail 2":
            case "GET OnBindCityDetail 2":
                return qdChannelDetail(r, null, r.arg(1));
            case "GET OnBindCountyDetail 3":
                return qdChannelDetail(r, r.arg(1), r.arg(2));
            case "POST OnChannelFlag 3":
                return qdFlag(r);
            case "POST SaveChannelEdit 0":
                return qdSaveChannel(r);
            case "GET OnSelectCityNotBind 3":
                return qdNotBound(r, "4");
            case "GET OnSelectCountyNotBind 4":
                return qdNotBound(r, "5");
            case "POST AddBindCity 3":
                return qdBind(r, "4");
            case "POST OnSelectCountyNotBind 3":
                return qdBind(r, "5");
            case "GET OnSelectProvinceCityBind 3":
                return qdNodes(r);
            case "GET OnBindCounty 4":
                return qdCounties(r);
            case "GET OnAuthorization 4":
                return qdAuthorizations(r);
            case "GET OnSelectProductNotBind 5":
                return qdProductsNotBound(r);
            case "POST AddAuthorizationProduct 4":
                return qdAddAuthorization(r);
            case "POST SubmitChangePrice 3":
                return qdChangePrice(r);
            case "GET OnAuthorizationList 7":
                return qdAuthorizationList(r);
            case "GET OnAuthorizationDetail 3":
                return qdAuthorizationDetail(r);
            case "GET ChannelStatisticsChildUser 5":
                return kxStatistics(r);
            case "GET OnBindPurchase 1":
            case "GET OnBindPurchase 2":
                return kxPurchaseBindings(r);
            case "GET OnSelectParentUser 3":
                return kxSupplierChoices(r);
            case "POST AddBindPurchase 3":
                return kxSetSupplier(r);
            case "GET OnSelectParentUser 4":
                return kxCompanyBindings(r);
            case "POST AgreeVerifyBindPfQY 2":
                return kxAgreeCompany(r);
            case "GET OnVerifyPrice 3":
                return kxPriceRequests(r);
            case "POST AgreeVerifyChannelPrice 2":
                return kxAgreePrice(r);
            case "GET GetVerifyChannelOrder 3":
                return kxOrders(r);
            case "GET GetVerifyChannelOrderDetail 2":
                return kxOrderDetail(r);
            case "POST UpdateVerifyChannelPurchaseOrder 2":
                return kxAgreeOrder(r);
            default:
                return null;
        }
    }

    // ---- 渠道管理 / 地级设置 / 县级设置 / 授权设置 / 授权明细 ----
    // Channels are users bound under users: a channel's parentUserId is the userId of the user above it, its
    // channelFlag is "0" (in use) or "1" (stopped), and its kxgxid (binding id) is its own userId.
    // Table "authorizations": {id, parentUserId (granting user), channelUserId, productId, price, kxState, createDate,
    // updateTime}: the products a user lets one of its channels buy, at a price set per channel and product.

    private static final String QD_NO_USER = "没有这个用户";

    /** a user by userId or by id (DjszXjActivity sends the numeric id of the signed-in user) */
    private JSONObject qdUser(String key) {
        JSONObject u = store.first("users", "userId", key);
        return u != null ? u : store.first("users", "id", key);
    }

    private List<JSONObject> qdChildren(String userId) {
        return store.where("users", u -> userId.equals(u.getString("parentUserId")));
    }

    /** whether u sits anywhere below the user top */
    private boolean qdBelow(JSONObject u, String top) {
        for (int i = 0; u != null && i < 20; i++) {
            String parent = u.getString("parentUserId");
            if (top.equals(parent)) {
                return true;
            }
            u = parent == null ? null : store.first("users", "userId", parent);
        }
        return false;
    }

    private static String qdNow() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** the channel view of a user, with every key the channel screens read */
    private JSONObject qdChannel(JSONObject u) {
        JSONObject o = pick(u, "loginName", "vipName", "vipTypeSID", "provinceID", "cityID", "countyID",
                "linkPersonName", "tel", "cardNumber", "registerTime", "updateTime");
        String sid = u.getString("vipTypeSID");
        o.put("id", u.getString("userId"));
        o.put("kxgxid", u.getString("userId"));
        o.put("vipTypeSName", "3".equals(sid) ? "省级" : "4".equals(sid) ? "地级" : "5".equals(sid) ? "县级" : "");
        o.put("provinceName", regionName(o.getString("provinceID")));
        o.put("cityName", regionName(o.getString("cityID")));
        o.put("countyName", regionName(o.getString("countyID")));
        o.put("flag", "1".equals(u.getString("channelFlag")) ? "1" : "0");
        return o;
    }

    /** the user's channels (sid null: all; else one level), paged */
    private Object qdChannels(Req r, String sid) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : qdChildren(me.getString("userId"))) {
            if (sid == null || sid.equals(u.getString("vipTypeSID"))) {
                out.add(qdChannel(u));
            }
        }
        return ok(page(out, r.arg(1), r.arg(2)));
    }

    /** one channel below the user by loginName; with a node, only one bound right under that node */
    private Object qdChannelDetail(Req r, String node, String loginName) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject u = store.first("users", "loginName", loginName);
        if (me == null || u == null || !qdBelow(u, me.getString("userId"))
                || node != null && !node.equals(u.getString("parentUserId"))) {
            return fail("没有这个渠道");
        }
        return ok(java.util.Collections.singletonList(qdChannel(u)));
    }

    private Object qdFlag(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject u = store.first("users", "userId", r.arg(1));
        String flag = r.arg(2);
        if (me == null || u == null || !qdBelow(u, me.getString("userId"))) {
            return fail("没有这个渠道");
        }
        if (!"0".equals(flag) && !"1".equals(flag)) {
            return fail("状态只能是0或1");
        }
        u.put("channelFlag", flag);
        u.put("updateTime", qdNow());
        return ok(new ArrayList<>(), "1".equals(flag) ? "已停用" : "已启用");
    }

    /** edits a channel below the user (id given) or creates a channel account under the user */
    private Object qdSaveChannel(Req r) {
        JSONObject me = qdUser(r.p("userid"));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        String id = r.p("id");
        JSONObject u = id.isEmpty() ? new JSONObject() : store.first("users", "userId", id);
        if (u == null || !id.isEmpty() && !qdBelow(u, me.getString("userId"))) {
            return fail("没有这个渠道");
        }
        JSONObject same = store.first("users", "loginName", r.p("loginName"));
        if (r.p("loginName").isEmpty() || same != null && same != u) {
            return fail("登录账号已存在");
        }
        if (id.isEmpty() && (r.p("passWord").isEmpty() || !java.util.Arrays.asList("3", "4", "5").contains(r.p("vipTypeSID")))) {
            return fail("请填写密码和渠道等级");
        }
        u.put("loginName", r.p("loginName"));
        u.put("vipName", r.p("vipName"));
        u.put("cardNumber", r.p("fR_IDcard"));
        u.put("provinceID", r.p("porvinceID"));
        u.put("cityID", r.p("cityID"));
        u.put("countyID", r.p("countyID"));
        u.put("address", r.p("provinceName") + r.p("cityName") + r.p("countyName"));
        u.put("linkPersonName", r.p("linkPersonName"));
        u.put("tel", r.p("tel"));
        u.put("remark", r.p("remark"));
        u.put("isBindMedicineCompany", r.p("isBindMedicineCompany"));
        u.put("updateTime", qdNow());
        if (!r.p("passWord").isEmpty()) {
            u.put("passWord", r.p("passWord"));
        }
        if (id.isEmpty()) {
            String userId = store.newId("U");
            u.put("id", userId.substring(1));
            u.put("userId", userId);
            u.put("vipTypeFID", "2");
            u.put("vipTypeSID", r.p("vipTypeSID"));
            u.put("isViewSuperiorStock", r.p("isViewSuperiorStock"));
            u.put("isExistsChild", "0");
            u.put("parentUserId", me.getString("userId"));
            u.put("channelFlag", "0");
            u.put("registerTime", u.getString("updateTime"));
            store.insert("users", u);
            me.put("isExistsChild", "1");
        }
        return ok(new ArrayList<>(), "保存成功");
    }

    /** channel users of one level that nobody has bound yet */
    private Object qdNotBound(Req r, String sid) {
        if (qdUser(r.arg(0)) == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.where("users", u -> "2".equals(u.getString("vipTypeFID"))
                && sid.equals(u.getString("vipTypeSID")) && u.getString("parentUserId") == null)) {
            out.add(qdChannel(u));
        }
        return ok(page(out, "4".equals(sid) ? r.arg(1) : r.arg(2), "4".equals(sid) ? r.arg(2) : r.arg(3)));
    }

    /** binds an unbound user of the level under the user or one of its nodes: path {uid}/{parent}/{child} */
    private Object qdBind(Req r, String sid) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject parent = qdUser(r.arg(1));
        JSONObject child = store.first("users", "userId", r.arg(2));
        if (me == null || parent == null || parent != me && !qdBelow(parent, me.getString("userId"))) {
            return fail(QD_NO_USER);
        }
        if (child == null || !sid.equals(child.getString("vipTypeSID")) || !"2".equals(child.getString("vipTypeFID"))) {
            return fail("没有这个" + ("4".equals(sid) ? "地级" : "县级") + "用户");
        }
        if (child.getString("parentUserId") != null) {
            return fail("该用户已绑定");
        }
        child.put("parentUserId", parent.getString("userId"));
        child.put("channelFlag", "0");
        child.put("updateTime", qdNow());
        parent.put("isExistsChild", "1");
        return ok(new ArrayList<>(), "绑定成功");
    }

    /** 省级/地级 nodes a county user can be bound under: the user itself and the nodes below it */
    private Object qdNodes(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.table("users")) {
            if ((u == me || qdBelow(u, me.getString("userId"))) && "2".equals(u.getString("vipTypeFID"))
                    && ("3".equals(u.getString("vipTypeSID")) || "4".equals(u.getString("vipTypeSID")))) {
                out.add(qdChannel(u));
            }
        }
        return ok(page(out, r.arg(1), r.arg(2)));
    }

    /** county users bound right under a node: path {uid}/{size}/{page}/{node} */
    private Object qdCounties(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject node = store.first("users", "userId", r.arg(3));
        if (me == null || node == null || node != me && !qdBelow(node, me.getString("userId"))) {
            return fail("请选择地级或者省级");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : qdChildren(node.getString("userId"))) {
            if ("5".equals(u.getString("vipTypeSID"))) {
                out.add(qdChannel(u));
            }
        }
        return ok(page(out, r.arg(1), r.arg(2)));
    }

    /** a channel of the user (bound right under it), or null */
    private JSONObject qdMyChannel(JSONObject me, String channelUserId) {
        JSONObject c = store.first("users", "userId", channelUserId);
        return me != null && c != null && me.getString("userId").equals(c.getString("parentUserId")) ? c : null;
    }

    /** an authorisation row: the channel, the product and the price */
    private JSONObject qdAuthorization(JSONObject a) {
        JSONObject c = qdChannel(store.first("users", "userId", a.getString("channelUserId")));
        JSONObject p = store.first("products", "id", a.getString("productId"));
        JSONObject o = pick(p, "cymc", "spgg", "scqy", "dwsl");
        o.put("id", a.getString("id"));
        o.put("kxgxid", a.getString("channelUserId"));
        o.put("productInfoID", a.getString("productId"));
        o.put("spbh", a.getString("productId"));
        o.put("kX_JS_Price", a.getDoubleValue("price"));
        for (String k : new String[]{"vipTypeSName", "vipName", "provinceName", "cityName", "countyName"}) {
            o.put(k, c.getString(k));
        }
        return o;
    }

    /** the products of one channel of the user, with their prices: path {uid}/{QDID}/{size}/{page} */
    private Object qdAuthorizations(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (qdMyChannel(me, r.arg(1)) == null) {
            return fail("没有这个渠道");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.where("authorizations", a -> r.arg(1).equals(a.getString("channelUserId")))) {
            JSONObject o = qdAuthorization(a);
            o.put("id", a.getString("channelUserId"));
            o.put("kxState", a.getIntValue("kxState"));
            o.put("kxgx_KXGXID", a.getString("channelUserId"));
            o.put("sQ_kxgxpdtID", a.getString("id"));
            o.put("sQ_VipUserID", a.getString("parentUserId"));
            o.put("sQ_KXCreateDate", a.getString("createDate"));
            out.add(o);
        }
        return ok(page(out, r.arg(2), r.arg(3)));
    }

    /** products the user may pass on: all of them at the top, else those authorised to the user itself */
    private List<JSONObject> qdOwnProducts(JSONObject me) {
        if (me.getString("parentUserId") == null) {
            return store.table("products");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.where("authorizations", a -> me.getString("userId").equals(a.getString("channelUserId")))) {
            out.add(store.first("products", "id", a.getString("productId")));
        }
        return out;
    }

    private boolean qdAuthorized(String channelUserId, String productId) {
        return !store.where("authorizations", a -> channelUserId.equals(a.getString("channelUserId"))
                && productId.equals(a.getString("productId"))).isEmpty();
    }

    /** products not yet authorised to the channel: path {uid}/{QDID}/{KXGXID}/{size}/{page} */
    private Object qdProductsNotBound(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (qdMyChannel(me, r.arg(1)) == null) {
            return fail("没有这个渠道");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : qdOwnProducts(me)) {
            if (!qdAuthorized(r.arg(1), p.getString("id"))) {
                JSONObject o = pick(p, "id", "cymc", "spgg", "scqy");
                o.put("spbh", p.getString("id"));
                out.add(o);
            }
        }
        return ok(page(out, r.arg(3), r.arg(4)));
    }

    /** path {uid}/{QDID}/{KXGXID}/{productId}: the channel may buy the product (price 0 until set) */
    private Object qdAddAuthorization(Req r) {
        JSONObject me = qdUser(r.arg(0));
        String channel = r.arg(1), productId = r.arg(3);
        if (qdMyChannel(me, channel) == null) {
            return fail("没有这个渠道");
        }
        boolean own = false;
        for (JSONObject p : qdOwnProducts(me)) {
            own |= p.getString("id").equals(productId);
        }
        if (!own) {
            return fail("没有这个商品");
        }
        if (qdAuthorized(channel, productId)) {
            return fail("该商品已授权");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", store.newId("A"));
        a.put("parentUserId", me.getString("userId"));
        a.put("channelUserId", channel);
        a.put("productId", productId);
        a.put("price", 0);
        a.put("kxState", 1);
        a.put("createDate", qdNow());
        a.put("updateTime", a.getString("createDate"));
        store.insert("authorizations", a);
        return ok(new ArrayList<>(), "添加成功");
    }

    /** path {uid}/{authorisation id}/{price} */
    private Object qdChangePrice(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject a = store.first("authorizations", "id", r.arg(1));
        if (me == null || a == null || !me.getString("userId").equals(a.getString("parentUserId"))) {
            return fail("没有这个授权");
        }
        double price;
        try {
            price = Double.parseDouble(r.arg(2));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (!(price > 0) || Double.isInfinite(price)) {
            return fail("下级采购价格不能为0！");
        }
        a.put("price", price);
        a.put("updateTime", qdNow());
        return ok(new ArrayList<>(), "价格修改成功");
    }

    /** every authorisation the user has given: path {uid}/{size}/{page}/-1/-1/-1/-1 */
    private Object qdAuthorizationList(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.where("authorizations", a -> me.getString("userId").equals(a.getString("parentUserId")))) {
            out.add(qdAuthorization(a));
        }
        return ok(page(out, r.arg(1), r.arg(2)));
    }

    /** path {uid}/{authorisation id}/{channel} */
    private Object qdAuthorizationDetail(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject a = store.first("authorizations", "id", r.arg(1));
        if (me == null || a == null || !me.getString("userId").equals(a.getString("parentUserId"))
                || !r.arg(2).equals(a.getString("channelUserId"))) {
            return fail("没有这个授权");
        }
        return ok(java.util.Collections.singletonList(qdAuthorization(a)));
    }

    // ---- 控销管理: 渠道统计, 渠道采购关系, 审批医药公司 / 授权价格 / 渠道采购订单 ----
    // A channel's purchase binding lives on its users record: purchaseUserId (the supplier: the user above it or a
    // pharma company, vipTypeFID 1), purchaseTime, purchaseState ("1" a pharma company awaiting approval by a user
    // above the channel, "2" approved, "" a channel supplier, which needs none).
    // A price set on an authorisation (SubmitChangePrice) awaits approval by the user above the granting user until
    // AgreeVerifyChannelPrice copies it into verifiedPrice.
    // Channel purchase orders: orders in state "0" whose buyer is a channel right below the user, or a terminal bound
    // (terminalBindings) to such a channel; approving moves them to "10" (待付款).

    /** users of one level anywhere below the user: path {uid}/{size}/{page}/{keyword or -1}/{sid} */
    private Object kxStatistics(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        String key = "-1".equals(r.arg(3)) ? "" : r.arg(3);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.where("users", u -> "2".equals(u.getString("vipTypeFID"))
                && r.arg(4).equals(u.getString("vipTypeSID")) && qdBelow(u, me.getString("userId")))) {
            if (String.valueOf(u.getString("vipName")).contains(key)) {
                out.add(qdChannel(u));
            }
        }
        return ok(page(out, r.arg(1), r.arg(2)));
    }

    private JSONObject kxSupplierRow(JSONObject s) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.getString("userId"));
        o.put("vipTypeSName", "1".equals(s.getString("vipTypeFID")) ? "医药公司" : qdChannel(s).getString("vipTypeSName"));
        o.put("vipName", s.getString("vipName"));
        return o;
    }

    /** the user's channels with their supplier: path {uid} (list) or {uid}/{channel} (detail) */
    private Object kxPurchaseBindings(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> channels = r.n() == 1 ? qdChildren(me.getString("userId"))
                : qdMyChannel(me, r.arg(1)) == null ? new ArrayList<>()
                : java.util.Collections.singletonList(qdMyChannel(me, r.arg(1)));
        if (channels.isEmpty() && r.n() == 2) {
            return fail("没有这个渠道");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : channels) {
            JSONObject v = qdChannel(c);
            JSONObject o = pick(v, "id", "vipTypeSName", "vipName");
            o.put("sybName", me.getString("vipName"));
            o.put("sybGroupName", v.getString("cityName") + "组");
            JSONObject s = store.first("users", "userId", c.getString("purchaseUserId"));
            o.put("supplyVipTypeSName", s == null ? "" : kxSupplierRow(s).getString("vipTypeSName"));
            o.put("supplyVipName", s == null ? "" : s.getString("vipName"));
            o.put("updateTime", s == null ? "" : c.getString("purchaseTime"));
            out.add(o);
        }
        return ok(out);
    }

    /** who a channel of the user may buy from: the user itself and the pharma companies */
    private List<JSONObject> kxSuppliers(JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        out.add(me);
        out.addAll(store.where("users", u -> "1".equals(u.getString("vipTypeFID"))));
        return out;
    }

    /** path {uid}/{channel}/{keyword or -1} */
    private Object kxSupplierChoices(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (qdMyChannel(me, r.arg(1)) == null) {
            return fail("没有这个渠道");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : kxSuppliers(me)) {
            if ("-1".equals(r.arg(2)) || s.getString("vipName").contains(r.arg(2))) {
                out.add(kxSupplierRow(s));
            }
        }
        return ok(out);
    }

    /** path {uid}/{supplier}/{channel}: a pharma company waits for approval by a user above the channel */
    private Object kxSetSupplier(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject c = qdMyChannel(me, r.arg(2));
        if (c == null) {
            return fail("没有这个渠道");
        }
        JSONObject s = null;
        for (JSONObject x : kxSuppliers(me)) {
            s = x.getString("userId").equals(r.arg(1)) ? x : s;
        }
        if (s == null) {
            return fail("没有这个供货单位");
        }
        c.put("purchaseUserId", s.getString("userId"));
        c.put("purchaseTime", qdNow());
        c.put("purchaseState", "1".equals(s.getString("vipTypeFID")) ? "1" : "");
        return ok(new ArrayList<>(), "设置成功");
    }

    /** pharma-company bindings of the channels below the user, pending and approved: path {uid}/-1/-1/-1 */
    private Object kxCompanyBindings(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.where("users", u -> ("1".equals(u.getString("purchaseState")) || "2".equals(u.getString("purchaseState")))
                && qdBelow(u, me.getString("userId")))) {
            JSONObject o = pick(qdChannel(c), "id", "vipTypeSName", "provinceName", "cityName", "countyName", "vipName");
            o.put("purchaseVipName", store.first("users", "userId", c.getString("purchaseUserId")).getString("vipName"));
            o.put("applyState", c.getString("purchaseState"));
            out.add(o);
        }
        return ok(out);
    }

    /** path {uid}/{channel} */
    private Object kxAgreeCompany(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject c = store.first("users", "userId", r.arg(1));
        if (me == null || c == null || !qdBelow(c, me.getString("userId")) || !"1".equals(c.getString("purchaseState"))) {
            return fail("没有待审批的申请");
        }
        c.put("purchaseState", "2");
        c.put("isBindMedicineCompany", "1");
        return ok(new ArrayList<>(), "审批成功");
    }

    private static boolean kxPricePending(JSONObject a) {
        return a.getDoubleValue("price") > 0
                && (a.get("verifiedPrice") == null || a.getDoubleValue("verifiedPrice") != a.getDoubleValue("price"));
    }

    /** the prices set by the channels right below the user for their own channels: path {uid}/-1/-1 */
    private Object kxPriceRequests(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.where("authorizations", a -> a.getDoubleValue("price") > 0
                && qdMyChannel(me, a.getString("parentUserId")) != null)) {
            JSONObject g = qdChannel(store.first("users", "userId", a.getString("parentUserId")));
            JSONObject s = qdChannel(store.first("users", "userId", a.getString("channelUserId")));
            JSONObject p = store.first("products", "id", a.getString("productId"));
            JSONObject o = pick(p, "cymc", "spgg", "scqy");
            o.put("id", a.getString("id"));
            o.put("productID", p.getString("id"));
            o.put("spbh", p.getString("id"));
            o.put("g_ID", g.getString("id"));
            o.put("g_VipName", g.getString("vipName"));
            o.put("g_VipTypeSID", g.getString("vipTypeSID"));
            o.put("g_KX_JS_Price", a.getDoubleValue("price"));
            o.put("g_KXPrice", p.getDoubleValue("kX_JS_Price"));
            o.put("g_KXState", kxPricePending(a) ? "0" : "1");
            o.put("s_ParentID", g.getString("id"));
            o.put("s_ID", s.getString("id"));
            o.put("s_VipName", s.getString("vipName"));
            o.put("s_VipTypeSID", s.getString("vipTypeSID"));
            o.put("s_QDName", s.getString("vipTypeSName"));
            for (String k : new String[]{"ProvinceName", "CityName", "CountyName"}) {
                o.put("s_" + k, s.getString(Character.toLowerCase(k.charAt(0)) + k.substring(1)));
            }
            out.add(o);
        }
        return ok(out);
    }

    /** path {uid}/{authorisation id} */
    private Object kxAgreePrice(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject a = store.first("authorizations", "id", r.arg(1));
        if (a == null || qdMyChannel(me, a.getString("parentUserId")) == null) {
            return fail("没有这个价格申请");
        }
        if (!kxPricePending(a)) {
            return fail("该价格已审批");
        }
        a.put("verifiedPrice", a.getDoubleValue("price"));
        a.put("verifyTime", qdNow());
        return ok(new ArrayList<>(), "审批成功");
    }

    /** whether the order was placed by a channel right below the user, or by a terminal of such a channel */
    private boolean kxMyOrder(JSONObject me, JSONObject o) {
        if (me == null || o == null) {
            return false;
        }
        if (qdMyChannel(me, o.getString("userId")) != null) {
            return true;
        }
        for (JSONObject b : store.where("terminalBindings", b -> o.getString("userId").equals(b.getString("terminalId")))) {
            if (qdMyChannel(me, b.getString("userId")) != null) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject kxOrderRow(JSONObject o) {
        JSONObject d = new JSONObject(true);
        d.put("id", o.getString("id"));
        d.put("number", o.getString("order_No"));
        String state = o.getString("state");
        d.put("shzt", "0".equals(state) ? "待审批" : "-1".equals(state) ? "已取消" : "已审批");
        d.put("yfje", o.getDoubleValue("amount"));
        d.put("createdate", o.getString("createDate"));
        d.put("sellname", o.getString("sellerName"));
        d.put("buyname", o.getString("buyerName"));
        List<JSONObject> lines = new ArrayList<>();
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x, m = new JSONObject(true);
            m.put("id", o.getString("id"));
            m.put("detailsid", l.getString("id"));
            m.put("productid", l.getString("productId"));
            m.put("cymc", l.getString("productName"));
            m.put("spgg", l.getString("spec"));
            m.put("scqy", l.getString("production"));
            m.put("count", String.valueOf(l.getIntValue("count")));
            m.put("price", String.format("%.2f", l.getDoubleValue("price")));
            lines.add(m);
        }
        d.put("controlmanagelist", lines);
        return d;
    }

    /** channel purchase orders awaiting the user's approval, newest first: path {uid}/{size}/{page} */
    private Object kxOrders(Req r) {
        JSONObject me = qdUser(r.arg(0));
        if (me == null) {
            return fail(QD_NO_USER);
        }
        List<JSONObject> orders = store.where("orders", o -> "0".equals(o.getString("state")) && kxMyOrder(me, o));
        orders.sort((a, b) -> String.valueOf(b.getString("createDate")).compareTo(String.valueOf(a.getString("createDate"))));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            out.add(kxOrderRow(o));
        }
        return ok(page(out, r.arg(1), r.arg(2)));
    }

    /** path {uid}/{order id} */
    private Object kxOrderDetail(Req r) {
        JSONObject o = store.first("orders", "id", r.arg(1));
        if (!kxMyOrder(qdUser(r.arg(0)), o)) {
            return fail("订单不存在");
        }
        return ok(java.util.Collections.singletonList(kxOrderRow(o)));
    }

    /** path {uid}/{order id}: 待审批 ("0") becomes 待付款 ("10") */
    private Object kxAgreeOrder(Req r) {
        JSONObject me = qdUser(r.arg(0));
        JSONObject o = store.first("orders", "id", r.arg(1));
        if (!kxMyOrder(me, o)) {
            return fail("订单不存在");
        }
        if (!"0".equals(o.getString("state"))) {
            return fail("该订单已审批");
        }
        o.put("state", "10");
        o.put("verifyUserId", me.getString("userId"));
        o.put("verifyDate", qdNow());
        return ok(new ArrayList<>(), "审批成功");
    }
}
