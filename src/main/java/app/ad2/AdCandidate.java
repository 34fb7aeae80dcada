/*
 * Holds one ad candidate's placement, source, price, cost and expiry data, and sorts candidates by
 * eCPM from highest to lowest. Apart from compareTo and getExpireTime, every method only reads or
 * writes one field.
 */
package app.ad2;

import java.io.Serializable;

import app.cache2.CachedAd;

public class AdCandidate implements Comparable<AdCandidate>, Serializable {
    /**
     * The class is Serializable, so every non-static field here, including cacheAdInfo, travels
     * with a serialized candidate.
     */
    private String pid;                 //广告位ID
    private String sourceId;
    private String id;                  //广告ID
    private String sourceTag;           //广告源TAG
    private String priority;            //广告源优先级
    private String fix;                 //广告源显示(加载)顺序
    private String frequency;
    private long expireTime;            //广告过期时间
    private String cur;                 //币种
    private double ecpm;                //价格
    private double cost;                //成本
    private String ext;                 //模块扩展字段存储
    private CachedAd cacheAdInfo;

    private int adRequestType;
    public transient static final String TYPE_AD_SOURCE_NETWORK = "2";
    private int layer;

    /*
     * <p> 本函数主要实现比较功能: return  1 : 外部比较对象 （adCandidate）的ECPM值比该实例变量的 ECPM值 大。（由于该排序算法为逆序，所以应该在数据容器内排在前面）.
     * 各个参数作用 解析 ：
     * e.g.  1   假设p1, p2 是adCandidate对象。
     *       2   实例变量 adCandidate 的 ecpm 值为 p1.ecpm.
     *       3   对比较者adCandidate 的ecpm 值为 p2.ecpm;
     * 该方法可以理解为:  本实现的adCandidate1类对象在和传递进来的adCandidate2类对象作比较，
     * 方法里面的逻辑，就是拿adCandidate2的ecpm值，和本身adCandidate1的 ecpm值作比较。
     * */
    public int compareTo(AdCandidate other) {
        // Subtracting in reverse gives a descending order. For example, with this.ecpm = 1.5 and
        // other.ecpm = 2.0, diff is 0.5, so the method returns 1 and this candidate sorts after
        // the other. If either value is NaN, diff is NaN, both tests fail, and the method returns
        // -1.
        double diff = other.ecpm - this.ecpm;
        if (diff > 0) {
            return 1;
        } else if (diff == 0) {
            // Equal eCPMs compare as 0, so a stable sort keeps such candidates in their input
            // order.
            return 0;
        } else {
            return -1;
        }
    }

    public int getAdRequestType() {
        return this.adRequestType;
    }

    public CachedAd getCacheAdInfo() {
        return this.cacheAdInfo;
    }

    public double getCost() {
        return this.cost;
    }

    public String getCur() {
        return this.cur;
    }

    public double getEcpm() {
        return this.ecpm;
    }

    /**
     * 获取广告过期时间
     *
     * @return
     */
    public long getExpireTime() {
        // An unset (zero) expiry falls back to 3000 * 1000 = 3,000,000. The product is computed as
        // an int and then widened; it fits without overflow. Any non-zero value, negative ones
        // included, is returned unchanged.
        return expireTime == 0 ? 3000 * 1000 : expireTime;
    }

    public String getExt() {
        return this.ext;
    }

    public String getFix() {
        return this.fix;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public String getId() {
        return this.id;
    }

    public int getLayer() {
        return this.layer;
    }

    public String getPid() {
        return this.pid;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setAdRequestType(int adRequestType) {
        this.adRequestType = adRequestType;
    }

    public void setCacheAdInfo(CachedAd CachedAd) {
        this.cacheAdInfo = CachedAd;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * 设置广告过期时间
     *
     * @param expireTime
     */
    public void setExpireTime(long expireTime) {
        // Storing 0 here does not clear the expiry, because getExpireTime then reports the
        // 3,000,000 default.
        this.expireTime = expireTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String toString() {
        // Returns Object's default class-name-and-hash string, so no field values show up in logs.
        return super.toString();
    }
}
