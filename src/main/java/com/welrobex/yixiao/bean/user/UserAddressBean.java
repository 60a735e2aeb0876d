/*
 * Carries one address record as plain mutable fields: ids for the record, campus and building, the
 * building name, the free-text address and remark, a name and phone, and the int flags isDefault,
 * sex and isCheck. The constructor fills every field at once, and each setter overwrites one field
 * without checks. Null strings and any int values pass through unchanged.
 */
package com.welrobex.yixiao.bean.user;

public class UserAddressBean {
    private int id;

    private int campusId;
    private String remark;

    /**
     * buildingId and buildingName are stored independently, and nothing here keeps the two
     * consistent.
     */
    private int buildingId;
    private String buildingName;

    private String address;
    private String name;
    private String phone;
    private int isDefault;
    private int sex;
    private int isCheck;

    /**
     * Arguments are positional, and several neighbours share a type: id and campusId, then
     * address, name and phone, then isDefault, sex and isCheck. Passing two of these in swapped
     * order still compiles and silently stores them in the wrong fields.
     */
    public UserAddressBean(int id, int campusId, String remark, int buildingId, String buildingName, String address, String name, String phone, int isDefault, int sex, int isCheck) {
        this.id = id;
        this.campusId = campusId;
        this.remark = remark;
        this.buildingId = buildingId;
        this.buildingName = buildingName;
        this.address = address;
        this.name = name;
        this.phone = phone;
        this.isDefault = isDefault;
        this.sex = sex;
        this.isCheck = isCheck;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public int getCampusId() {
        return campusId;
    }

    public String getRemark() {
        return remark;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getSex() {
        return sex;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
