package app.core;

public abstract class RequestFactory {

    /**
     * Each call builds a new Request with the default options.
     */
    public static Request createDefault() {
        return new Request(RequestOptions.DEFAULT);
    }
}
