package org.syvato.mediation.mediation.basic.api;

/**
 * 定义广告加载拦截器
 */
public interface Interceptor2 {
    /**
     * 拦截广告加载
     *
     * @return true 拦截
     * false 不拦截
     */
    boolean intercept();
}
