/*
 * Response model for a paged drug price list: DataBean carries the total item count, the page
 * count and the rows, each row a ListBean of drug code, name, price, dosage form, packing,
 * specification, unit and related text. Both nested classes are static, so they can be created
 * without an enclosing instance, and every value is stored as given with no parsing.
 */
package com.security.huzhou.bean;

import java.util.List;

public class DrugPriceList extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * totalNumber is a String while totalPage is an int, so comparing the two means parsing
         * totalNumber first, e.g. Integer.parseInt("35"), which throws on null or non-numeric
         * text.
         */
        private String totalNumber;
        private int totalPage;
        /**
         * The field is named List, like its type; Java keeps field and type names apart so this
         * compiles, and setList assigns it directly because the lowercase parameter list does not
         * shadow it.
         */
        private List<ListBean> List;

        public String getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> list) {
            List = list;
        }

        public static class ListBean {

            private String drugcode;
            private String rn;
            /**
             * Price is kept as text, so sums or sorting need parsing, e.g. "12.50" becomes a
             * number only after new BigDecimal("12.50").
             */
            private String price;
            private String dosageform;
            private String business;
            private String packmate;
            private String specifications;
            private String drugname;
            private String unit;

            public String getDrugcode() {
                return drugcode;
            }

            public void setDrugcode(String drugcode) {
                this.drugcode = drugcode;
            }

            public String getRn() {
                return rn;
            }

            public void setRn(String rn) {
                this.rn = rn;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDosageform() {
                return dosageform;
            }

            public void setDosageform(String dosageform) {
                this.dosageform = dosageform;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getPackmate() {
                return packmate;
            }

            public void setPackmate(String packmate) {
                this.packmate = packmate;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getDrugname() {
                return drugname;
            }

            public void setDrugname(String drugname) {
                this.drugname = drugname;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
