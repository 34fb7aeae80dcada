/*
 * Mutable per-request state holder. It keeps the originating Session and a list of pending
 * Transformer2 steps, plus the payload, state code, error listener, tag and Authenticator that
 * callers set as the request proceeds. Only the request and the pending list are final; the other
 * fields change through plain setters that do no checks.
 */
package response;

import java.util.ArrayList;

import app.builder.Authenticator;
import app.builder.RequestBuilder;
import app.builder.Session;
import app.builder.Transformer2;
import app.callback.LoadListener;

public abstract class ResponseHolder implements RequestBuilder {

  public final Session request;
  public final ArrayList<Transformer2> pending;
  public Object payload;
  public int state;
  public LoadListener errorInfo;
  public String tag;
  public Authenticator reply;

  public ResponseHolder(Session request2) {
    this.request = request2;
    // The state starts at 1002 and keeps that value until setState changes it.
    this.state = 1002;
    this.pending = new ArrayList<>();
  }

  /**
   * Returns the holder's own list rather than a copy, so callers add and remove steps on the list
   * this holder keeps.
   */
  public final ArrayList<Transformer2> getPending() {
    return this.pending;
  }

  public final Object getPayload() {
    return this.payload;
  }

  public final int getState() {
    return this.state;
  }

  public final LoadListener getErrorInfo() {
    return this.errorInfo;
  }

  public final void setState(int state) {
    this.state = state;
  }

  public final void setErrorInfo(LoadListener LoadListener) {
    this.errorInfo = LoadListener;
  }

  public final void setPayload(Object obj) {
    this.payload = obj;
  }

  public final void setTag(String str) {
    this.tag = str;
  }

  public final void setReply(Authenticator Authenticator) {
    this.reply = Authenticator;
  }

  public final String getTag() {
    return this.tag;
  }

  public final Authenticator getReply() {
    return this.reply;
  }

  public final Session getRequest() {
    return this.request;
  }
}
