package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): which products to look up.
 */
public class SkuDetailsParams {

    private List<String> skusList;
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String skuType) {
            params.skuType = skuType;
            return this;
        }

        /**
         * Builds with no checks; Google Play Billing's build throws when the sku type or list is
         * unset.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
