/*
 * Callback that receives a RequestTask's successful wrapper, or its error code and cause.
 */
package billing2;

public interface ResponseCallback
{
    void onSuccess(ResponseWrapper response);

    void onError(int resultCode, Throwable throwable);
}
