/*
 * Requests one product's details. itemId is marked @HttpIgnore and appended to the path, while
 * platform and searchId are sent as parameters; each is set through a setter that returns this.
 * The response is read into a DataDTO that holds the cover, title, shop, prices, commission,
 * coupons, a label, image lists and a favorite flag. The DataDTO also stores its own itemId,
 * platform and searchId. DataDTO, CouponsDTO and LabelDTO each implement Serializable, so a full
 * detail object, nested lists included, can go through Java serialization.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailApi implements IRequestApi{

    private String platform;
    public GoodsDetailApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    private String searchId;
    public GoodsDetailApi setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }

    /**
     * itemId is excluded from parameters so that it travels only in the path built by getApi.
     */
    @HttpIgnore
    private String itemId;
    public GoodsDetailApi setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    @Override
    public String getApi() {
        // If setItemId was never called, concatenation puts the text null at the end of the path.
        return "/api/goods/get/"+itemId;
    }

    public static class DataDTO implements Serializable {

        private String cover;
        private String title;
        private String volume;
        private String shopLogoUrl;
        private String shopName;
        /**
         * price is an int while endPrice and commissionAmount are doubles, so price cannot hold a
         * fractional part.
         */
        private int price;
        private double endPrice;
        private double commissionAmount;
        private List<CouponsDTO> coupons;
        private LabelDTO label;
        private List<String> detailImages;
        private List<String> swiperImages;
        /**
         * favorites has a setter, so code can flip the flag on a loaded object without fetching it
         * again.
         */
        private boolean favorites;
        /**
         * itemId, platform and searchId share names with the request's own fields and have
         * setters, so they can be written onto a loaded object.
         */
        private String itemId;
        private String platform;
        private String searchId;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }

        public double getCommissionAmount() {
            return commissionAmount;
        }

        /**
         * These getters return the stored list references, so changes made through getCoupons,
         * getDetailImages or getSwiperImages also change this object.
         */
        public List<CouponsDTO> getCoupons() {
            return coupons;
        }

        public String getCover() {
            return cover;
        }

        public boolean isFavorites() {
            return favorites;
        }

        public List<String> getDetailImages() {
            return detailImages;
        }

        public double getEndPrice() {
            return endPrice;
        }

        public LabelDTO getLabel() {
            return label;
        }

        public int getPrice() {
            return price;
        }

        public String getShopLogoUrl() {
            return shopLogoUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTitle() {
            return title;
        }

        public String getSearchId() {
            return searchId;
        }

        public String getVolume() {
            return volume;
        }

        public String getItemId() {
            return itemId;
        }

        public String getPlatform() {
            return platform;
        }

        public List<String> getSwiperImages() {
            return swiperImages;
        }

        /**
         * Setters for the displayed fields let a DataDTO be built or changed in code, not only
         * filled from a response.
         */
        public void setCommissionAmount(double commissionAmount) {
            this.commissionAmount = commissionAmount;
        }

        public void setCoupons(List<CouponsDTO> coupons) {
            this.coupons = coupons;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDetailImages(List<String> detailImages) {
            this.detailImages = detailImages;
        }

        public void setEndPrice(double endPrice) {
            this.endPrice = endPrice;
        }

        public void setLabel(LabelDTO label) {
            this.label = label;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setShopLogoUrl(String shopLogoUrl) {
            this.shopLogoUrl = shopLogoUrl;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setSwiperImages(List<String> swiperImages) {
            this.swiperImages = swiperImages;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }


        /**
         * Each coupon has a startTime and endTime window as longs, a promotion fee as a double and
         * a coupon price as a string.
         */
        public static class CouponsDTO implements  Serializable{

            private long endTime;
            private double promotionFee;
            private String couponPrice;
            private long startTime;
            /**
             * couponUrl is typed Object, so its getter gives no specific type and callers must
             * check or cast the value before use.
             */
            private Object couponUrl;


            public String getCouponPrice() {
                return couponPrice;
            }

            public Object getCouponUrl() {
                return couponUrl;
            }

            public long getEndTime() {
                return endTime;
            }

            public double getPromotionFee() {
                return promotionFee;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }

            public void setCouponUrl(Object couponUrl) {
                this.couponUrl = couponUrl;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setPromotionFee(double promotionFee) {
                this.promotionFee = promotionFee;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }
        }

        /**
         * LabelDTO stores label text and two color strings, with getters and setters for each, and
         * implements Serializable so it goes through Java serialization with the enclosing
         * DataDTO.
         */
        public static class LabelDTO implements Serializable {

            private int d;
            private String labelText;
            private String labelColor;
            private String labelTextColor;

            public void setLabelColor(String labelColor) {
                this.labelColor = labelColor;
            }

            public void setLabelText(String labelText) {
                this.labelText = labelText;
            }

            public void setLabelTextColor(String labelTextColor) {
                this.labelTextColor = labelTextColor;
            }

            public void setD(int d) {
                this.d = d;
            }

            public int getD() {
                return d;
            }

            public String getLabelColor() {
                return labelColor;
            }

            public String getLabelText() {
                return labelText;
            }

            public String getLabelTextColor() {
                return labelTextColor;
            }
        }
    }
}
