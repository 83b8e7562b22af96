/*
 * Parses the mediation setup of one of our blocks from JSON into two lists. Normal-tier
 * BlockConfig entries carry a rate and a show count; prior-tier PriorBlockConfig entries carry a
 * show count and an index. Both lists start empty and stay empty when their array is missing. The
 * getters return the lists themselves.
 */
package com.valretix.adutil.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party blocks of one of our blocks: the normal tier in configs, the prior tier in
 * prioritConfig.
 */
public class ThirdPartyBlockInfo {
    private String blockId;
    private List<BlockConfig> configs = new ArrayList<>();
    private List<PriorBlockConfig> prioritConfig = new ArrayList<>();

    public ThirdPartyBlockInfo(JSONObject json) {
        blockId = json.optString("blockId");
        JSONArray normal = json.optJSONArray("configs");
        // The null check sits in the loop condition, so a missing "configs" array just skips the
        // loop.
        for (int i = 0; normal != null && i < normal.length(); i++) {
            configs.add(new BlockConfig(normal.optJSONObject(i)));
        }
        JSONArray prior = json.optJSONArray("prioritConfig");
        for (int i = 0; prior != null && i < prior.length(); i++) {
            prioritConfig.add(new PriorBlockConfig(prior.optJSONObject(i)));
        }
    }

    public String getBlockId() {
        return blockId;
    }

    public List<BlockConfig> getConfigs() {
        return configs;
    }

    public List<PriorBlockConfig> getPrioritConfig() {
        return prioritConfig;
    }

    public static class BlockConfig {
        private String thirdPartyName;
        private String thirdBlockId;
        private double rate;
        private int showNumber;

        public BlockConfig(JSONObject json) {
            thirdPartyName = json.optString("thirdPartyName");
            thirdBlockId = json.optString("thirdBlockId");
            // A missing rate reads as NaN rather than 0, while a missing showNumber reads as 0.
            rate = json.optDouble("rate");
            showNumber = json.optInt("showNumber");
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public String getThirdBlockId() {
            return thirdBlockId;
        }

        public double getRate() {
            return rate;
        }

        public int getShowNumber() {
            return showNumber;
        }
    }

    public static class PriorBlockConfig {
        private String thirdPartyName;
        /**
         * The prior tier reads its block id from "thirdPartyBlockId", while the normal tier uses
         * "thirdBlockId".
         */
        private String thirdPartyBlockId;
        private int showNumber;
        /**
         * Read from "index"; it is 0 when absent, so entries without an index all share 0.
         */
        private int index;

        public PriorBlockConfig(JSONObject json) {
            thirdPartyName = json.optString("thirdPartyName");
            thirdPartyBlockId = json.optString("thirdPartyBlockId");
            showNumber = json.optInt("showNumber");
            index = json.optInt("index");
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public String getThirdPartyBlockId() {
            return thirdPartyBlockId;
        }

        public int getShowNumber() {
            return showNumber;
        }

        public int getIndex() {
            return index;
        }
    }
}
