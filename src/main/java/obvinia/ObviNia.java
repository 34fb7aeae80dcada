package obvinia;

/**
 * This class represents a structure that holds an ObviNia value
 * and a corresponding token.
 */
public abstract class ObviNia {

    /**
    基于令牌和信号创建AdSignal的新实例。
    @param signal 广告信号。
     */
    static public ObviNia create(final String token, final String signal) {
        return new DefaultObviNia(token, signal);
    }

    public abstract String getToken();

    public abstract String getSignal();
}
