package com.umeng.binding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * 描述：数据获取器
 */
public interface DataFetcher2<T> {
    /**
     * 获取返回的的数据对象
     *
     * @return response
     * @throws IOException exception
     */
    @NonNull
    T loadData() throws IOException;

    /**
     * 清理资源
     */
    void cleanup();


    /**
     * fetch工厂
     */
    interface DataFetcherFactory<T> {
        /**
         * 通过输入model 产生对应的DataFetcher
         *
         * @param model input model
         * @return DataFetcher
         */
        @NonNull
        DataFetcher2<T> createFetcher(@NonNull T model);

        /**
         * DataFetcher data 类型
         *
         * @return data 类型
         */
        @NonNull
        Class<T> getDataClass();

    }
}
