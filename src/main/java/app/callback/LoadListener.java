package app.callback;

// ロードイベントに登録できるリスナーインターフェースを定義
public interface LoadListener<T> {
    // エラーを通知
    void onError(int code, String message);
    // ロードの完了を通知
    default void onFinish() {
    }
    // ロードの開始を通知
    default void onStart() {
    }
    // 成功を通知
    void onSuccess(T data);

    // デフォルト実装（何もしない）を提供するクラス
    abstract class DefaultCallbacks {
        // 何もしない開始通知
        public static void register(LoadListener activity) {
        }
        // 何もしない完了通知
        public static void unregister(LoadListener activity) {
        }
    }
}
