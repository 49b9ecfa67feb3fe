package com.elviren.app.locator.model.apimodel;

import java.util.List;

/**
 * Data of the FAQ list reply.
 */
public class FaqListApiModel {
    private List<FaqListBean> faqList;

    public List<FaqListBean> getFaqList() {
        return faqList;
    }

    /**
     * One question; title and content are HTML. height and expanded are the row's view state,
     * not part of the reply.
     */
    public static class FaqListBean {
        private String title;
        private String content;
        public transient int height;
        public transient boolean expanded;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
