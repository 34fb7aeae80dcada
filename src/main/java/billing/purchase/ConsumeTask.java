/*
 * Runs on an executor thread and asks the PurchaseManager to query and consume two purchase types
 * one after the other, without waiting for the first to finish. Every success or failure callback
 * for either type goes through notifyStep into onStepDone, which advances the manager's shared
 * finishedCount and fires the FinishCallback once that count reaches two.
 */
package billing.purchase;

import app.billing2.StringDecoder;
import app.error.ErrorInfo;
import callback.FinishCallback;
import callback.ResultCallback;

public class ConsumeTask implements Runnable {

    public final FinishCallback callback;
    public final PurchaseManager manager;

    public ConsumeTask(PurchaseManager manager, FinishCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {

        // 消费第一种类型的商品
        manager.consumeByType(StringDecoder.decode(new byte[]{}, new byte[]{}), new ResultCallback() {
            @Override
            public void onSuccess() {
                ConsumeTask.notifyStep(ConsumeTask.this, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                ConsumeTask.notifyStep(ConsumeTask.this, callback);
            }
        });

        // 消费第二种类型的商品
        manager.consumeByType(StringDecoder.decode(new byte[]{}, new byte[]{}), new ResultCallback() {
            @Override
            public void onSuccess() {
                ConsumeTask.notifyStep(ConsumeTask.this, callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                ConsumeTask.notifyStep(ConsumeTask.this, callback);
            }
        });
    }

    public static void notifyStep(ConsumeTask task, FinishCallback callback) {
        task.onStepDone(callback);
    }

    /**
     * The counter lives on the manager rather than on this task, so it keeps earlier increments,
     * and once it is two or more every later step calls onFinish again.
     */
    public final void onStepDone(FinishCallback callback) {
        // 等待两个步骤完成
        manager.finishedCount++;
        if (manager.finishedCount >= 2) {
            callback.onFinish();
        }
    }
}
