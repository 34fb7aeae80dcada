package app.flow;

public interface Subscription {
    /** n 件の要素をリクエストします。
     * @param n リクエストする数
     */
    public void request(final long n);
}
