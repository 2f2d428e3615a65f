package com.talvovan.nhb.bean.params;

/**
 * Request body for changing the avatar to an uploaded file.
 */
public class AlertHeaderParams {

    /**
     * This holds the id of a file that was already uploaded, not a local path.
     */
    private String fileId;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
