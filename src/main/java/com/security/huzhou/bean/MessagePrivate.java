/*
 * Models one page of private messages with the same shape as MessageInfo: data holds an int next
 * and a list of entries, plus three screen-state booleans on each entry. The types are distinct,
 * so shared code cannot treat entries of both kinds alike without converting them.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * A page of private messages. checked, onSetting and onDeleteOne are screen state only.
 */
public class MessagePrivate extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An absent value means 0, the int default.
         */
        private int next;
        private List<ListBean> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Unlike MessageInfo's entries, each of these carries its content text inline instead of a
         * url, and stores its identifier in a lower-case id field rather than ID.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String content;
            private String time;
            /**
             * Kept as an int; no value is interpreted in this class.
             */
            private int isRead;
            /**
             * These flags are false on each newly created entry and change through the setters
             * below, so the state lives on the entry objects themselves.
             */
            private boolean checked;
            private boolean onSetting;
            private boolean onDeleteOne;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isOnSetting() {
                return onSetting;
            }

            public void setOnSetting(boolean onSetting) {
                this.onSetting = onSetting;
            }

            public boolean isOnDeleteOne() {
                return onDeleteOne;
            }

            public void setOnDeleteOne(boolean onDeleteOne) {
                this.onDeleteOne = onDeleteOne;
            }
        }
    }
}
