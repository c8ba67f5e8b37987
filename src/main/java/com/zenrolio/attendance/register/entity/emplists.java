/*
 * A mutable record of one employee: ids, code, name, local and native addresses and phones, job
 * fields, birth and join dates, audit users, the owning company id, a timestamp and a key. Every
 * value is a String set through one positional constructor and read or replaced through a get/set
 * pair for each field. The class holds no logic, conversion or validation.
 */
package com.zenrolio.attendance.register.entity;

/**
 * Dates, timestamps, phone numbers and ids are all plain Strings, so their format is whatever the
 * caller supplies and no parsing happens here. Without equals or hashCode, two instances with the
 * same values still compare unequal by ==, equals and in hash collections.
 */
public class emplists {
    private String emp_id;
    private String emp_code;
    private String emp_name;
    private String emp_local_add;
    private String emp_job_working;
    private String emp_photo;
    private String emp_job_type;
    private String emp_local_area;
    private String emp_local_state;
    private String emp_local_mob1;
    private String emp_local_mob2;
    private String joined_from;
    private String emp_native_add;
    private String emp_native_area;
    private String emp_native_state;
    private String emp_native_mob1;
    private String birth_date;
    private String create_by_user;
    private String edit_by_user;
    private String under_cmp_id;
    private String timestamp;
    private String fbdbkey2;

    /**
     * All 22 parameters are Strings, so swapping two arguments still compiles and silently stores
     * values in the wrong fields; callers must follow this exact order. Nulls and empty strings
     * are stored as given.
     */
    public emplists(String emp_id, String emp_code, String emp_name, String emp_local_add, String emp_job_working, String emp_photo, String emp_job_type, String emp_local_area, String emp_local_state, String emp_local_mob1, String emp_local_mob2, String joined_from, String emp_native_add, String emp_native_area, String emp_native_state, String emp_native_mob1, String birth_date, String create_by_user, String edit_by_user, String under_cmp_id, String timestamp, String fbdbkey2) {
        this.emp_id = emp_id;
        this.emp_code = emp_code;
        this.emp_name = emp_name;
        this.emp_local_add = emp_local_add;
        this.emp_job_working = emp_job_working;
        this.emp_photo = emp_photo;
        this.emp_job_type = emp_job_type;
        this.emp_local_area = emp_local_area;
        this.emp_local_state = emp_local_state;
        this.emp_local_mob1 = emp_local_mob1;
        this.emp_local_mob2 = emp_local_mob2;
        this.joined_from = joined_from;
        this.emp_native_add = emp_native_add;
        this.emp_native_area = emp_native_area;
        this.emp_native_state = emp_native_state;
        this.emp_native_mob1 = emp_native_mob1;
        this.birth_date = birth_date;
        this.create_by_user = create_by_user;
        this.edit_by_user = edit_by_user;
        this.under_cmp_id = under_cmp_id;
        this.timestamp = timestamp;
        this.fbdbkey2 = fbdbkey2;
    }

    /**
     * The accessors use the lowercase field name right after get or set, for example getemp_id, so
     * code that expects getEmpId style names will not find them.
     */
    public String getemp_id() {
        return emp_id;
    }

    /**
     * Setters replace a single field with no checks, so a record can be changed after construction
     * by anyone holding a reference.
     */
    public void setemp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getemp_code() {
        return emp_code;
    }

    public void setemp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public String getemp_name() {
        return emp_name;
    }

    public void setemp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getemp_local_add() {
        return emp_local_add;
    }

    public void setemp_local_add(String emp_local_add) {
        this.emp_local_add = emp_local_add;
    }

    public String getemp_job_working() {
        return emp_job_working;
    }

    public void setemp_job_working(String emp_job_working) {
        this.emp_job_working = emp_job_working;
    }

    public String getemp_photo() {
        return emp_photo;
    }

    public void setemp_photo(String emp_photo) {
        this.emp_photo = emp_photo;
    }

    public String getemp_job_type() {
        return emp_job_type;
    }

    public void setemp_job_type(String emp_job_type) {
        this.emp_job_type = emp_job_type;
    }

    public String getemp_local_area() {
        return emp_local_area;
    }

    public void setemp_local_area(String emp_local_area) {
        this.emp_local_area = emp_local_area;
    }

    public String getemp_local_state() {
        return emp_local_state;
    }

    public void setemp_local_state(String emp_local_state) {
        this.emp_local_state = emp_local_state;
    }

    public String getemp_local_mob1() {
        return emp_local_mob1;
    }

    public void setemp_local_mob1(String emp_local_mob1) {
        this.emp_local_mob1 = emp_local_mob1;
    }

    public String getemp_local_mob2() {
        return emp_local_mob2;
    }

    public void setemp_local_mob2(String emp_local_mob2) {
        this.emp_local_mob2 = emp_local_mob2;
    }

    public String getjoined_from() {
        return joined_from;
    }

    public void setjoined_from(String joined_from) {
        this.joined_from = joined_from;
    }

    public String getemp_native_add() {
        return emp_native_add;
    }

    public void setemp_native_add(String emp_native_add) {
        this.emp_native_add = emp_native_add;
    }

    public String getemp_native_area() {
        return emp_native_area;
    }

    public void setemp_native_area(String emp_native_area) {
        this.emp_native_area = emp_native_area;
    }

    public String getemp_native_state() {
        return emp_native_state;
    }

    public void setemp_native_state(String emp_native_state) {
        this.emp_native_state = emp_native_state;
    }

    public String getemp_native_mob1() {
        return emp_native_mob1;
    }

    public void setemp_native_mob1(String emp_native_mob1) {
        this.emp_native_mob1 = emp_native_mob1;
    }

    public String getbirth_date() {
        return birth_date;
    }

    public void setbirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getcreate_by_user() {
        return create_by_user;
    }

    public void setcreate_by_user(String create_by_user) {
        this.create_by_user = create_by_user;
    }

    public String getedit_by_user() {
        return edit_by_user;
    }

    public void setedit_by_user(String edit_by_user) {
        this.edit_by_user = edit_by_user;
    }

    /**
     * The company id links the employee to a company record; nothing here checks that such a
     * company exists.
     */
    public String getunder_cmp_id() {
        return under_cmp_id;
    }

    public void setunder_cmp_id(String under_cmp_id) {
        this.under_cmp_id = under_cmp_id;
    }

    public String gettimestamp() {
        return timestamp;
    }

    public void settimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Read and written like every other field, with no rule on its format or uniqueness.
     */
    public String getfbdbkey2() {
        return fbdbkey2;
    }

    public void setfbdbkey2(String fbdbkey2) {
        this.fbdbkey2 = fbdbkey2;
    }
}
