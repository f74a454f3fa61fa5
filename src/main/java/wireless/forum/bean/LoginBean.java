/*
 * What a login request sends: the login type (mobile-code, normal, third, oneclick...) and the
 * fields of that type; the others stay null.
 */
package wireless.forum.bean;

public class LoginBean {

    /**
     * Chooses which of the fields below the request carries; the fields of other login types are
     * left unset.
     */
    private String type;
    private String account;
    private String password;
    /**
     * A serializer reading bean getters would name this key oc_access_token, which is why the
     * field, getter and setter keep the underscore form.
     */
    private String oc_access_token;
    /**
     * Filled together with third_code for a third login, the two telling which outside account and
     * which code it returned.
     */
    private String third_type;
    private String third_code;
    private String mobile;
    /**
     * Paired with mobile for the mobile-code type; account and password belong to the normal type
     * instead.
     */
    private String mobile_code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOc_access_token() {
        return oc_access_token;
    }

    public void setOc_access_token(String oc_access_token) {
        this.oc_access_token = oc_access_token;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getThird_code() {
        return third_code;
    }

    public void setThird_code(String third_code) {
        this.third_code = third_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }
}
