/*
 * Converts millis to a formatted date and back under UTC, and expects a message for text that is
 * not a number. The default zone is restored in finally.
 */
package com.dorbedor.tool.timeutil;

import static org.junit.Assert.assertEquals;

import com.dorbedor.tool.Ui;

import java.util.TimeZone;

import org.junit.Test;

public class TimeUtilDialogTest {

	@Test
	public void convertsMillisToDateAndBack() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			TimeUtilDialog dialog = new TimeUtilDialog(null, "时间转换");
			dialog.txtDateFormat.setText("yyyy-MM-dd HH:mm:ss.SSS");
			// 86401500 ms is one day (86400000 ms) plus 1500 ms after the epoch, which is why the
			// result is the second day at 00:00:01.500.
			dialog.txtSource.setText("86401500");
			Ui.click(dialog, "转换");
			assertEquals("1970-01-02 00:00:01.500", dialog.txtAreaOutput.getText());

			Ui.click(dialog, "转换成标准时间");
			dialog.txtSource.setText("2016-02-25 13:56:03.658");
			Ui.click(dialog, "转换");
			assertEquals("1456408563658", dialog.txtAreaOutput.getText());

			Ui.click(dialog, "转换成日期");
			dialog.txtSource.setText("12ab");
			Ui.click(dialog, "转换");
			assertEquals("For input string: \"12ab\"", Ui.closeMessage());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
