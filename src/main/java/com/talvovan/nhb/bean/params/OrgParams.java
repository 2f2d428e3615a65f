package com.talvovan.nhb.bean.params;

/**
 * Request body for the children of one node of the organisation tree; an empty orgCode asks for
 * the top level.
 */
public class OrgParams {

    private String orgCode;

    /**
     * The code is kept exactly as given, with no trimming and no null check.
     */
    public OrgParams(String orgCode) {
        this.orgCode = orgCode;
    }
}
