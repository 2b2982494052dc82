/*
 * Carries one drug record in the data field of a Base reply: nine String properties with plain
 * getters and setters. It can be built empty and filled field by field, or built all at once
 * through the nine-argument constructor. Nothing here validates or converts a value, so any
 * property can be null.
 */
package com.security.huzhou.bean;

public class DrugViewInfo extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer DrugViewInfo; each instance describes
     * one drug.
     */
    public static class DataBean {

        private String drugCode;
        private String drugName;
        private String tradeCode;
        private String tradeName;
        private String drugType;
        /**
         * Kept as raw text next to drugType; no parsing into a colour value happens here.
         */
        private String drugTypeColor;
        private String drugDesc;
        private String specifications;
        private String dosageForm;

        /**
         * Declaring the nine-argument constructor removes Java's implicit no-argument one, so this
         * explicit constructor keeps new DataBean() available for code that fills the fields
         * through setters.
         */
        public DataBean() {
        }

        /**
         * Arguments are assigned in the same order as the fields are declared. Because all nine
         * are String, swapping two of them at a call site still compiles and silently stores
         * values in the wrong properties.
         */
        public DataBean(String drugCode, String drugName, String tradeCode, String tradeName, String drugType, String drugTypeColor, String drugDesc, String specifications, String dosageForm) {
            this.drugCode = drugCode;
            this.drugName = drugName;
            this.tradeCode = tradeCode;
            this.tradeName = tradeName;
            this.drugType = drugType;
            this.drugTypeColor = drugTypeColor;
            this.drugDesc = drugDesc;
            this.specifications = specifications;
            this.dosageForm = dosageForm;
        }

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

        public String getDrugDesc() {
            return drugDesc;
        }

        public void setDrugDesc(String drugDesc) {
            this.drugDesc = drugDesc;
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
