/*
 * Holds the parsed JSON object that is delivered to a SuccessListener.
 */
package app.http;

import org.json.JSONObject;

public class ResponseData {
	public JSONObject json;

}
