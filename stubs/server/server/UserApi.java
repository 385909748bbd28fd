/* Part of the backend stand-in (see StandInServer): the /user family (accounts, sign-in, company data). */
package server;

import com.alibaba.fastjson.JSONObject;

class UserApi extends Api {

    UserApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            case "POST login 0":
                return login(r);
            default:
                return null;
        }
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
}
