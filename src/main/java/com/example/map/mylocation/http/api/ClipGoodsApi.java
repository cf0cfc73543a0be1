/*
 * Sends the content string from setContent to a fixed path and reads back one product as a
 * DataDTO. The DataDTO holds a cover, title, prices, commission, shop name and a label. Only some
 * fields have getters; couponInfo, id, itemId, pddSearchId, platform and volume are kept private
 * with no accessor in this class.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

public class ClipGoodsApi implements IRequestApi{
    /**
     * content is the only request field, so it is the only value sent as a parameter.
     */
    private String content;


    public ClipGoodsApi setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/goods/getClip";
    }

    public static class DataDTO {

        private String cover;
        private String title;
        private double endPrice;
        private double price;
        private double commissionAmount;
        private String shopName;
        private LabelDTO label;
        private String couponInfo;
        /**
         * id is an Integer rather than an int, so it can be null instead of defaulting to 0.
         */
        private Integer id;
        private String itemId;
        private String pddSearchId;
        private String platform;
        private String volume;

        public double getCommissionAmount() {
            return commissionAmount;
        }

        public String getCover() {
            return cover;
        }

        public double getEndPrice() {
            return endPrice;
        }

        public LabelDTO getLabel() {
            return label;
        }

        public double getPrice() {
            return price;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTitle() {
            return title;
        }

        /**
         * LabelDTO holds label text and color strings, but only labelText and labelColor have
         * getters.
         */
        public static class LabelDTO {

            private Integer d;
            private String labelText;
            private String labelColor;
            private String labelTextColor;

            public String getLabelColor() {
                return labelColor;
            }

            public String getLabelText() {
                return labelText;
            }
        }

    }
}
