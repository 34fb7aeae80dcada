/*
 * Turns an init source response into an InitSourceResponse wrapped in a StrategyResult, either
 * from JSON text through parseJson or from a binary Catalog payload through parseBytes. Both paths
 * copy the code, message and log id onto the response. A non-zero code stops processing with that
 * code as the error. Otherwise the data array goes to the shared ad.config.ResponseParser to add
 * the init sources. Each failure found by the checks is recorded as an AlnoLixRequestError on the
 * response instead of being thrown, and success sets "0".
 */
package alnolix;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;

import org.syvato.mediation.common.server.InitSourceResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.SchemaReader;
import app.schema.Catalog;
import app.ad2.AlnoLixRequestError;

/**
 * Parses init source responses from JSON text or binary payloads.
 */
public class JsonResponseParser extends ResponseParser {

    @Override
    public StrategyResult parseResponse(Response response) {
        byte[] body = null;
        try {
            body = response.body().bytes();
        } catch (IOException ignored) {
        }
        // parseResponse always takes the binary path, so a failed read leaves body null, which
        // parseBytes reports as "404".
        return parseBytes(body, "3");
    }

    public StrategyResult parseJson(String data, String typeVersion) {
        InitSourceResponse initResponse = new InitSourceResponse();
        // Null or empty text gives error "204", with no other fields set.
        if (TextUtils.isEmpty(data)) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("204"));
            return new StrategyResult(initResponse);
        }

        JSONObject root;
        try {
            root = new JSONObject(data);
        } catch (JSONException e) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("1023"));
            return new StrategyResult(initResponse);
        }

        // optInt returns 0 when "code" is missing or cannot be read as a number, so such a body
        // counts as success; {"code":5} instead stops below with error "5".
        int code = root.optInt("code");
        String msg = root.optString("msg");
        String logId = root.optString("logId");

        initResponse.setCode(code);
        initResponse.setMsg(msg);
        initResponse.setLogId(logId);

        if (code != 0) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError(String.valueOf(code)));
            return new StrategyResult(initResponse);
        }

        try {
            // optJSONArray gives null when "data" is missing or is not an array, and that null is
            // still passed on; any exception while adding sources becomes "1023".
            JSONArray dataArray = root.optJSONArray("data");
            final ad.config.ResponseParser parser = ad.config.ResponseParser.getInstance();
            parser.addInitSources(initResponse, dataArray);
        } catch (Exception e) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("1023"));
            return new StrategyResult(initResponse);
        }

        initResponse.setAlnoLixRequestError(new AlnoLixRequestError("0"));
        return new StrategyResult(initResponse);
    }

    public StrategyResult parseBytes(byte[] body, String typeVersion) {
        InitSourceResponse initResponse = new InitSourceResponse();
        // Unlike parseJson, an empty binary body, an unreadable one or a null catalog maps to
        // "404" rather than "204".
        if (body == null || body.length == 0) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(initResponse);
        }

        Catalog catalog;
        try {
            SchemaReader reader = new SchemaReader(body, Catalog.class);
            catalog = (Catalog) reader.readRoot((byte) 80);
        } catch (IOException e) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(initResponse);
        }

        if (catalog == null) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(initResponse);
        }

        // The catalog's count serves as the status code, its label as the message and its title as
        // the log id.
        int code = catalog.getCount();
        initResponse.setCode(catalog.getCount());
        initResponse.setMsg(catalog.getLabel());
        initResponse.setLogId(catalog.getTitle());

        if (code != 0) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError(String.valueOf(code)));
            return new StrategyResult(initResponse);
        }

        // The item's name carries the data array as JSON text: a null name gives "404", and text
        // that is not a JSON array gives "1023".
        String dataJson = catalog.getItem().getName();
        if (dataJson == null) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(initResponse);
        }

        try {
            JSONArray dataArray = new JSONArray(dataJson);
            ad.config.ResponseParser parser = ad.config.ResponseParser.getInstance();
            // Only JSONException is caught here, whereas parseJson catches any Exception from this
            // step.
            parser.addInitSources(initResponse, dataArray);
        } catch (JSONException e) {
            initResponse.setAlnoLixRequestError(new AlnoLixRequestError("1023"));
            return new StrategyResult(initResponse);
        }

        initResponse.setAlnoLixRequestError(new AlnoLixRequestError("0"));
        return new StrategyResult(initResponse);
    }
}
