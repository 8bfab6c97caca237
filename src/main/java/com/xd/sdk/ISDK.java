package com.xd.sdk;

import com.xd.XParam;

import java.util.List;

/**
 * SDK接口
 */
public interface ISDK {
    /**
     * 添加额外的参数到SDK中
     * @param xParam 额外参数{@link XParam}
     */
    void addExtra(XParam xParam);

    /**
     * 开始初始化
     * @param initListener 初始化回调{@link SDKInitListener}
     */
    void init(SDKInitListener initListener);

    /**
     * 退出SDK
     */
    void exitGame();


    /**
     * 打开用户中心
     */
    void openUserCenter();


    /**
     * 打开兑换中心
     */
    void openExchange();


    /**
     * 上传数据
     * @param data 上传的数据
     */
    void uploadData(AnalysisData data);

    /**
     * 获取SDK类型
     * @return SDK类型，参考{@link SDKType}
     */
    SDKType getType();

    /**
     * 是否拥有对应功能
     * @param sdkFunctionType 查询的功能类型
     * @return 是否拥有，true：拥有， false：不拥有
     */
    boolean hasFunctionType(SDKFunctionType sdkFunctionType);

    /**
     * 获取SDK有拥有的功能
     */
    List<SDKFunctionType> getFunctionTypes();

    /**
     * Releases SDK resources; called from the host's onDestroy path.
     */
    void destroy();


    /**
     * 更换语言
     * @param lang 语言类型，用来多语言切换{@link LanguageType}
     */
    void changeLanguage(LanguageType lang);

    /**
     * 获取渠道ID
     * @return 渠道ID
     */
    String getChannelId();

    /**
     * 获取SDK的渠道ID
     * @return SDK的渠道ID
     */
    String getSdkChannelId();
}
