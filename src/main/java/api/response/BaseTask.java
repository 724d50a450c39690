package api.response;

/**
 * A parser of one response body. ParsingHandler runs parse off the main thread; the subclass
 * reports to its own callback.
 */
public abstract class BaseTask implements Runnable {
    private String response;

    public BaseTask(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseText() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public abstract void parse();

    @Override
    public void run() {
        parse();
    }
}
