/*
 * Compresses a file with gzip on an RxJava IO thread and hands the compressed bytes to ApiClient's
 * upload call. The given ResponseSubscriber receives either the server response or any read or
 * compression error. No work starts until the chain is subscribed at the end of upload.
 */
package com.fenridor.icommon.upload;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPOutputStream;

import org.pmw.tinylog.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileUploader {

    public static void upload(final File file, ResponseSubscriber<BaseResponse> e) {
        // Uploads with no extra value, so extra is passed on to the upload call as null.
        upload(file, null, e);
    }

    // 在 IO 线程读取文件并做 gzip 压缩，再上传压缩后的数据
    public static void upload(final File file, final String extra, ResponseSubscriber<BaseResponse> e) {
        Observable.create(new Observable.OnSubscribe<byte[]>() {

                    @Override
                    public void call(Subscriber<? super byte[]> subscriber) {
                        FileInputStream in = null;
                        ByteArrayOutputStream out = null;
                        GZIPOutputStream gzip = null;

                        try {
                            in = new FileInputStream(file);
                            // The file size only sets the starting capacity; the buffer grows if
                            // the compressed data needs more.
                            out = new ByteArrayOutputStream((int) file.length());
                            gzip = new GZIPOutputStream(out);

                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                gzip.write(buffer, 0, len);
                            }
                            // finish writes the gzip trailer into out; without it toByteArray
                            // would return an incomplete gzip stream.
                            gzip.finish();

                            subscriber.onNext(out.toByteArray());
                            subscriber.onCompleted();

                        } catch (Exception exception) {
                            // A missing or unreadable file ends here, so onError receives the
                            // exception and flatMap never runs, meaning no upload is made.
                            subscriber.onError(exception);
                        } finally {
                            try {
                                // Closing runs on success and failure alike, after onNext or
                                // onError has already been sent; a close failure is only logged.
                                if (gzip != null) gzip.close();
                                if (out != null) out.close();
                                if (in != null) in.close();
                            } catch (Exception ignored) {
                                Logger.error(ignored);
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<byte[], Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(byte[] bytes) {
                        // Called once with the single compressed array; the response of this call
                        // is what reaches e.
                        return ApiClient.getInstance().uploadFile(bytes, extra);
                    }
                }).subscribe(e);
    }
}
