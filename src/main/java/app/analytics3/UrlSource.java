package app.analytics3;

public interface UrlSource {

    String getBaseUrl();

}
