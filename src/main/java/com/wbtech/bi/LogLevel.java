/*
 * Log levels in rising order of severity, from Verbose to Error.
 */
package com.wbtech.bi;

/**
 * 日志级别
 */
public enum LogLevel {
	Verbose, Debug, Info, Warn, Error
}
