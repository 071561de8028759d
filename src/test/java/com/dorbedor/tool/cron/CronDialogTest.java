/*
 * Drives the cron dialog, whose 开始 action fills the output before Ui.click returns, so the text is
 * read at once. A valid every-five-minutes expression must list four times on whole five-minute
 * marks. An expression with too few fields must raise a message box and leave the output as it
 * was.
 */
package com.dorbedor.tool.cron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbedor.tool.Ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class CronDialogTest {

	@Test
	public void listsNextFireTimesAndRejectsBadExpression() throws Exception {
		CronDialog dialog = new CronDialog(null, "Cron表达式测试");
		dialog.txtSource.setText("0 0/5 * * * ?");
		dialog.txtCount.setText("4");
		long before = System.currentTimeMillis();
		Ui.click(dialog, "开始");

		// split drops trailing empty parts but keeps a leading one, so output that starts with
		// \r\n and holds four times gives 5 parts, with part 0 empty.
		String[] lines = dialog.txtAreaOutput.getText().split("\r\n");
		assertEquals(5, lines.length);
		assertEquals("", lines[0]);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Date last = new Date(before - 1000);
		for (int i = 1; i < lines.length; i++) {
			Date d = sdf.parse(lines[i]);
			assertTrue(d.after(last));
			cal.setTime(d);
			assertEquals(0, cal.get(Calendar.SECOND));
			assertEquals(0, cal.get(Calendar.MINUTE) % 5);
			if (i > 1) {
				// Each fire time must be 5 × 60 × 1000 = 300000 ms after the one before it.
				assertEquals(5 * 60 * 1000L, d.getTime() - last.getTime());
			}
			last = d;
		}

		dialog.txtSource.setText("0 1/3 * *");
		Ui.click(dialog, "开始");
		assertEquals("Unexpected end of expression.", Ui.closeMessage());
		assertEquals(5, dialog.txtAreaOutput.getText().split("\r\n").length);
	}
}
