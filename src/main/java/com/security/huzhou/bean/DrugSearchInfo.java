/*
 * Response bean for one page of drug search results: data holds a next marker and a list of
 * entries. Each entry has drug and trade code/name pairs, a type with a color string,
 * specifications and dosage form. Every value is a string, and there is no logic beyond getters
 * and setters.
 */
package com.security.huzhou.bean;

import java.util.List;

public class DrugSearchInfo extends Base {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Raw text, not interpreted or checked here.
         */
        private String next;
        /**
         * Null when never set. The getter hands back the list itself, so callers share it.
         */
        private List<drugListInfo> drugList;

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public List<drugListInfo> getDrugList() {
            return drugList;
        }

        public void setDrugList(List<drugListInfo> drugList) {
            this.drugList = drugList;
        }

        /**
         * The class name is lower-case as it stands. It is static, so entries can be built without
         * an outer Data instance.
         */
        public static class drugListInfo {

            /**
             * Drug and trade identifiers are separate code and name pairs, each settable on its
             * own, so nothing keeps a code matched to its name.
             */
            private String drugCode;
            private String drugName;
            private String tradeCode;
            private String tradeName;
            private String drugType;
            /**
             * The color is text beside drugType, the same pattern as stockStatusColor in
             * DrugDetailsInfo.
             */
            private String drugTypeColor;
            private String specifications;
            private String dosageForm;

            public String getDrugCode() {
                return drugCode;
            }

            public void setDrugCode(String drugCode) {
                this.drugCode = drugCode;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getTradeCode() {
                return tradeCode;
            }

            public void setTradeCode(String tradeCode) {
                this.tradeCode = tradeCode;
            }

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public String getDrugType() {
                return drugType;
            }

            public void setDrugType(String drugType) {
                this.drugType = drugType;
            }

            public String getDrugTypeColor() {
                return drugTypeColor;
            }

            public void setDrugTypeColor(String drugTypeColor) {
                this.drugTypeColor = drugTypeColor;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getDosageForm() {
                return dosageForm;
            }

            public void setDosageForm(String dosageForm) {
                this.dosageForm = dosageForm;
            }
        }
    }
}
