/*
 * Holds a list of messages plus one extra string. Each News carries a title, content, display
 * date, type code, read flag and link.
 */
package com.fenridor.icommon.jsondata.user;

import java.util.ArrayList;

/**
 * Reply of api/account/message: the messages and the keyword to mark in them.
 */
public class NewsInfo {
    private ArrayList<News> newsList;
    private String extra;

    public ArrayList<News> getNewsList() {
        return newsList;
    }

    public String getExtra() {
        return extra;
    }

    public static class News {
        private String title;
        private String content;
        private String displayDate;
        /**
         * Only codes 1 to 3 are described; other values get no meaning here.
         */
        private int type;//1 通知, 2 抽奖, 3 优惠
        private int isRead;//0 未读
        private String url;
        /**
         * The only field with a setter, so the message list can toggle whether an entry is shown
         * opened.
         */
        private boolean expanded;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDisplayDate() {
            return displayDate;
        }

        public int getType() {
            return type;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getUrl() {
            return url;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
