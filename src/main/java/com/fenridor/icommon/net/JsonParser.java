package com.fenridor.icommon.net;

import com.google.gson.JsonSyntaxException;

/**
 * 使用gson解析json字符串的接口
 *
 * @param <Type> 对应json数据结构的类
 */
public interface JsonParser<Type> {
    /**
     * 解析json字符串为对象
     *
     * @return 接收的实例对象  如果接收有误则抛异常{@link com.google.gson.JsonSyntaxException}
     */
    Type parse(String jsonString) throws JsonSyntaxException;
}
