package com.elsavia.sdk.event;

import java.util.LinkedHashMap;
import java.util.Map;

/** 替身：UC Gism SDK 的事件，只有事件名和按序记下的键值。 */
public class GismEvent {
    public final String name;
    public final Map<String, String> values;

    GismEvent(String name, Map<String, String> values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public String toString() {
        return values.isEmpty() ? name : name + ":" + String.join(":", values.values());
    }

    public static class Builder {
        private final String name;
        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder putKeyValue(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder registerType(String type) {
            return putKeyValue("registerType", type);
        }

        public Builder isRegisterSuccess(boolean success) {
            return putKeyValue("isRegisterSuccess", "" + success);
        }

        public Builder isPaySuccess(boolean success) {
            return putKeyValue("isPaySuccess", "" + success);
        }

        public Builder payAmount(int amount) {
            return putKeyValue("payAmount", "" + amount);
        }

        public Builder level(int level) {
            return putKeyValue("level", "" + level);
        }

        public GismEvent build() {
            return new GismEvent(name, values);
        }
    }
}
