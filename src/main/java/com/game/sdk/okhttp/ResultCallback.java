package com.game.sdk.okhttp;

import com.game.sdk.net.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调，mType 为子类声明的返回类型，用于 Gson 解析
 */
public abstract class ResultCallback<T> {
    public Type mType;

    public ResultCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mType = BaseModel.class;
        }
    }

    public abstract void httpSuccess(T t);

    public abstract void httpFail(int errorCode, String msg);
}
