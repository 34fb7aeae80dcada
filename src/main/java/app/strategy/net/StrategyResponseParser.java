package app.strategy.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model2.ListResponse;
import app.model2.Position;
import billing2.BaseResponseParser;
import billing2.ResponseWrapper;
import okhttp3.Response;

/**
 * Reads the billing server's list answers into a ListResponse: {code, message, logId, data: [{x, y}]}.
 */
public class StrategyResponseParser extends BaseResponseParser {

    @Override
    public ResponseWrapper parseBody(Response response) {
        JSONObject object = readJson(response);
        if (object == null) {
            return new ResponseWrapper(-1, response.code());
        }
        ListResponse result = new ListResponse();
        result.setCode(object.optInt("code"));
        result.setMessage(object.optString("message"));
        result.setLogId(object.optString("logId"));
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            List<Position> data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                Position position = new Position();
                position.setX(item.optInt("x"));
                position.setY(item.optInt("y"));
                data.add(position);
            }
            result.setData(data);
        }
        return new ResponseWrapper(result);
    }
}
