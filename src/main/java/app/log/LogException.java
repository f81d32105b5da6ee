/*
 * Unchecked exception carrying an integer error code, with or without a wrapped cause.
 */
package app.log;

public class LogException extends RuntimeException {
    public int errorCode = 0;

    public LogException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public LogException(int errorCode) {
        this.errorCode = errorCode;
    }
}
