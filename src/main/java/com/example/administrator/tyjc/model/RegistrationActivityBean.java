/*
 * Serializable record with two strings and a list of Viptypejyfw entries, laid out to match the
 * sample JSON in the comment before the class, where each array entry carries its own IDs and a
 * name.
 */
package com.example.administrator.tyjc.model;

import java.io.Serializable;
import java.util.List;

/*{
        "vipTypeFID": "4C4DAFB6BA4547639E990C651CC6555C",
        "vipTypeFName": "零售药店（新）",
        "viptypejyfw": [
        {
        "sS_ID": "02671FF876584C8A89B04242630FCDDA",
        "vpID": "4F4B46FF7DC34CFC8510994025239DF7",
        "vipTypeFID": "4F4B46FF7DC34CFC8510994025239DF7",
        "sS_Name": "卫生用品"
        },
        {
        "sS_ID": "0694BFE6906140E0A7A9D96DB795CEAD",
        "vpID": "8241E805A0D14F24B2E4E7E8055039DE",
        "vipTypeFID": "8241E805A0D14F24B2E4E7E8055039DE",
        "sS_Name": "精神类"
        },*/
public class RegistrationActivityBean implements Serializable{
    private String vipTypeFID;
    private String vipTypeFName;
    /**
     * Because the class is Serializable, writing an instance also writes this list, so the list
     * and each element must be Serializable at run time or ObjectOutputStream throws
     * NotSerializableException.
     */
    private List<Viptypejyfw> viptypejyfw;

    @Override
    public String toString() {
        // The list is appended through string concatenation, which prints 'null' when unset and
        // otherwise uses the list's own toString.
        return "RegistrationActivityBean{" +
                "vipTypeFID='" + vipTypeFID + '\'' +
                ", vipTypeFName='" + vipTypeFName + '\'' +
                ", viptypejyfw=" + viptypejyfw +
                '}';
    }

    public String getVipTypeFID() {
        return vipTypeFID;
    }

    public void setVipTypeFID(String vipTypeFID) {
        this.vipTypeFID = vipTypeFID;
    }

    public String getVipTypeFName() {
        return vipTypeFName;
    }

    public void setVipTypeFName(String vipTypeFName) {
        this.vipTypeFName = vipTypeFName;
    }

    public void setViptypejyfw(List<Viptypejyfw> viptypejyfw) {
        this.viptypejyfw = viptypejyfw;
    }
    public List<Viptypejyfw> getViptypejyfw() {
        return viptypejyfw;
    }
}
