/*
 * Turns a stream of okhttp response bodies into parsed objects. Each body is read on the io
 * scheduler using the charset from its content type, or CommonUtils.DEFAULT_CHARSET when there is
 * none. It is converted by the supplied ReaderConverter, or by the shared Gson instance into the
 * given class when no converter was given. A non-null result is emitted. A null result or any
 * exception becomes an HttpException that wraps a 400 error response built from the same body.
 */
package com.fenridor.icommon.converter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import org.pmw.tinylog.Logger;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.json.GsonProvider;

/**
 * 以JSON格式的{@link okhttp3.ResponseBody}作为数据来源来构造对象
 * <p/>
 * 解析失败时发出包含400响应的{@link HttpException}
 */
public class JsonBodyTransformer<Type> implements Observable.Transformer<ResponseBody, Type> {

    /**
     * When non-null this takes precedence, and type is then never used; type only matters when
     * converter is null.
     */
    private final ReaderConverter<Type> converter;
    private final Class<Type> type;

    /**
     * 构造函数
     */
    public JsonBodyTransformer(ReaderConverter<Type> converter, Class<Type> type) {
        this.converter = converter;
        this.type = type;
    }

    @Override
    public Observable<Type> call(Observable<ResponseBody> responseObservable) {
        // observeOn moves the blocking stream read and parsing off the emitting thread onto the io
        // pool.
        return responseObservable.observeOn(Schedulers.io())
                .flatMap(new Func1<ResponseBody, Observable<Type>>() {
                    @Override
                    public Observable<Type> call(ResponseBody responseBody) {
                        try {
                            InputStream is = responseBody.byteStream();
                            // Either contentType() or its charset may be absent, for example a
                            // bare "application/json" without a charset parameter, so both cases
                            // fall through to the default.
                            Charset charset = responseBody.contentType() != null ? responseBody.contentType().charset() : null;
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

                            // Closing the InputStreamReader also closes the body's underlying byte
                            // stream.
                            reader.close();

                            if (instance != null) {
                                return Observable.just(instance);
                            } else {
                                Logger.error("gson解析异常，reader=" + reader);
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                            responseBody.close();
                        }
                        // Reached both when conversion returned null and after an exception, so
                        // the 400 response wraps a body that has already been read or closed.
                        return Observable.error(new HttpException(Response.error(400, responseBody)));
                    }
                });
    }
}
