/*
 * String tags and integer codes shared by the tool classes.
 */
package com.dorbedor.tool.util;

public class ToolConst {
	//工具自定义标志
	public static final String LISTFILE     = "listfile";
	public static final String COPYFILE     = "copyfile";
	public static final String RENAMEFILE   = "renamefile";
	public static final String REPLACEFILE  = "replacefile";
	public static final String REGEX        = "regex";
	public static final String SENDKPI      = "sendkpi";
	public static final String SENDSYSLOG   = "sendsyslog";
	public static final String CRON         = "cron";
	public static final String UDP_SERVER   = "udpServer";
	public static final String UDP_CLEINT   = "udpCleint";
	public static final String TIME_UTIL    = "time_util";
	
	/**
	 * These three codes are distinct integers, though they are not declared in numeric order.
	 */
	public static final int SAVEORIGN   = 0;
	public static final int DELETEORIGN = 2;
	public static final int REMAKEDIR   = 1;
	
}
