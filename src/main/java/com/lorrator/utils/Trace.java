/*
 * Sends messages to a libGDX Logger by level. A message prints when its level is at or below
 * traceLevel, or when its number is in the sorted filter array, which lets category codes such as
 * TRACE_FONT appear without raising the level. ERROR and INFO go to error and info; every other
 * printed level goes to debug.
 */
package com.lorrator.utils;

import com.badlogic.gdx.utils.Logger;

import java.util.Arrays;

public class Trace {
	
	public static final int NONE = 0;
	/**
	 * ERROR has the same value as NONE, so errors print even at traceLevel NONE, which is also the
	 * default of the static field.
	 */
	public static final int ERROR = 0;
	public static final int INFO = 1;
	public static final int DEBUG = 2;
	public static final int SPAM = 3;
	
	public static final int TRACE_FONT = 10;
	public static final int TRACE_LOADER = 11;
	public static final int TRACE_SOUND = 12;
	
	private static int traceLevel;
	
	private static Logger logger = new Logger("log",SPAM);
	
	/**
	 * Filter to reduce log and show only necessary
	 */
	private static int traceFilter[];
	
	public static void trace(int level,Object toprint){
		boolean mustPrint;
		
		/**
		 * Enable to see level printUp to traceLevel
		 * but if level > traceLevel and not include in filter
		 * TraceFilter can be null
		 */
		 if(level <= traceLevel || traceFilter != null && Arrays.binarySearch(traceFilter, level) >= 0){
			 mustPrint = true;
		 }else {
			 mustPrint = false;
		 }
		if(mustPrint) {
			if(level == ERROR) {
				logger.error(toStringNullCheck(toprint));
			}else if(level == INFO){
				logger.info(toStringNullCheck(toprint));
			}else {
				logger.debug(toStringNullCheck(toprint));
			}
		}
	}
	
	public static void error(Object toprint) {
		trace(ERROR,toprint);
	}
	
	public static void info(Object toprint) {
		trace(INFO,toprint);
	}
	
	public static void debug(Object toprint) {
		trace(DEBUG,toprint);
	}
	
	public static void setFilter(int ... filter) {
		traceFilter = filter;
		// The binarySearch in trace needs this order; the caller's array is sorted in place.
		Arrays.sort(traceFilter);
	}
	
	public static void setTraceLevel(int level) {
		traceLevel = level;
	}
	
	public static void setLoggerName(String name) {
		logger = new Logger(name,10);
	}
	
	private static String toStringNullCheck(Object o) {
		return (o == null ? "null" : o.toString());
	}
}
