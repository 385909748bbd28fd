/* Part of the backend stand-in (see StandInServer): the /user family (accounts, sign-in, company data). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class UserApi extends Api {

    UserApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "POST login 0":
                return login(r);
            case "GET UserInfo 1":
            case "GET GetVipUserInfo 2":
                return accountData(r, "user");
            case "GET fapiaoInfo 1":
            case "GET GetVipInfofapiao 2":
                return accountData(r, "fapiao");
            case "GET zizhiInfo 1":
            case "GET GetVipInfozizhi 2":
                return accountData(r, "zizhi");
            case "GET GetBindPfQYOrXSGS 1":
                return boundCompanyList(r);
            case "GET GetUserReceiptList 3":
            case "GET GetUserInvoiceReceiptList 3":
                return addressList(r);
            case "GET GetUserReceipt 2":
            case "GET GetUserInvoiceReceipt 2":
                return addressDetail(r);
            case "POST AddReceiptAddress 0":
            case "POST AddInvoiceReceiptAddress 0":
            case "POST UpdateReceiptAddress 0":
            case "POST UpdateInvoiceReceiptAddress 0":
                return saveAddress(r);
            case "POST ReceiptAddressDefault 2":
            case "POST InvoiceReceiptAddressDefault 2":
                return defaultAddress(r);
            case "POST DeleteReceiptAddress 2":
            case "POST DeleteInvoiceReceiptAddress 2":
                return deleteAddress(r);
            case "GET GetUserAreasList 0":
                return ok(store.table("regions"));
            case "GET GetMyUserInfo 1":
                return myUserInfo(r);
            case "GET UpdateMyUserInfo 3":
                return updateMyUserInfo(r);
            case "GET GetAuthorizedList 3":
                return authorizedList(r);
            case "GET GetAuthorizedModel 2":
                return authorizedModel(r);
            default:
                return null;
        }
    }

    /** the account of a path's user id, or null */
    JSONObject user(String userId) {
        return store.first("users", "userId", userId);
    }

    private Object login(Req r) {
        JSONObject u = store.first("users", "loginName", r.p("loginName"));
        if (u == null || !u.getString("passWord").equals(r.p("passWord"))) {
            return fail("用户名或密码错误");
        }
        JSONObject data = pick(u, "id", "userId", "loginName", "vipName", "address", "vipTypeFID", "vipTypeSID",
                "isBindMedicineCompany", "isExistsChild");
        if ("-1".equals(u.getString("vipTypeFID"))) {
            // registration step 2 pending: the company types to choose from
            data.put("data", store.table("vipTypes"));
        }
        return ok(data, "登录成功");
    }

    // ---- 我的 (h9): company data, member companies, addresses, contact, authorised products ----

    private static String str(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.getString(k) != null && !o.getString(k).isEmpty()) {
                return o.getString(k);
            }
        }
        return "";
    }

    /** name of a province, city or county id of the seed's regions ("" when unknown) */
    private String regionName(String id) {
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

    /** 首营信息 (UserInfo / GetVipUserInfo) of an account */
    private JSONObject companyInfo(JSONObject u) {
        JSONObject o = pick(u, "vipName", "yyzhh", "zcdz", "ckAddress", "linkPersonName", "linkPersonFixedTel", "fR_Name",
                "tel", "loginName", "cityID", "countyID", "corpBusinessScope");
        String pid = str(u, "provinceID", "porvinceID");
        o.put("porvinceID", pid);
        o.put("provinceName", regionName(pid));
        o.put("cityName", regionName(o.getString("cityID")));
        o.put("countyName", regionName(o.getString("countyID")));
        o.put("porvince", o.getString("provinceName") + o.getString("cityName") + o.getString("countyName"));
        JSONObject type = store.first("vipTypes", "vipTypeFID", u.getString("vipTypeFID"));
        o.put("vipTypeFName", type == null ? "" : type.getString("vipTypeFName"));
        if (o.getString("corpBusinessScope").isEmpty() && type != null && u.get("jyfw") != null) {
            // registration step 2 sends the chosen business types as ids
            List<String> ids = JSON.parseArray(u.get("jyfw").toString(), String.class), names = new ArrayList<>();
            for (JSONObject j : type.getJSONArray("viptypejyfw").toJavaList(JSONObject.class)) {
                if (ids.contains(j.getString("vipjyfwid"))) {
                    names.add(j.getString("vipjyfwname"));
                }
            }
            o.put("corpBusinessScope", String.join("、", names));
        }
        return o;
    }

    private static JSONObject invoiceInfo(JSONObject u) {
        return pick(u, "vipName", "khyhName", "khyhUserName", "khyhCardNumber", "nsrsbh", "is_active", "fpxe", "zyfpxe",
                "fplxr", "fplxrdh", "fpdz");
    }

    private Object licences(JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject z : store.where("licences", z -> u.getString("userId").equals(z.getString("userId")))) {
            rows.add(pick(z, "id", "title", "url", "cardNumber", "expireTime"));
        }
        return ok(rows);
    }

    /** 我的医药公司: the pharmaceutical companies (type 1) of the user's province, for a user bound to them */
    private List<JSONObject> boundCompanies(JSONObject u) {
        if (u == null || !"1".equals(u.getString("isBindMedicineCompany"))) {
            return new ArrayList<>();
        }
        return store.where("users", c -> "1".equals(c.getString("vipTypeFID")) && !c.getString("userId").equals(u.getString("userId"))
                && str(c, "provinceID", "porvinceID").equals(str(u, "provinceID", "porvinceID")));
    }

    private Object boundCompanyList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : boundCompanies(user(r.arg(0)))) {
            JSONObject o = companyInfo(c);
            JSONObject row = pick(c, "id", "yyzhh");
            row.put("rownum", rows.size() + 1);
            row.put("vipuserid", c.getString("userId"));
            row.put("vipname", c.getString("vipName"));
            row.put("provincename", o.getString("provinceName"));
            row.put("cityname", o.getString("cityName"));
            row.put("countyname", o.getString("countyName"));
            rows.add(row);
        }
        return ok(rows);
    }

    /** company, invoice ("fapiao") or licence ("zizhi") data of the user itself (n 1) or of one of its companies (n 2) */
    private Object accountData(Req r, String what) {
        JSONObject u = user(r.arg(0));
        if (u != null && r.n() == 2) {
            JSONObject member = null;
            for (JSONObject c : boundCompanies(u)) {
                member = c.getString("userId").equals(r.arg(1)) ? c : member;
            }
            u = member;
        }
        if (u == null) {
            return fail(r.n() == 2 ? "不是您的医药公司" : "用户不存在");
        }
        return "zizhi".equals(what) ? licences(u) : ok("fapiao".equals(what) ? invoiceInfo(u) : companyInfo(u));
    }

    private static String addressKind(String action) {
        return action.contains("Invoice") ? "invoice" : "receipt";
    }

    private List<JSONObject> addresses(String userId, String kind) {
        return store.where("addresses", a -> userId.equals(a.getString("userId")) && kind.equals(a.getString("kind")));
    }

    /** the address {id} of the path's user (segments uid, id) of the action's kind, or null */
    private JSONObject address(Req r, String id) {
        JSONObject a = store.first("addresses", "id", id);
        return a != null && r.arg(0).equals(a.getString("userId")) && addressKind(r.action).equals(a.getString("kind")) ? a : null;
    }

    private Object addressList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : addresses(r.arg(0), addressKind(r.action))) {
            JSONObject o = pick(a, "id", "name", "address", "mobile", "phone", "email", "isDefault");
            o.put("porvinceName", str(a, "porvinceName") + str(a, "cityName") + str(a, "areaName"));
            rows.add("1".equals(a.getString("isDefault")) ? 0 : rows.size(), o);
        }
        return ok(page(rows, r.arg(1), r.arg(2)));
    }

    private Object addressDetail(Req r) {
        JSONObject a = address(r, r.arg(1));
        return a == null ? fail("地址不存在") : ok(pick(a, "title", "porvinceID", "porvinceName", "cityID", "cityName", "areaID", "areaName"));
    }

    private static final String[] ADDRESS_FIELDS = {"title", "name", "porvinceID", "porvinceName", "cityID", "cityName",
            "areaID", "areaName", "address", "mobile", "phone", "email"};

    /** Add/Update(Invoice)ReceiptAddress: name, address and mobile are required, and a receipt address needs its region */
    private Object saveAddress(Req r) {
        String kind = addressKind(r.action), userId = r.p("userId");
        boolean receipt = "receipt".equals(kind);
        String refused = user(userId) == null ? "用户不存在"
                : r.p("name").trim().isEmpty() ? (receipt ? "请输入收货人姓名" : "请填写发票收件人")
                : receipt && (regionName(r.p("porvinceID")).isEmpty() || regionName(r.p("cityID")).isEmpty()
                        || regionName(r.p("areaID")).isEmpty()) ? "请选择所在地区"
                : r.p("address").trim().isEmpty() ? (receipt ? "请输入详细地址" : "请填写发票收件地址")
                : !r.p("mobile").matches("1[3-9]\\d{9}") ? "请输入合法的手机号码" : null;
        if (refused != null) {
            return fail(refused);
        }
        JSONObject a;
        if (r.action.startsWith("Update")) {
            a = store.first("addresses", "id", r.p("id"));
            if (a == null || !userId.equals(a.getString("userId")) || !kind.equals(a.getString("kind"))) {
                return fail("地址不存在");
            }
        } else {
            a = new JSONObject(true);
            a.put("userId", userId);
            a.put("kind", kind);
            a.put("isDefault", addresses(userId, kind).isEmpty() ? "1" : "0");
        }
        for (String k : ADDRESS_FIELDS) {
            a.put(k, r.p(k));
        }
        if (!a.containsKey("id")) {
            store.insert("addresses", a);
        }
        return ok("", "保存成功");
    }

    /** one default address per user and kind */
    private Object defaultAddress(Req r) {
        JSONObject a = address(r, r.arg(1));
        if (a == null) {
            return fail("地址不存在");
        }
        for (JSONObject o : addresses(r.arg(0), addressKind(r.action))) {
            o.put("isDefault", o == a ? "1" : "0");
        }
        return ok("", "修改成功");
    }

    private Object deleteAddress(Req r) {
        JSONObject a = address(r, r.arg(1));
        if (a == null) {
            return fail("地址不存在");
        }
        store.delete("addresses", a);
        List<JSONObject> rest = addresses(r.arg(0), addressKind(r.action));
        if ("1".equals(a.getString("isDefault")) && !rest.isEmpty()) {
            rest.get(0).put("isDefault", "1");
        }
        return ok("", "删除成功");
    }

    private Object myUserInfo(Req r) {
        JSONObject u = user(r.arg(0));
        return u == null ? fail("用户不存在") : ok(pick(u, "vipName", "yyzhh", "address", "loginName", "linkPersonName", "tel"));
    }

    /** GET {uid}/{linkPersonName}/{tel}/UpdateMyUserInfo; the user gets a message about the change */
    private Object updateMyUserInfo(Req r) {
        JSONObject u = user(r.arg(0));
        String name = r.arg(1).trim(), tel = r.arg(2).trim();
        if (u == null || name.isEmpty() || !tel.matches("1[3-9]\\d{9}")) {
            return fail(u == null ? "用户不存在" : name.isEmpty() ? "请填写联系人" : "请输入合法的手机号");
        }
        u.put("linkPersonName", name);
        u.put("tel", tel);
        UserMessageApi.send(store, u.getString("userId"), "用户信息已修改", "<p>联系人已改为" + name + "，联系电话" + tel + "。</p>");
        return ok("", "保存成功");
    }

    /** the user's enabled authorisations (table authorizations of ControlMagage: channelUserId may buy productId at price) */
    private List<JSONObject> authorizations(String userId) {
        return store.where("authorizations", a -> userId.equals(a.getString("channelUserId")) && !"0".equals(a.getString("kxState"))
                && store.first("products", "id", a.getString("productId")) != null);
    }

    private Object authorizedList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : authorizations(r.arg(0))) {
            JSONObject o = pick(store.first("products", "id", a.getString("productId")), "cymc", "spgg", "scqy");
            o.put("id", a.getString("id"));
            rows.add(o);
        }
        return ok(page(rows, r.arg(1), r.arg(2)));
    }

    /** GET {uid}/{id}/GetAuthorizedModel (CgqxListDetailsActivity; not named by the first commit): one authorised product */
    private Object authorizedModel(Req r) {
        for (JSONObject a : authorizations(r.arg(0))) {
            if (a.getString("id").equals(r.arg(1))) {
                JSONObject p = store.first("products", "id", a.getString("productId"));
                JSONObject o = pick(p, "cymc", "tymc", "spgg", "scqy", "pp", "jxmc", "pzwh", "dwmc", "dwsl", "seller", "spkc");
                double price = a.getDoubleValue("price");
                o.put("kX_JS_Price", price > 0 ? price : p.getDoubleValue("kX_JS_Price"));
                List<JSONObject> data = new ArrayList<>();
                data.add(o);
                return ok(data);
            }
        }
        return fail("没有该商品的采购权限");
    }
}
