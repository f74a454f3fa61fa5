/*
 * A forum user as the mag endpoints send it ("user" objects of posts and comments).
 */
package net.duohuo.magappx.common.dataview.model;

public class User {
    private int id;
    private String name;
    private String head;
    private String cert_pic_url;
    private String cert_des;
    private String show_cert_info;
    private boolean is_vip;
    private String vip_name_color;
    /** True when this user wrote the post being shown (set by the comment rows). */
    private boolean houser;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getCertPicUrl() { return cert_pic_url; }
    public void setCert_pic_url(String certPicUrl) { this.cert_pic_url = certPicUrl; }
    public String getCertDes() { return cert_des; }
    public void setCert_des(String certDes) { this.cert_des = certDes; }
    /** "1"/"true" when the certification text is to be shown. */
    public String getShowCertInfo() { return show_cert_info; }
    public void setShow_cert_info(String showCertInfo) { this.show_cert_info = showCertInfo; }
    public boolean getIsVip() { return is_vip; }
    public void setIs_vip(boolean isVip) { this.is_vip = isVip; }
    public String getVipNameColor() { return vip_name_color; }
    public void setVip_name_color(String color) { this.vip_name_color = color; }
    public boolean isHouser() { return houser; }
    public void setHouser(boolean houser) { this.houser = houser; }
}
