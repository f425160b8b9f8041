package com.dorlatix.mustafa.schoolagenda.database;

import com.orm.SugarRecord;

/**
 * A classmate with a name and an optional mail and phone ("" when not given).
 */
public class Students extends SugarRecord {
    String name, mail, phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
