/*
 * Applies the same charset and converter-or-Gson decoding as JsonBodyTransformer, but to whole
 * Retrofit responses and on the io scheduler. A successful response whose body parses to a
 * non-null object becomes Response.success over the original raw okhttp response. A non-2xx
 * response, a null result or any exception becomes Response.error with status 400. Failures are
 * emitted as ordinary items, not as error signals, so subscribers must check isSuccessful
 * themselves.
 */
package com.fenridor.icommon.converter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.pmw.tinylog.Logger;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.json.GsonProvider;

/**
 * 以{@link retrofit2.Response}作为数据来源来构造对象
 * <p/>
 * 如果{@link retrofit2.Response}非成功状态或解析失败，则返回状态码为400的错误响应
 */
public class ResponseTransformer<Type> implements Observable.Transformer<Response<ResponseBody>, Response<Type>> {

    /**
     * converter wins when non-null; type is only passed to Gson when converter is null.
     */
    private final ReaderConverter<Type> converter;
    private final Class<Type> type;

    /**
     * 构造函数
     */
    public ResponseTransformer(ReaderConverter<Type> converter, Class<Type> type) {
        this.converter = converter;
        this.type = type;
    }

    @Override
    public Observable<Response<Type>> call(Observable<Response<ResponseBody>> responseObservable) {
        return responseObservable.observeOn(Schedulers.io())
                .map(new Func1<Response<ResponseBody>, Response<Type>>() {
                    @Override
                    public Response<Type> call(Response<ResponseBody> response) {
                        // isSuccessful is true only for codes 200 to 299; any other code skips
                        // decoding and goes straight to the 400 path.
                        if (response.isSuccessful()) {
                            try {
                                InputStream is = response.body().byteStream();
                                MediaType contentType = response.body().contentType();
                                Charset charset = contentType != null ? contentType.charset() : null;
                                if (charset == null) {
                                    charset = CommonUtils.DEFAULT_CHARSET;
                                }

                                InputStreamReader reader = new InputStreamReader(is, charset);
                                Type instance = null;

                                // convert data
                                if (converter != null) {
                                    instance = converter.convert(reader);
                                } else {
                                    instance = GsonProvider.getGson().fromJson(reader, type);
                                }

                                reader.close();

                                if (instance != null) {
                                    // Passing response.raw() keeps the original status code,
                                    // headers and request visible on the converted response.
                                    return Response.success(instance, response.raw());
                                }
                            } catch (Exception e) {
                                response.body().close();
                                Logger.error(e);
                            }
                        }
                        // For a successful response that failed to parse, Retrofit's errorBody()
                        // is null, so that case always ends with the empty body below.
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody == null) {
                            // Response.error rejects a null body, hence an empty body with no
                            // media type.
                            errorBody = ResponseBody.create(null, "");
                        }
                        return Response.error(400, errorBody);
                    }
                });
    }
}
