package com.lordavia.core.service;

/** 统计 service
 */
public interface IDataAnalyticsService {

    /**视图控制器访问数量统计
     * @param viewname。视图名字/控制器名字
     * */
    void screenView(String viewname);

    /**
     * 事件提交统计
     * @param category 自定义类型
     * @param action 事件动作
     * @param label 内容
     */
    void submitEvent(String category, String action, String label);
}
