/* Part of the backend stand-in (see StandInServer): the /user family (accounts, sign-in, company data). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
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
            case "GET CheckBindPfQYOrXSGS 1":
                return cgBuyerUnitList(r);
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
            case "POST PostFirstRegister 0":
                return firstRegister(r);
            case "POST PostSecondRegister 0":
                return secondRegister(r);
            case "POST SavePostThreeRegister 0":
                return thirdRegister(r);
            case "POST PostPassWord 0":
                return changePassword(r);
            case "GET GetQRBG 1":
            case "GET GetQRBG 2":
                return changeRequestForm(r);
            case "POST PostQRBG 0":
                return changeRequest(r);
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

    // ---- 我的: company data, member companies, addresses, contact, authorised products ----

    private static String str(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.getString(k) != null && !o.getString(k).isEmpty()) {
                return o.getString(k);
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

    /** GET {uid}/{id}/GetAuthorizedModel (CgqxListDetailsActivity; the path name is chosen here): one authorised product */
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

    // ---- start and registration: three registration steps, password change ----

    /** PostFirstRegister: creates the account (step 2 pending: vipTypeFID/SID "-1"); replies with the company types */
    private Object firstRegister(Req r) {
        String name = r.p("loginName").trim(), pass = r.p("passWord");
        String refused = !name.matches("[0-9a-zA-Z_]{4,12}") ? "用户名须为4-12位字母、数字或_"
                : pass.length() < 6 || pass.length() > 16 ? "密码必须为6-16位字符!"
                : !pass.equals(r.p("passWordToo")) ? "两次输入的密码不一致！"
                : !r.p("tel").matches("1[3-9]\\d{9}") ? "请输入正确手机号码"
                : store.first("users", "loginName", name) != null ? "该用户名已被注册" : null;
        if (refused != null) {
            return fail(refused);
        }
        JSONObject u = new JSONObject(true);
        String userId = store.newId("U");
        u.put("id", userId);
        u.put("userId", userId);
        u.put("loginName", name);
        u.put("passWord", pass);
        u.put("tel", r.p("tel"));
        for (String k : new String[]{"vipName", "address"}) {
            u.put(k, "");
        }
        u.put("vipTypeFID", "-1");
        u.put("vipTypeSID", "-1");
        u.put("isBindMedicineCompany", "0");
        u.put("isExistsChild", "0");
        store.insert("users", u);
        return ok(store.table("vipTypes"), "注册成功");
    }

    /** true when province, city and county ids are one path of the seed's regions */
    private boolean regionPath(String p, String c, String k) {
        for (JSONObject pr : store.table("regions")) {
            for (JSONObject ci : pr.getJSONArray("cityList").toJavaList(JSONObject.class)) {
                for (JSONObject co : ci.getJSONArray("countyList").toJavaList(JSONObject.class)) {
                    if (pr.getString("id").equals(p) && ci.getString("id").equals(c) && co.getString("id").equals(k)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** PostSecondRegister: company data of an account created by step 1; the chosen type, step 3 pending (SID "0") */
    private Object secondRegister(Req r) {
        JSONObject u = store.first("users", "loginName", r.p("loginName"));
        JSONObject type = store.first("vipTypes", "vipTypeFID", r.p("vipTypeFID"));
        List<String> scope = new ArrayList<>(), allowed = new ArrayList<>();
        try {
            scope = JSON.parseArray(r.p("jyfw"), String.class);
        } catch (RuntimeException e) {
            scope = null;
        }
        if (type != null) {
            for (JSONObject j : type.getJSONArray("viptypejyfw").toJavaList(JSONObject.class)) {
                allowed.add(j.getString("vipjyfwid"));
            }
        }
        String refused = u == null ? "账号不存在"
                : !"-1".equals(u.getString("vipTypeFID")) ? "该账号已填写企业信息"
                : type == null ? "请选择企业类型"
                : r.p("vipName").trim().isEmpty() ? "请输入企业名称"
                : r.p("yyzhh").trim().isEmpty() ? "请输入营业执照号"
                : scope == null || scope.isEmpty() || !allowed.containsAll(scope) ? "请选择经营类型"
                : !regionPath(r.p("porvinceID"), r.p("cityID"), r.p("countyID")) ? "请选择地区"
                : r.p("linkPersonName").trim().isEmpty() ? "请输入联系人姓名"
                : r.p("linkPersonFixedTel").trim().isEmpty() ? "请输入固定电话"
                : !r.p("vipAddress").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") ? "请输入正确的电子邮箱" : null;
        if (refused != null) {
            return fail(refused);
        }
        u.put("vipName", r.p("vipName").trim());
        u.put("yyzhh", r.p("yyzhh").trim());
        u.put("provinceID", r.p("porvinceID"));
        u.put("cityID", r.p("cityID"));
        u.put("countyID", r.p("countyID"));
        u.put("linkPersonName", r.p("linkPersonName").trim());
        u.put("linkPersonFixedTel", r.p("linkPersonFixedTel").trim());
        u.put("email", r.p("vipAddress"));
        u.put("jyfw", JSON.toJSONString(scope));
        u.put("vipTypeFID", type.getString("vipTypeFID"));
        u.put("vipTypeSID", "0");
        return ok(pick(u, "vipTypeFID", "vipTypeSID"), "企业信息已保存");
    }

    private static final String[] BANK_FIELDS = {"khyhName", "khyhCardNumber", "nsrsbh", "fpxe", "zyfpxe"};

    /**
     * SavePostThreeRegister: 首营资质 (bank, tax and invoice data) of an account at step 3; it can then sign in.
     * 医药公司 and 控销渠道 must have a bank account. A new channel waits for its level (SID "-1"), others get SID "1".
     */
    private Object thirdRegister(Req r) {
        JSONObject u = store.first("users", "loginName", r.p("loginName"));
        boolean bank = "1".equals(r.p("is_active"));
        String refused = u == null ? "账号不存在"
                : !"0".equals(u.getString("vipTypeSID")) ? "该账号不在提交资质的步骤"
                : !bank && ("1".equals(u.getString("vipTypeFID")) || "2".equals(u.getString("vipTypeFID"))) ? "该企业类型必须有开户"
                : !r.p("hfp").matches("0|1|0,1") ? "请选择可开发票类型" : null;
        String[] need = {"fR_Name", "zcdz", "ckAddress", "fplxr", "fplxrdh", "fpdz"};
        for (String k : bank ? concat(need, BANK_FIELDS) : need) {
            refused = refused == null && r.p(k).trim().isEmpty() ? "请填写完整的资质信息" : refused;
        }
        if (refused != null) {
            return fail(refused);
        }
        for (String k : concat(need, BANK_FIELDS)) {
            u.put(k, bank || Arrays.asList(need).contains(k) ? r.p(k).trim() : "");
        }
        u.put("is_active", bank ? "1" : "0");
        u.put("khyhUserName", bank ? u.getString("vipName") : "");
        u.put("hfp", r.p("hfp"));
        u.put("address", r.p("zcdz").trim());
        u.put("vipTypeSID", "2".equals(u.getString("vipTypeFID")) ? "-1" : "1");
        return ok("", "资质提交成功，请登录");
    }

    private static String[] concat(String[] a, String[] b) {
        List<String> l = new ArrayList<>(Arrays.asList(a));
        l.addAll(Arrays.asList(b));
        return l.toArray(new String[0]);
    }

    /** PostPassWord: the old password must match; the new one 6-16 characters */
    private Object changePassword(Req r) {
        JSONObject u = user(r.p("userId"));
        String np = r.p("newPassword");
        String refused = u == null || !u.getString("loginName").equals(r.p("loginName")) ? "用户不存在"
                : !u.getString("passWord").equals(r.p("passWord")) ? "原密码错误"
                : np.length() < 6 || np.length() > 16 ? "新密码必须为6-16位字符" : null;
        if (refused != null) {
            return fail(refused);
        }
        u.put("passWord", np);
        return ok("", "密码修改成功");
    }

    // ---- 购货单位: the companies a 省级/地级/县级 user buys for (those it is bound to, as 我的医药公司) ----

    List<JSONObject> cgBuyerUnits(String userId) {
        return boundCompanies(user(userId));
    }

    /** GET {u}/CheckBindPfQYOrXSGS: [{buyPFQYID, buyPFQYName}] */
    private Object cgBuyerUnitList(Req r) {
        if (user(r.arg(0)) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : cgBuyerUnits(r.arg(0))) {
            JSONObject o = new JSONObject(true);
            o.put("buyPFQYID", c.getString("userId"));
            o.put("buyPFQYName", c.getString("vipName"));
            rows.add(o);
        }
        return ok(rows);
    }

    // ---- 申请变更: qualification change requests ----

    /** the licence titles a company type must hold (vipTypes.zizhi) */
    private List<String> requiredLicences(String vipTypeFID) {
        JSONObject t = store.first("vipTypes", "vipTypeFID", vipTypeFID);
        return t == null || t.get("zizhi") == null ? new ArrayList<>() : t.getJSONArray("zizhi").toJavaList(String.class);
    }

    private static JSONObject licenceRow(JSONObject u, JSONObject z, String title) {
        JSONObject o = pick(z, "id", "url", "cardNumber", "expireTime");
        o.put("vipUserID", u.getString("userId"));
        o.put("ziZhiID", "");
        o.put("title", title);
        o.put("isLongTime", "长期".equals(z.getString("expireTime")) ? "1" : "0");
        o.put("selected", false);
        return o;
    }

    /**
     * GET {uid}/GetQRBG: the company types (jylxlist, with ck "1" those that the last change request chose, else the user's own) and the licence rows to change (the
     * user's licences, then empty rows for those its type needs and it lacks); GET {uid}/{ids}/GetQRBG ("1,3,"): the
     * rows that the chosen types need.
     */
    private Object changeRequestForm(Req r) {
        JSONObject u = user(r.arg(0));
        if (u == null) {
            return fail("用户不存在");
        }
        List<String> own = Arrays.asList(str(u, "jylx", "vipTypeFID").split(","));
        List<JSONObject> types = new ArrayList<>();
        for (JSONObject t : store.table("vipTypes")) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("vipTypeFID"));
            o.put("ck", own.contains(t.getString("vipTypeFID")) ? "1" : "0");
            o.put("text", t.getString("vipTypeFName"));
            types.add(o);
        }
        List<String> titles = new ArrayList<>();
        for (String id : (r.n() == 2 ? r.arg(1) : String.join(",", own)).split(",")) {
            for (String t : requiredLicences(id.trim())) {
                if (!titles.contains(t)) {
                    titles.add(t);
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject z : store.where("licences", z -> u.getString("userId").equals(z.getString("userId")))) {
            if (r.n() == 1 || titles.contains(z.getString("title"))) {
                rows.add(licenceRow(u, z, z.getString("title")));
                titles.remove(z.getString("title"));
            }
        }
        for (String t : titles) {
            rows.add(licenceRow(u, new JSONObject(), t));
        }
        JSONObject d = new JSONObject(true);
        d.put("jylxlist", types);
        d.put("zizhilist", rows);
        List<JSONObject> data = new ArrayList<>();
        data.add(d);
        return ok(data);
    }

    private static final String[] CHANGE_FIELDS = {"vipName", "yyzhh", "zcdz", "ckAddress", "linkPersonFixedTel", "fR_Name",
            "linkPersonName", "tel", "cityID", "countyID", "khyhName", "khyhUserName", "khyhCardNumber", "nsrsbh", "is_active",
            "fpxe", "zyfpxe", "fplxr", "fplxrdh", "fpdz"};

    /**
     * POST PostQRBG: checks the required data, stores the request (table changeRequests) with its new licence images
     * (base64 urlbase64, served under their new url), and applies it to the account and its licences at once, as the
     * stand-in has no reviewer.
     */
    private Object changeRequest(Req r) {
        JSONObject u = user(r.p("userid"));
        String refused = u == null ? "用户不存在"
                : r.p("vipName").trim().isEmpty() ? "请填写企业名称"
                : regionName(r.p("porvinceID")).isEmpty() || regionName(r.p("cityID")).isEmpty()
                        || regionName(r.p("countyID")).isEmpty() ? "请选择所在地区"
                : r.p("linkPersonName").trim().isEmpty() ? "请填写联系人"
                : !r.p("tel").matches("1[3-9]\\d{9}") ? "请填写正确的联系电话" : null;
        if (refused != null) {
            return fail(refused);
        }
        JSONObject req = new JSONObject(true);
        req.putAll(r.form);
        req.remove("zizhiList");
        req.put("userId", u.getString("userId"));
        req.put("state", "待审核");
        req.put("createDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store.insert("changeRequests", req);
        List<JSONObject> zizhi = new ArrayList<>();
        for (JSONObject row : r.p("zizhiList").isEmpty() ? new ArrayList<JSONObject>() : JSON.parseArray(r.p("zizhiList"), JSONObject.class)) {
            String url = str(row, "url");
            if (!str(row, "urlbase64").isEmpty()) {
                url = "/upload/zizhi/" + store.newId(req.getString("id") + "_") + ".jpg";
                store.images.put(url, java.util.Base64.getMimeDecoder().decode(str(row, "urlbase64")));
            }
            JSONObject z = store.first("licences", "id", str(row, "id"));
            if (z == null || !u.getString("userId").equals(z.getString("userId"))) {
                if (url.isEmpty() && str(row, "cardNumber").isEmpty()) {
                    continue;   // an empty row the user did not fill in
                }
                z = new JSONObject(true);
                z.put("userId", u.getString("userId"));
                z.put("title", str(row, "title"));
                store.insert("licences", z);
            }
            if (!url.isEmpty()) {
                z.put("url", url);
            }
            z.put("cardNumber", str(row, "cardNumber"));
            z.put("expireTime", str(row, "expireTime"));
            zizhi.add(pick(z, "id", "title", "url", "cardNumber", "expireTime"));
        }
        req.put("zizhi", zizhi);
        for (String k : CHANGE_FIELDS) {
            u.put(k, r.p(k));
        }
        u.put("provinceID", r.p("porvinceID"));
        u.put("invoiceTypes", r.p("hfp"));
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (JSONObject t : store.table("vipTypes")) {
            if (Arrays.asList(r.p("hjy").split(",")).contains(t.getString("vipTypeFID"))) {
                ids.add(t.getString("vipTypeFID"));
                names.add(t.getString("vipTypeFName"));
            }
        }
        if (!ids.isEmpty()) {
            u.put("jylx", String.join(",", ids));   // the business types chosen (hjy), marked ck "1" by GetQRBG
            u.put("corpBusinessScope", String.join("、", names));
        }
        return ok("", "已提交变更申请");
    }
}
