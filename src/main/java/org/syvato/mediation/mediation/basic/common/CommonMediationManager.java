/*
 * Runs one mediation load for a unit and turns the adapter's outcome into a subclass callback.
 * startToRequestMediationAd records the unit and request ids. handleLoadAd then builds the adapter
 * named for the unit in UnitStrategyConfig, stamps it with those ids and the request time, and
 * calls internalLoad. On success the adapter and ad are cached in AdCacheManager before
 * onMediationLoaded fires. Both result paths set the result flags and end with removeCallback.
 */
package org.syvato.mediation.mediation.basic.common;

import android.os.SystemClock;

import java.util.HashMap;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.BaseAdapter;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.api.AdLoadListener;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import util.CustomAdapterFactory;

public abstract class CommonMediationManager {
    private static final String TAG = "Luna.CommonMediationManager";
    protected volatile String mRequestId;//请求广告的requestId
    protected volatile String mUnitId; //UnitId
    protected volatile boolean mCancelReturnResult; // 异步过程的标记，是否返回结果
    protected volatile boolean mHasReturnResult; // 异步过程的标记，是否已有结果返回
    protected volatile boolean mIsResultSuccess; // 异步过程的标记，返回的结果是否成功
    protected volatile BaseAdapter adapter;

    /**
     * An adapter class the factory cannot build ends the load with error code 2002. This path
     * skips the result flags that the other two outcomes set.
     */
    private void handleLoadAd(AdRequest2 adParams) {
        //相当于找人去加载广告
        adapter = CustomAdapterFactory.createMediationAdapter(
                UnitStrategyConfig.getInstance().getMediationAdapterClassNameByUnitId(mUnitId));
        if (adapter == null) { //找不到适配器
            onMediationLoadFail(ErrorCodes.getErrorCode("2002", "", ""));
            removeCallback();
            return;
        }

        adapter.setUnitId(mUnitId);//告诉对应的广告LOader,我是哪个unitId
        adapter.setRequestId(mRequestId);//告诉对应的广告Loader,这次请求的广告是什么requestId,别弄串了
        adapter.getTrackerInfo().setRequestTime(SystemClock.elapsedRealtime());//请求时间
        //聚合广告平台广告位ID
        String plcId = UnitStrategyConfig.getInstance().getMediationPlacementId(mUnitId);
        adapter.setPlacementId(plcId);//对应的聚合广告平台广告位ID
        //  针对聚合平台的不同参数
        HashMap<String, Object> mediationAdParams = new HashMap<>();
        mediationAdParams.put("unit_id", plcId);
        mediationAdParams.putAll(adParams.loadParams);
        adapter.internalLoad(mediationAdParams, new AdLoadListener() {
            @Override
            public void onAdLoadError(String module, String errMsg) {
                adapter.getTrackerInfo().setResponseTime(SystemClock.elapsedRealtime());//设置这次请求响应的时间
                onErrorCallback(ErrorCodes.getErrorCode("4001", module, errMsg));
            }

            @Override
            public void onAdLoaded(BaseAd baseAd) {//成功了
                // Caching happens before the success callback so that a loader calling fillAd from
                // onMediationLoaded finds the ad under this request id.
                AdCacheManager.getInstance().addCache(mRequestId, adapter, baseAd);//先捆绑加到缓存
                adapter.getTrackerInfo().setResponseTime(SystemClock.elapsedRealtime());//设置这次请求响应的时间
                if (baseAd != null) {
                    baseAd.setTrackerInfo(adapter.getTrackerInfo());
                }
                onSuccessCallback();
            }
        });
    }

    /**
     * The flags are set even when the result is cancelled, so the outcome can still be read
     * afterwards, and removeCallback runs in both cases.
     */
    private void onErrorCallback(AdError2 adError) {
        mHasReturnResult = true; //是否已经返回总的结果，是的，返回
        mIsResultSuccess = false; //结果不成功
        if (!mCancelReturnResult) { //未取消时返回给AdLoader
            onMediationLoadFail(adError);
        }
        removeCallback(); //返回之后移除回调
    }

    private void onSuccessCallback() {
        mHasReturnResult = true;
        mIsResultSuccess = true;
        if (!mCancelReturnResult) {
            onMediationLoaded();
        }
        removeCallback();
    }

    /**
     * The ids must be stored before handleLoadAd, because the adapter and the cache key read them.
     */
    public void startToRequestMediationAd(String unitId, AdRequest2 adParams) {
        mUnitId = unitId;
        mRequestId = adParams.requestId;

        handleLoadAd(adParams);
    }

    public abstract void onMediationLoadFail(AdError2 error);

    public abstract void onMediationLoaded();

    public abstract void removeCallback();
}
