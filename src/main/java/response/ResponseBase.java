/*
 * Abstract base that adds no members beyond declaring the Session interface.
 */
package response;

import app.builder.Session;

public abstract class ResponseBase implements Session {

}
