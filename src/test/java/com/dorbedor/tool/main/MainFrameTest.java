/*
 * Opens the main frame on the event thread and checks that its 时间转换 button shows a modal
 * TimeUtilDialog with that title. Both windows are then disposed on the event thread.
 */
package com.dorbedor.tool.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbedor.tool.Ui;
import com.dorbedor.tool.timeutil.TimeUtilDialog;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainFrameTest {

	@Test
	public void buttonOpensItsDialog() throws Exception {
		// A one-slot array carries the frame out of the lambda that runs on the event thread.
		MainFrame[] frame = new MainFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame[0] = new MainFrame("工具");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		try {
			Ui.click(frame[0], "时间转换");
			TimeUtilDialog dialog = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof TimeUtilDialog && w.isShowing()) {
					dialog = (TimeUtilDialog) w;
				}
			}
			assertTrue("时间转换 dialog is open", dialog != null);
			assertEquals("时间转换", dialog.getTitle());
			assertTrue(dialog.isModal());
			SwingUtilities.invokeAndWait(dialog::dispose);
		} finally {
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}
}
