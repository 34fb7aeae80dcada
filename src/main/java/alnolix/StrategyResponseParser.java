/*
 * Decodes a binary Catalog payload into a BiddingResponse wrapped in a StrategyResult. The
 * catalog's count, label and title become the code, message and log id. Its item's name is read as
 * a JSON array of bidding results, which are added through the shared ad.config.ResponseParser.
 * Each failure found by the checks is set as an AlnoLixRequestError on the response, and success
 * sets "0".
 */
package alnolix;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import codec.SchemaReader;
import app.schema.Catalog;
import app.ad2.AlnoLixRequestError;
import app.ad2.BiddingResponse;

/**
 * Parses bidding strategy responses.
 */
public class StrategyResponseParser extends ResponseParser {

    @Override
    public StrategyResult parseResponse(Response response) {
        byte[] body = null;
        try {
            body = response.body().bytes();
        } catch (IOException ignored) {
        }
        // A failed read leaves body null, which then becomes error "404".
        return parseStrategyBytes(body, "3");
    }

    public static StrategyResult parseStrategyBytes(byte[] body, String typeVersion) {
        BiddingResponse biddingResponse = new BiddingResponse();
        // Empty input, an unreadable or null catalog and a null data string all give "404".
        if (body == null || body.length == 0) {
            biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(biddingResponse);
        }

        Catalog catalog;
        try {
            SchemaReader reader = new SchemaReader(body, Catalog.class);
            catalog = (Catalog) reader.readRoot((byte) 80);
        } catch (IOException e) {
            biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(biddingResponse);
        }

        if (catalog == null) {
            biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(biddingResponse);
        }

        int code = catalog.getCount();
        biddingResponse.setCode(catalog.getCount());
        biddingResponse.setMsg(catalog.getLabel());
        biddingResponse.setLogId(catalog.getTitle());

        // A non-zero count stops here as the error code; a count of 3, for example, gives "3".
        if (code != 0) {
            biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError(String.valueOf(code)));
            return new StrategyResult(biddingResponse);
        }

        String data = catalog.getItem().getName();
        if (data == null) {
            biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(biddingResponse);
        }

        try {
            JSONArray dataArray = new JSONArray(data);
            ad.config.ResponseParser parser = ad.config.ResponseParser.getInstance();
            parser.addBiddingResults(biddingResponse, dataArray);
        } catch (JSONException e) {
            // Malformed data text gives "400" here, where JsonResponseParser uses "1023".
            biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError("400"));
            return new StrategyResult(biddingResponse);
        }

        biddingResponse.setAlnoLixRequestError(new AlnoLixRequestError("0"));
        return new StrategyResult(biddingResponse);
    }
}
