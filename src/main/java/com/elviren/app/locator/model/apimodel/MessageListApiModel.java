/*
 * Holds one page of a message list reply: pageBean wraps hasNext and the pageData list, and each
 * entry carries its id, read status, title, content and creation time. Every field is private and
 * exposed only through a getter.
 */
package com.elviren.app.locator.model.apimodel;

import java.util.List;

/**
 * Data of the message list replies: one page of messages.
 */
public class MessageListApiModel {
    private PageBeanBean pageBean;

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    /**
     * One page: its messages and the flag that another page follows.
     */
    public static class PageBeanBean {
        private boolean hasNext;
        private List<PageDataBean> pageData;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One message; status 0 is unread, 1 read.
         */
        public static class PageDataBean {
            private int userMessageId;
            /**
             * Being an int, a status left out of the reply reads as 0, which the class comment
             * counts as unread.
             */
            private int status;
            private String title;
            private String content;
            /**
             * Kept as the string the server sent; nothing here parses it.
             */
            private String createTime;

            public int getUserMessageId() {
                return userMessageId;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
