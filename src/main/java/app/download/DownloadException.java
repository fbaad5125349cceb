package app.download;

/** A failed download; code 4097 a short body, 4098 an unknown length. */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
