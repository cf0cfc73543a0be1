/*
 * Describes one request for goods, together with the nested types that hold a grouped goods list.
 * getApi builds the path by appending shopPlatformType, unchanged, to a fixed prefix, so the
 * target varies with that one field. DataDTO pairs a type string with a list of Goods, and each
 * Goods may carry a LabelDTO and a TagConfig, all read back through getters. The only call order
 * the code needs is that setShopPlatformType runs before getApi builds the path.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;
import com.view.text.config.TagConfig;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeGoodsApi implements IRequestApi {

    @HttpIgnore
    private String shopPlatformType;

    /**
     * Returns this so calls can be chained. Call it before getApi() runs, or the path ends in the text
     * null.
     */
    public HomeGoodsApi setShopPlatformType(String shopPlatformType) {
        this.shopPlatformType = shopPlatformType;
        return this;
    }


    /**
     * One group of goods: type names the group and goodsView holds its items. Both stay null until
     * set, so getGoodsView returns null rather than an empty list when no list was stored.
     */
    public static class DataDTO implements Serializable {

        private String type;


        private List<Goods> goodsView;

        public List<Goods> getGoodsView() {
            return goodsView;
        }

        public String getType() {
            return type;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show through
         * getGoodsView.
         */
        public void setGoodsView(List<Goods> goodsView) {
            this.goodsView = goodsView;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One goods item. The amounts are double and read 0.0 when never set, so these fields
         * alone cannot tell a zero price from a missing one.
         */
        public static class Goods implements Serializable {

            private double commissionAmount;
            /**
             * TagConfig comes from an imported text-view library; this class only stores and
             * returns the object.
             */
            private TagConfig config;
            private String couponInfo;
            private String cover;
            /**
             * Kept apart from price; nothing here derives one from the other, so each must be set
             * on its own.
             */
            private double endPrice;
            private String itemId;
            private LabelDTO label;
            private String pddSearchId;
            private String platform;
            private double price;
            private String shopName;
            private String title;
            /**
             * Typed Object so a value of any type can be held. Callers must check its runtime type
             * before using it as a number or as text.
             */
            private Object volume;

            public double getCommissionAmount() {
                return commissionAmount;
            }

            public TagConfig getConfig() {
                return config;
            }

            public String getCouponInfo() {
                return couponInfo;
            }

            public String getCover() {
                return cover;
            }

            public double getEndPrice() {
                return endPrice;
            }

            public String getItemId() {
                return itemId;
            }

            public LabelDTO getLabel() {
                return label;
            }

            public String getPddSearchId() {
                return pddSearchId;
            }

            public String getPlatform() {
                return platform;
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

            public Object getVolume() {
                return volume;
            }

            public void setCommissionAmount(double commissionAmount) {
                this.commissionAmount = commissionAmount;
            }

            public void setConfig(TagConfig config) {
                this.config = config;
            }

            public void setCouponInfo(String couponInfo) {
                this.couponInfo = couponInfo;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setEndPrice(double endPrice) {
                this.endPrice = endPrice;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setLabel(LabelDTO label) {
                this.label = label;
            }

            public void setPddSearchId(String pddSearchId) {
                this.pddSearchId = pddSearchId;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVolume(Object volume) {
                this.volume = volume;
            }

            /**
             * Text and colours for a label on the item, all held as strings. Only labelColor and
             * labelText have getters, so code outside this class reads just those two.
             */
            public static class LabelDTO implements Serializable {

                private Object extra;
                private String labelColor;
                private String labelText;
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

    /**
     * Example: with shopPlatformType "x" the path is /api/home/get_home_goods/x. The value is
     * concatenated raw, so a slash or space in it changes the path.
     */
    @NotNull
    @Override
    public String getApi() {
        return "/api/home/get_home_goods/"+shopPlatformType;
    }
}
