package org.syvato.mediation.mediation.key;

/**
 * sdk初始化监听器;
 */
public interface InitListener {

    /**
     * 初始化成功;
     */
    void onSuccess();

    /**
     * 初始化失败;
     *
     * @param error
     */
    void onFail(String error);
}
