/*
 * A response that adds a list of Position entries to the fields inherited from BaseResponse.
 * toString joins that list with the inherited code, message, logId and commonRequestError to form
 * one line of text.
 */
package app.model2;

import androidx.annotation.NonNull;

import java.util.List;

import app.billing2.StringDecoder;

import org.syvato.billing.net.BaseResponse;

public class ListResponse extends BaseResponse {
    private List<Position> data;

    public List<Position> getData()
    {
        return data; }

    public void setData(List<Position> data)
    {
        this.data = data; }

    @Override
    @NonNull
    public String toString()
    {
        // Decoded label pieces alternate with field values, message and logId are wrapped in
        // single quotes, and the text ends with a closing brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.data + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.code + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logId + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.commonRequestError + '}';
    }
}
