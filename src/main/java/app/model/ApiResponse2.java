/*
 * Network response that carries one AdRecord as its payload, on top of BaseResponse's code,
 * message, log id and request error.
 */
package app.model;

import androidx.annotation.NonNull;

import app.billing2.StringDecoder;
import org.syvato.billing.net.BaseResponse;
import org.syvato.billing.net.RequestError;

public class ApiResponse2 extends BaseResponse {
    private AdRecord data;

    public AdRecord getData() {
        return this.data;
    }

    public void setData(AdRecord adRecord) {
        this.data = adRecord;
    }

    @Override
    @NonNull
    public String toString() {
        // Joins decoded fragments with the payload, code, message, log id and request error;
        // message and log id are each followed by a single quote, and the payload is rendered
        // through AdRecord's toString.
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        AdRecord adRecord = this.data;
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        int i = this.code;
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str = this.message;
        String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = this.logId;
        String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        RequestError z = this.commonRequestError;
        return decode + adRecord + decode2 + i + decode3 + str + '\'' + decode4 + str2 + '\'' + decode5 + z + '}';
    }
}
