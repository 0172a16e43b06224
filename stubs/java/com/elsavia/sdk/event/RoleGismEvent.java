package com.elsavia.sdk.event;

/** 替身：UC Gism SDK 的角色事件，其 Builder 记下的事件名为 role。 */
public class RoleGismEvent {

    public static class Builder extends GismEvent.Builder {
        public Builder() {
            super("role");
        }
    }
}
