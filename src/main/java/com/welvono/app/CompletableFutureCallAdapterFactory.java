/*
 * Lets Retrofit service methods return CompletableFuture instead of Call. get picks an adapter
 * from the declared return type. Each adapter wraps the Call in a CancelableCompletableFuture,
 * enqueues the request, and a callback completes the future. CompletableFuture<Foo> completes with
 * the body, while CompletableFuture<Response<Foo>> completes with the whole Response.
 */
package com.welvono.app;

import retrofit2.HttpException;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    public final CallAdapter get(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // Returning null for any return type other than CompletableFuture lets Retrofit try its
        // next registered factory.
        if (getRawType(type) != CompletableFuture.class) {
            return null;
        }
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // Example: CompletableFuture<? extends User> yields User here.
        // CompletableFuture<Response<User>> yields Response<User>, which skips the body adapter
        // and reaches the Response branch with response type User.
        Type parameterUpperBound = getParameterUpperBound(0, (ParameterizedType) type);
        if (getRawType(parameterUpperBound) != Response.class) {
            return new CompletableFutureCallAdapter<>(parameterUpperBound);
        }
        if (parameterUpperBound instanceof ParameterizedType) {
            return new ResponseCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) parameterUpperBound));
        }
        // A raw Response with no type argument cannot name a body type, so it is rejected here.
        throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
    }

    @IgnoreJRERequirement
    public static final class CompletableFutureCallAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
        public final Type responseType;

        public CompletableFutureCallAdapter(Type type) {
            this.responseType = type;
        }

        @Override
        public final Type responseType() {
            return this.responseType;
        }

        @Override
        public final CompletableFuture<R> adapt(Call<R> call) {
            // The future exists before enqueue, so the caller and the callback share one object;
            // enqueue runs the request asynchronously and the callback completes the future later.
            CancelableCompletableFuture cancelableCompletableFuture = new CancelableCompletableFuture<>(call);
            call.enqueue(new CompletableFutureCallback(cancelableCompletableFuture));
            return cancelableCompletableFuture;
        }

        @IgnoreJRERequirement
        public final class CompletableFutureCallback implements Callback<R> {
            public final CompletableFuture<R> future;

            public CompletableFutureCallback(CancelableCompletableFuture future) {
                this.future = future;
            }

            @Override
            public final void onResponse(Call<R> call, Response<R> response) {
                // A non-2xx status becomes an HttpException that carries the Response, so callers
                // see HTTP errors as exceptional completion. A successful response with no body
                // completes with null.
                if (response.isSuccessful()) {
                    this.future.complete(response.body());
                } else {
                    this.future.completeExceptionally(new HttpException(response));
                }
            }

            @Override
            public final void onFailure(Call<R> call, Throwable th) {
                this.future.completeExceptionally(th);
            }
        }
    }

    @IgnoreJRERequirement
    public static final class ResponseCallAdapter<R> implements CallAdapter<R, CompletableFuture<Response<R>>> {
        public final Type responseType;

        public ResponseCallAdapter(Type type) {
            this.responseType = type;
        }

        @Override
        public final Type responseType() {
            return this.responseType;
        }

        @Override
        public final CompletableFuture<Response<R>> adapt(Call<R> call) {
            CancelableCompletableFuture cancelableCompletableFuture = new CancelableCompletableFuture<>(call);
            call.enqueue(new ResponseCallback(cancelableCompletableFuture));
            return cancelableCompletableFuture;
        }

        @IgnoreJRERequirement
        public final class ResponseCallback implements Callback<R> {
            public final CompletableFuture<Response<R>> future;

            public ResponseCallback(CancelableCompletableFuture future) {
                this.future = future;
            }

            @Override
            public final void onResponse(Call<R> call, Response<R> response) {
                // Every HTTP response, error statuses included, completes the future normally
                // here. Only transport failures reach onFailure and complete it exceptionally.
                this.future.complete(response);
            }

            @Override
            public final void onFailure(Call<R> call, Throwable th) {
                this.future.completeExceptionally(th);
            }
        }
    }

    @IgnoreJRERequirement
    public static final class CancelableCompletableFuture<T> extends CompletableFuture<T> {
        public final Call<?> call;

        public CancelableCompletableFuture(Call call) {
            this.call = call;
        }

        @Override
        public final boolean cancel(boolean z) {
            // Only cancel(true) cancels the network call. cancel(false) marks the future cancelled
            // while the request keeps running, and a later complete on the already-cancelled
            // future has no effect.
            if (z) {
                this.call.cancel();
            }
            return super.cancel(z);
        }
    }
}
