/*
 * Carries an int canInsured and the account's insured people as InsuListStatus entries under data.
 */
package com.security.huzhou.bean;

import java.util.List;

public class OthersList extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads as 0 until set; the list below stays null until it is set.
         */
        private int canInsured;
        private List<InsuListStatus> insuList;

        public int getCanInsured() {
            return canInsured;
        }

        public void setCanInsured(int canInsured) {
            this.canInsured = canInsured;
        }

        public List<InsuListStatus> getInsuList() {
            return insuList;
        }

        public void setInsuList(List<InsuListStatus> insuList) {
            this.insuList = insuList;
        }
    }
}
