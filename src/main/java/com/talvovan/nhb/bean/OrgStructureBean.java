package com.talvovan.nhb.bean;

/**
 * A node of the organisation (region) tree; its children are asked for by its orgCode.
 */
public class OrgStructureBean {

    private int id;
    private String name;
    private String alias;
    /**
     * This is a plain string; the reply's orgType is passed through without being checked against
     * any fixed set of values.
     */
    private String orgCode;
    private String orgType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgType() {
        return orgType;
    }
}
