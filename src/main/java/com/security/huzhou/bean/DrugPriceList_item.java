/*
 * Response bean whose data holds one list of drug price rows. Each row has price, business,
 * trivialname, drugname, dosage form, specifications, company, packmate and remark, all strings,
 * with no logic beyond getters and setters.
 */
package com.security.huzhou.bean;

import java.util.List;

public class DrugPriceList_item extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field and the parameter are named List, the same as the type. Java keeps type names
         * and variable names apart, so this compiles, and any mapping by field name uses the key
         * List.
         */
        private List<ListBean> List;

        /**
         * Returns the list itself, not a copy, and null when never set.
         */
        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Static nested row type; rows hold no link to the DataBean that lists them.
         */
        public static class ListBean {

            /**
             * price is text, so comparing or summing prices needs the caller to parse it first.
             */
            private String price;
            private String business;
            /**
             * trivialname and drugname are separate fields; neither falls back to the other when
             * one is missing.
             */
            private String trivialname;
            private String drugname;
            private String dosageform;
            private String specifications;
            private String company;
            private String packmate;
            private String remark;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getTrivialname() {
                return trivialname;
            }

            public void setTrivialname(String trivialname) {
                this.trivialname = trivialname;
            }

            public String getDrugname() {
                return drugname;
            }

            public void setDrugname(String drugname) {
                this.drugname = drugname;
            }

            public String getDosageform() {
                return dosageform;
            }

            public void setDosageform(String dosageform) {
                this.dosageform = dosageform;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getPackmate() {
                return packmate;
            }

            public void setPackmate(String packmate) {
                this.packmate = packmate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
