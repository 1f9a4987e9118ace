/*
 * Holds one process-wide Config, made eagerly when the class loads. HttpRequest reads the base URL
 * while each request is constructed and joins relative paths to it by concatenation, so setBaseUrl
 * affects only requests made afterwards.
 */
package com.solmelio.gansu.dao.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Config config = new Config();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The app's config; the base URL, ending with '/', is the base of every relative path.
     */
    public static class Config {
        private String baseUrl = "https://media-portal.example/";

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
