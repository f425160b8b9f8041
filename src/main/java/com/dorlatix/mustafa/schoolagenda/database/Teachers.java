package com.dorlatix.mustafa.schoolagenda.database;

import com.orm.SugarRecord;

import java.util.List;

/**
 * A teacher with a name and an optional mail and phone ("" when not given).
 */
public class Teachers extends SugarRecord {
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

    /**
     * Returns {ids, names} as two parallel arrays in listAll order, like
     * Subject.getSubjectIdsNamesArray.
     */
    public static String[][] getTeacherIdsNamesArray() {
        List<Teachers> teachers = listAll(Teachers.class);

        int size = teachers.size();
        String ids[] = new String[size];
        String names[] = new String[size];

        for (int i = 0; i < size; i++) {
            ids[i] = String.valueOf(teachers.get(i).getId());
            names[i] = teachers.get(i).getName();
        }
        String[][] bothArrays = {ids, names};
        return bothArrays;
    }
}
