/*
 * An exception that carries an integer error type, a status code and a details string. The
 * constructors set the type, the cause and the details. The status code is set afterwards through
 * the chained setters, each of which returns the same instance. getCode, setErrorCode,
 * getErrorMessage and setErrorMessage read and write the same two fields as getStatusCode and
 * getDetails. toString turns the error type into a label and appends the status code and the
 * details.
 */
package app.contacts;

public class AppException extends Exception {

    public static final int NO_NETWORK = 1;
    public static final int TIMEOUT = 2;
    public static final int PARSE_EXCEPTION = 3;
    public static final int INVALID_ACCESS_TOKEN = 4;
    public static final int SERVER = 6;
    public static final int OTHER = 100;
    public static final int CLIENT = 7;


    /**
     * Stays OTHER when the constructor takes no type; any type without its own case in toString,
     * OTHER included, prints as OTHER.
     */
    private int errorType = OTHER;
    /**
     * Stays -1 until setStatusCode or setErrorCode is called, because no constructor sets it.
     */
    private int statusCode = -1;
    private String details = "";

    public AppException(Exception ex) {
        super(ex);
        // getMessage can return null, so details may become null here instead of keeping the empty
        // default.
        details = ex.getMessage();
    }

    public AppException(int errorType) {
        this.errorType = errorType;
    }

    public AppException(int errorType, Exception ex) {
        super(ex);
        this.errorType = errorType;
        details = ex.getMessage();
    }


    public int getStatusCode() {
        return statusCode;
    }

    public String getDetails() {
        return details;
    }

    public int getErrorType() {
        return errorType;
    }


    /**
     * Returns this so that calls can chain, for example new
     * AppException(SERVER).setStatusCode(500).setDetails(text).
     */
    public AppException setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public AppException(String message) {
        super(message);
        this.details = message;
    }

    public AppException setDetails(String details) {
        this.details = details;
        return this;
    }

    /**
     * The status code and details under the names of the error-message callers.
     */
    public int getCode() {
        return statusCode;
    }

    public AppException setErrorCode(int code) {
        return setStatusCode(code);
    }

    public String getErrorMessage() {
        return details;
    }

    public AppException setErrorMessage(String message) {
        return setDetails(message);
    }



    @Override
    public String toString() {
        // For example, errorType TIMEOUT with statusCode -1 and empty details gives "AppError:
        // TIMEOUT, statusCode: -1, details: ".
        String msg = "AppError: ";
        // Codes 5, 8, 9 and 101 get labels here even though no constant names them; every value
        // without a case falls to the default label.
        switch (errorType) {


            case NO_NETWORK:
                msg = "AppError: " + "NO_NETWORK";
                break;

            case TIMEOUT:
                msg = "AppError: " + "TIMEOUT";
                break;

            case PARSE_EXCEPTION:
                msg = "AppError: " + "PARSE EXCEPTION";
                break;


            case INVALID_ACCESS_TOKEN:
                msg = "AppError: " + "INVALID_ACCESS_TOKEN";
                break;

            case 5:
                msg = "AppError: " + "INVALID_SCOPES";
                break;

            case SERVER:
                msg = "AppError: " + "SERVER";
                break;

           case CLIENT:
                msg = "AppError: " + "CLIENT";
                break;

            case 8:
                msg = "AppError: " + "NO_LOCAL_DATA";
                break;

            case 9:
                msg = "AppError: " + "NO_SERVER_DATA";
                break;

            case 101:
                msg = "AppError: " + "INVALID_DOMAIN";
                break;

            default:
                msg = "AppError: " + "OTHER";
                break;
        }

        // The text holds the label, the statusCode and the details.
        return msg + ", statusCode: " + statusCode + ", details: " + details;
    }
}
