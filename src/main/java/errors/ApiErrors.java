/*
 * Reads the error body of a failed Retrofit response with Gson. parseError always yields an object
 * with a message, falling back to the default text, and records it as the latest.
 */
package errors;

import com.google.gson.Gson;

import retrofit2.Response;

/**
 * The error that the backend sends in a failed response's body ({"message": "..."}). The latest
 * one parsed stays available through getInstance().
 */
public class ApiErrors {
    private static ApiErrors latest = defaultError();

    public String message;

    public static ApiErrors defaultError() {
        ApiErrors error = new ApiErrors();
        error.message = "Something went wrong. Please try again!";
        return error;
    }

    public static ApiErrors getInstance() {
        return latest;
    }

    public static ApiErrors parseError(Response<?> response) {
        ApiErrors error;
        try {
            // A missing error body, a body that is not JSON, or one of the wrong shape throws here
            // and is caught, leaving null.
            error = new Gson().fromJson(response.errorBody().charStream(), ApiErrors.class);
        } catch (Exception e) {
            error = null;
        }
        // A body such as {} parses but leaves message null, so it too gets the default text.
        latest = error == null || error.message == null ? defaultError() : error;
        return latest;
    }
}
