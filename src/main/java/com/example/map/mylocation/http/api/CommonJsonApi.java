/*
 * Fetches a JSON configuration document. getHost supplies a full file address and getApi adds an
 * empty path, so the request goes to that address unchanged. The result is read into Sysjson,
 * which holds agreement page URLs, image and other hosts, platform tabs for the home and search
 * pages, and banner lists. No request fields are declared, so no parameters are added.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

import java.util.List;

public class CommonJsonApi implements IRequestApi, IRequestHost {
    /**
     * Implementing IRequestHost lets this request use its own host instead of the app-wide base
     * host.
     */
    @Override
    public String getHost() {
        return "https://oss.app-config.example/init_android_test.json";
    }

    @Override
    public String getApi() {
        // An empty path leaves the host address unchanged when the two are joined.
        return "";
    }


    public static class Sysjson {

        private BannerViewDTO bannerView;
        private String userAgreementUrl;
        private String personalAgreementUrl;

        private String loginSecretKey;
        private List<HomePlatTypesDTO> homePlatTypes;
        private String qiNiuHost;
        private String platRuleAgreementUrl;
        private List<SearchPlatTypesDTO> searchPlatTypes;
        private String imgHost;

        public BannerViewDTO getBannerView() {
            return bannerView;
        }

        public List<HomePlatTypesDTO> getHomePlatTypes() {
            return homePlatTypes;
        }

        public String getImgHost() {
            return imgHost;
        }

        public String getLoginSecretKey() {
            return loginSecretKey;
        }

        public String getPersonalAgreementUrl() {
            return personalAgreementUrl;
        }

        public String getPlatRuleAgreementUrl() {
            return platRuleAgreementUrl;
        }

        public String getUserAgreementUrl() {
            return userAgreementUrl;
        }

        /**
         * SearchPlatTypesDTO holds a key and a title but, unlike HomePlatTypesDTO, exposes no
         * getters, so its values are not reachable from outside through this class.
         */
        public static class SearchPlatTypesDTO {

            private String key;
            private String title;
        }

        public static class HomePlatTypesDTO {
            private String title;
            private String key;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Holds two banner lists, swiper and block; each entry stores a key and a URL, but only
         * getUrl is exposed.
         */
        public static class BannerViewDTO {

            private List<SwiperBannersDTO> swiperBanners;
            private List<BlockBannersDTO> blockBanners;

            public List<BlockBannersDTO> getBlockBanners() {
                return blockBanners;
            }

            public List<SwiperBannersDTO> getSwiperBanners() {
                return swiperBanners;
            }

            public static class SwiperBannersDTO {

                private String key;
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class BlockBannersDTO {

                private String key;
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }


    }
}
