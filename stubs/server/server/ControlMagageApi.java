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

    /** region name of a province, city or county id (from the regions table) */
    private String qdRegion(String id) {
        for (JSONObject p : store.table("regions")) {
            if (p.getString("id").equals(id)) {
                return p.getString("name");
            }
            for (Object c : p.getJSONArray("cityList")) {
                JSONObject city = (JSONObject) c;
                if (city.getString("id").equals(id)) {
                    return city.getString("name");
                }
                for (Object t : city.getJSONArray("countyList")) {
                    if (((JSONObject) t).getString("id").equals(id)) {
                        return ((JSONObject) t).getString("name");
                    }
                }
            }
        }
        return "";
    }

    /** the channel view of a user, with every key the channel screens read */
    private JSONObject qdChannel(JSONObject u) {
        JSONObject o = pick(u, "loginName", "vipName", "vipTypeSID", "provinceID", "cityID", "countyID",
                "linkPersonName", "tel", "cardNumber", "registerTime", "updateTime");
        String sid = u.getString("vipTypeSID");
        o.put("id", u.getString("userId"));
        o.put("kxgxid", u.getString("userId"));
        o.put("vipTypeSName", "3".equals(sid) ? "省级" : "4".equals(sid) ? "地级" : "5".equals(sid) ? "县级" : "");
        o.put("provinceName", qdRegion(o.getString("provinceID")));
        o.put("cityName", qdRegion(o.getString("cityID")));
        o.put("countyName", qdRegion(o.getString("countyID")));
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
}
