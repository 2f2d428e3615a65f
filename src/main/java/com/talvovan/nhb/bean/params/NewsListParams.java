package com.talvovan.nhb.bean.params;

/**
 * Paged request for news: classId picks one news class (home tabs), keyword a search; what is not
 * set stays null and is not sent.
 */
public class NewsListParams extends ListParams {

    /**
     * This is Integer, not int, so when no class is picked it stays null rather than 0.
     */
    private Integer classId;
    private String keyword;

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
