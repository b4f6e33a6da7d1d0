/*
 * Gson maps the home answer onto these classes by field name, and the getters only read what Gson
 * filled in.
 */
package com.rendalio.phone.bean;

import java.util.List;

/**
 * The answer of /story/home.html: {"data":{"recommend":[...],"host":[...]}}.
 */
public class HomeBean {
    /**
     * Gson sets private fields by reflection. A key missing from the JSON leaves its field null,
     * so getData() or either list can return null.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<RecommendDTO> recommend;
        private List<HostDTO> host;

        public List<RecommendDTO> getRecommend() {
            return recommend;
        }

        public List<HostDTO> getHost() {
            return host;
        }

        public static class RecommendDTO {
            private String title;
            private String image;
            private String href;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getHref() {
                return href;
            }
        }

        /**
         * A host entry has the same fields as a recommended one.
         */
        public static class HostDTO extends RecommendDTO {
        }
    }
}
