package com.fenridor.icommon.converter;

import java.io.InputStreamReader;

/**
 * 使用{@link java.io.Reader}读取输入流来转换InputStream
 */
public interface ReaderConverter<Type> {
    /**
     * 通过读取输入流来构造对象
     */
    Type convert(InputStreamReader reader);
}
