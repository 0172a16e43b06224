package com.game.sdk.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服信息列表
 */
public class CustomerReturn {
    private List<Customer> data = new ArrayList<>();

    public List<Customer> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CustomerReturn{" +
                "data=" + data +
                '}';
    }

    public static class Customer {
        private String type;
        private String name;
        private String value;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "Customer{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
