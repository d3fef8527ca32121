/*
 * Gson fills the private fields by reflection from the JSON names, so the fields must keep those
 * names. There are only getters. A key missing from the answer leaves an object or list null and a
 * number 0.
 */
package com.miretia.agent.function_package.bean;

import java.util.List;

/**
 * The price trend answer, read by Gson:
 * {"content": {"averagePrice": "...", "rate": "...", "result": [{"trendingTime": ms, "unitPrice": yuan}, ...]}}.
 */
public class HousePriceBean {

    /**
     * This is null if the answer has no "content" object, so check it before calling
     * getContent().getResult().
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /** Average price in yuan per square metre, as text. */
        private String averagePrice;
        /** Change against the period before, as text (e.g. "-1.2"). */
        private String rate;
        /**
         * Its order follows the JSON array; a null value here means the key was absent.
         */
        private List<ResultBean> result;

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getRate() {
            return rate;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            /** The week's time, in milliseconds. */
            private long trendingTime;
            /** The week's price in yuan per square metre. */
            private int unitPrice;

            public long getTrendingTime() {
                return trendingTime;
            }

            public int getUnitPrice() {
                return unitPrice;
            }
        }
    }
}
