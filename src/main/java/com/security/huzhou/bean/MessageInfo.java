/*
 * Models one page of public messages: data holds an int next and a list of entries, each with an
 * id, title, time, url and read flag. The three extra booleans start as false whenever an entry is
 * created, so every freshly parsed page begins with nothing checked and no entry in edit mode.
 */
package com.security.huzhou.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of public messages (msg/list.json). checked, onSetting and onDeleteOne are screen state only.
 */
public class MessageInfo extends Base {

    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public static class MessageData {

        /**
         * An int, so a missing key parses as 0. MessagePrivate uses the same type here, while
         * HospDetailsInfo keeps its next as a String.
         */
        private int next;
        private List<ListMessagData> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public List<ListMessagData> getList() {
            return list;
        }

        public void setList(List<ListMessagData> list) {
            this.list = list;
        }

        public static class ListMessagData {

            /**
             * Maps the upper-case JSON key ID, so the Java field can be renamed without breaking
             * parsing as long as the annotation stays.
             */
            @SerializedName("ID")
            private String ID;
            private String title;
            private String time;
            private String url;
            /**
             * Read state is an int rather than a boolean; this class attaches no meaning to any
             * value.
             */
            private int isRead;
            /**
             * These flags live on the parsed entries themselves, so every holder of the same list
             * object sees the same checked and edit state.
             */
            private boolean checked;
            private boolean onSetting;
            private boolean onDeleteOne;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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
