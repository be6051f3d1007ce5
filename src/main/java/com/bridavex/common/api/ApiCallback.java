/*
 * Turns Retrofit's success and failure callbacks into two abstract hooks, onSuccess and onError,
 * for API models that may carry a server exception. onResponse sends HTTP codes of 400 or more,
 * and bodies whose exception is set, through handleErrorResponse. That method builds a
 * ResponseException from the body, the parsed error body or a generic fallback. Ban, emulator and
 * session-expiry cases become event-bus posts instead of onError calls. Network failures arrive
 * through onFailure. An optional Cancellation is checked in both callbacks and silences every hook
 * once it reports cancelled.
 */
package com.bridavex.common.api;

import com.bridavex.common.AppContext;
import com.bridavex.common.AppResources;
import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.events.SessionExpiredEvent;
import com.bridavex.common.models.BaseApiModel;
import com.bridavex.common.models.ResponseException;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.EventBusHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends BaseApiModel> implements Callback<T>
{
    /**
     * Null when the no-argument constructor is used, in which case results are always delivered.
     */
    private Cancellation cancellation;

    public ApiCallback(){

    }

    public ApiCallback(Cancellation cancellation){
        this.cancellation = cancellation;
    }

    /**
     * Resolves the exception in order: body exception, then parsed error body, then a generic one
     * whose type names the failing branch plus the HTTP code. For example, a 500 with no body and
     * an error body lacking an exception ends with type "error body exception is null 500".
     */
    private void handleErrorResponse(Response<T> response){
        ResponseException exception;

        // A non-null body here means either a 400+ code whose body still parsed, or any code whose
        // body carries an exception.
        if(response.body() != null){
            if(response.body().exception != null)
                exception = response.body().exception;
            else{
                exception = new ResponseException();
                exception.type = "body exception is null " + response.code();
                exception.message = AppContext.getContext().getString(AppResources.StringRes.something_wrong);
            }
        }else{
            // Any exception thrown while reading or parsing the error body is caught and replaced,
            // so this method does not throw on malformed JSON.
            try{
                if(response.errorBody() != null)
                    exception = FreeLootApi.parseErrorBody(response.errorBody());
                else {
                    exception = new ResponseException();
                    exception.type = "body and error body is null " + response.code();
                    exception.message = AppContext.getContext().getString(AppResources.StringRes.something_wrong);
                }
            }catch(Exception e){
                exception = new ResponseException();
                exception.type = "error body parsing failed " + response.code();
                exception.message = AppContext.getContext().getString(AppResources.StringRes.something_wrong);
                e.printStackTrace();
            }
            // parseErrorBody returns null when the error JSON has no exception field, which lands
            // here.
            if (exception == null) {
                exception = new ResponseException();
                exception.type = "error body exception is null " + response.code();
                exception.message = AppContext.getContext().getString(AppResources.StringRes.something_wrong);
            }
        }

        // These three cases never reach onError, so subclasses see nothing for them; listeners of
        // the event bus handle them instead.
        if (exception.isBannedException() || exception.isEmulatorException()) {
            EventBusHelper.post(new BannedEvent());
        } else if (exception.isSessionExpired()) {
            EventBusHelper.post(new SessionExpiredEvent());
        } else {
            // The type string tells the caller which branch produced the exception.
            onError(ResponseException.getFree4GameExceptionMessage(exception), exception.type);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // Nothing is reported to Analytics for cancelled calls.
        if(cancellation == null || !cancellation.isCancelled()) {
            Analytics.reportException(e);
            // The throwable's own message is used only when it is non-empty and the failure is not
            // a connect, timeout or unknown-host error; those three always get the localized
            // connection message. Both paths use the same error type.
            if (e.getMessage() != null && !e.getMessage().isEmpty() &&
                    !(e instanceof ConnectException) && !(e instanceof SocketTimeoutException) && !(e instanceof UnknownHostException))
                onError(e.getMessage(), ResponseException.CONNECTION_PROBLEMS_EXCEPTION);
            else {
                onError(AppContext.getContext().getString(AppResources.StringRes.connections_problem), ResponseException.CONNECTION_PROBLEMS_EXCEPTION);

            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response){
        // Codes below 400 with no body exception go to onSuccess, including 3xx codes and a null
        // body, which is passed on as null.
        if(cancellation == null || !cancellation.isCancelled())
            if (response.code() >= 400 || (response.body() != null && response.body().exception != null))
                handleErrorResponse(response);
            else
                onSuccess(response.body());
    }

    /**
     * Receives the parsed body on the main success path; may be null when the server sent no body.
     */
    public abstract void onSuccess(T response);

    /**
     * message is for display; errorType is either a server exception type, a fallback type from
     * handleErrorResponse, or CONNECTION_PROBLEMS_EXCEPTION.
     */
    public abstract void onError(String message, String errorType);
}
